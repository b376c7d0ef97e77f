// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.entity;

import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.eventbus.api.Event;

/** Attributes, health, effects and equipment, with the Forge events the host posts around them. */
public class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new LinkedHashMap<>();
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Brain<?> brain = new Brain<>();
    private float health;
    private LivingEntity lastHurtByMob;
    private boolean dead;
    /** The random source; a host or test may put its own in place. */
    public RandomSource f_19796_ = RandomSource.m_216327_();

    public float f_20883_, f_20884_, f_20885_, f_20886_;
    public int f_20916_, f_20917_, f_20919_;
    public final WalkAnimationState f_267362_ = new WalkAnimationState();

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
        for (Attribute a : new Attribute[]{Attributes.f_22276_, Attributes.f_22284_, Attributes.f_22285_, Attributes.f_22281_, ForgeMod.ENTITY_GRAVITY.get()})
            attributes.put(a, new AttributeInstance(a));
        health = m_21233_();
    }

    protected void addAttribute(Attribute a) { attributes.put(a, new AttributeInstance(a)); }
    public AttributeInstance m_21051_(Attribute a) { return attributes.get(a); }
    public float m_21233_() { return (float) attributes.get(Attributes.f_22276_).m_22135_(); }
    public float m_21223_() { return health; }
    public void m_21153_(float h) { health = Math.max(0, Math.min(h, m_21233_())); }
    public void m_5634_(float amount) { if (health > 0) m_21153_(health + amount); }
    public float m_6103_() { return 0; }
    @Override public boolean m_6084_() { return super.m_6084_() && !dead && health > 0; }
    public MobType m_6336_() { return MobType.f_21640_; }
    public RandomSource m_217043_() { return f_19796_; }
    public Brain<?> m_6274_() { return brain; }
    public LivingEntity m_21188_() { return lastHurtByMob; }
    public void m_6703_(LivingEntity mob) { lastHurtByMob = mob; }
    public boolean m_21255_() { return m_20089_() == Pose.FALL_FLYING; }
    public boolean m_5803_() { return m_20089_() == Pose.SLEEPING; }
    /**
     * Climbing here means the block's registry path contains ladder or vine; the game checks the
     * climbable block tag through Forge's ladder hook instead.
     */
    public boolean m_6147_() {
        var id = net.minecraftforge.registries.ForgeRegistries.BLOCKS.getKey(m_9236_().m_8055_(m_20183_()).m_60734_());
        return id != null && (id.m_135815_().contains("ladder") || id.m_135815_().contains("vine"));
    }

    // --- effects: Forge asks MobEffectEvent.Applicable before an effect is added ---
    public boolean m_7292_(MobEffectInstance inst) {
        MobEffectEvent.Applicable ev = new MobEffectEvent.Applicable(this, inst);
        MinecraftForge.EVENT_BUS.post(ev);
        if (ev.getResult() == Event.Result.DENY) return false;
        MobEffectInstance cur = effects.get(inst.m_19544_());
        if (cur == null) { effects.put(inst.m_19544_(), inst); return true; }
        // Only Applicable is posted here; Forge's addEffect also posts MobEffectEvent.Added once
        // the effect is taken.
        return cur.m_19558_(inst);
    }
    public MobEffectInstance m_21124_(MobEffect e) { return effects.get(e); }
    public boolean m_21023_(MobEffect e) { return effects.containsKey(e); }
    /**
     * No MobEffectEvent.Remove is posted here, so no listener can stop the removal as it can in
     * Forge.
     */
    public boolean m_21195_(MobEffect e) { return effects.remove(e) != null; }
    public java.util.Collection<MobEffectInstance> m_21220_() { return effects.values(); }
    /** tickEffects: counts every effect down and posts MobEffectEvent.Expired for each that runs out. */
    public void m_21217_() {
        for (MobEffectInstance inst : new java.util.ArrayList<>(effects.values())) {
            if (!inst.m_19552_()) {
                effects.remove(inst.m_19544_());
                MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Expired(this, inst));
            }
        }
    }

    // --- equipment ---
    public ItemStack m_6844_(EquipmentSlot slot) { return equipment.getOrDefault(slot, ItemStack.f_41583_); }
    public void m_8061_(EquipmentSlot slot, ItemStack stack) { equipment.put(slot, stack); }
    public ItemStack m_21205_() { return m_6844_(EquipmentSlot.MAINHAND); }
    public ItemStack m_21206_() { return m_6844_(EquipmentSlot.OFFHAND); }

    // --- damage: LivingAttackEvent, LivingHurtEvent, LivingDamageEvent, then LivingDeathEvent ---
    @Override public boolean m_6469_(DamageSource source, float amount) {
        if (!m_6084_()) return false;
        if (MinecraftForge.EVENT_BUS.post(new LivingAttackEvent(this, source, amount))) return false;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0) return false;
        LivingDamageEvent damage = new LivingDamageEvent(this, source, hurt.getAmount());
        if (MinecraftForge.EVENT_BUS.post(damage) || damage.getAmount() <= 0) return false;
        if (source.m_7639_() instanceof LivingEntity attacker) lastHurtByMob = attacker;
        // The amount lands in full here, while the game first takes off armor, enchantments,
        // resistance and absorption.
        m_21153_(health - damage.getAmount());
        // A canceled death sets health to 1 here; Forge leaves health where it fell, and the game
        // tries a totem first.
        if (health <= 0 && !MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source))) dead = true;
        else if (health <= 0) health = 1;
        return true;
    }
    @Override public void m_6074_() { m_6469_(m_269291_().m_269047_(), Float.MAX_VALUE); }
    /** causeFallDamage: LivingFallEvent first, then (distance - 3) x multiplier, rounded up. */
    public boolean m_142535_(float distance, float multiplier, DamageSource source) {
        LivingFallEvent ev = new LivingFallEvent(this, distance, multiplier);
        if (MinecraftForge.EVENT_BUS.post(ev)) return false;
        // Jump Boost is not subtracted here, unlike the game, which takes one block off per effect
        // level.
        int dmg = (int) Math.ceil((ev.getDistance() - 3.0F) * ev.getDamageMultiplier());
        return dmg > 0 && m_6469_(source, dmg);
    }

    /** tick: Forge's LivingTickEvent, then the effects count down. */
    public void m_8119_() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        super.m_8119_();
        m_21217_();
    }
}
