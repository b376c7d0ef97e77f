// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;

/** A mob: goal and target selectors, a target that Forge's LivingChangeTargetEvent may veto, navigation. */
public class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation();
    private final MoveControl moveControl = new MoveControl();
    private LivingEntity target;
    private boolean persistenceRequired;
    public MobSpawnType spawnType;

    public Mob(EntityType<? extends Mob> type, Level level) { super(type, level); }

    public LivingEntity m_5448_() { return target; }
    public void m_6710_(LivingEntity target) {
        LivingChangeTargetEvent ev = new LivingChangeTargetEvent(this, target);
        if (MinecraftForge.EVENT_BUS.post(ev)) return;
        this.target = ev.getNewTarget();
    }
    public PathNavigation m_21573_() { return navigation; }
    public MoveControl m_21566_() { return moveControl; }
    public void m_21530_() { persistenceRequired = true; }
    public boolean m_21532_() { return persistenceRequired; }
    public Object m_6518_(Object level, DifficultyInstance difficulty, MobSpawnType type, Object groupData, CompoundTag tag) {
        spawnType = type;
        return groupData;
    }
    /** doHurtTarget: hurts the target by the mob's attack damage. */
    public boolean m_7327_(Entity target) {
        return target.m_6469_(m_269291_().m_269333_(this), (float) m_21051_(Attributes.f_22281_).m_22135_());
    }
    /** convertTo: a new mob of the type takes this one's place, position and persistent data. */
    public <T extends Mob> T m_21406_(EntityType<T> type, boolean keepEquipment) {
        T mob = type.m_20615_(m_9236_());
        mob.m_7678_(m_20185_(), m_20186_(), m_20189_(), m_146908_(), m_146909_());
        mob.getPersistentData().m_128391_(getPersistentData());
        if (keepEquipment) for (EquipmentSlot s : EquipmentSlot.values()) mob.m_8061_(s, m_6844_(s).m_41777_());
        m_146870_();
        m_9236_().m_7967_(mob);
        return mob;
    }
}
