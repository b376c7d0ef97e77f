/*
 * Adds vampire behaviour to players on the server and mirrors it to clients. onPlayerTick is the
 * main loop: it cures or re-seeds the infection, strips state from non-vampires, handles queued
 * bat and bat-swarm requests, and every 10 ticks applies burning and the gift or silver-curse
 * effects. Bat mode is kept in a "rads_bat_mode" tag, three attribute modifiers and flight
 * abilities, and is entered, kept and left only through toggleBat, enforceBat, exitBat and
 * resetBat. The combat, use and interact hooks share timestamps in persistent data:
 * "rads_silver_hit_until", "rads_garlic_time", "rads_garlic_sick_until" and
 * "rads_bat_grace_until".
 */
package com.alrebex.radsoriginmod;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.UUID;

import net.minecraft.commands.CommandSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class VampireEvents {
    /**
     * Fixed ids let setModifier find, skip or remove the same modifier on later calls, so each bat
     * modifier exists at most once per attribute.
     */
    private static final UUID BAT_HEALTH = UUID.fromString("b7d2e1cc-6e1f-4d66-9b21-8f3c7a200001");
    private static final UUID BAT_ARMOR = UUID.fromString("b7d2e1cc-6e1f-4d66-9b21-8f3c7a200002");
    private static final UUID BAT_TOUGHNESS = UUID.fromString("b7d2e1cc-6e1f-4d66-9b21-8f3c7a200003");

    // --- attribute helper --------------------------------------------------

    static void setModifier(Player p, Attribute attr, UUID id, String name, double amt, boolean on) {
        AttributeInstance inst = p.m_21051_(attr);
        if (inst == null) return;
        AttributeModifier existing = inst.m_22111_(id);
        if (on && existing == null) {
            inst.m_22118_(new AttributeModifier(id, name, amt, AttributeModifier.Operation.ADDITION));
        } else if (!on && existing != null) {
            inst.m_22120_(id);
        }
        if (p.m_21223_() > p.m_21233_()) p.m_21153_(p.m_21233_());
    }

    // --- service loop ------------------------------------------------------

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent e) {
        // Runs once per tick, in the END phase and on the server only.
        if (e.phase != TickEvent.Phase.END || e.side.isClient()) return;
        if (!(e.player instanceof ServerPlayer p)) return;

        // Full silver armor cures the infection unless the player already has the vampire origin tag.
        if (p.f_19797_ % 20 == 0 && p.m_21023_(ModEffects.VAMPIRISM.get())
                && Util.fullSilverArmor(p) && !p.m_19880_().contains(Const.VAMPIRE_ORIGIN_TAG)) {
            p.m_21195_(ModEffects.VAMPIRISM.get());
        }
        // Re-seed the effect if the player is tagged for the origin but isn't a vampire yet.
        if (p.f_19797_ % 20 == 0 && p.m_19880_().contains(Const.VAMPIRE_ORIGIN_TAG)
                && !Util.isVampire(p) && !p.m_21023_(ModEffects.VAMPIRISM.get())) {
            // 300 * 20 = 6000 ticks of infection; when it expires, onEffectExpired turns the
            // player.
            p.m_7292_(new MobEffectInstance(ModEffects.VAMPIRISM.get(), Const.VAMPIRISM_PLAYER_TICKS, 0, false, true, true));
        }

        if (!Util.isVampire(p)) {
            // Request tags are dropped for non-vampires every tick, so a request made before
            // turning is never acted on later.
            p.m_20137_(Const.BAT_REQUEST);
            p.m_20137_(Const.BATS_REQUEST);
            // Clear bat mode for anyone who is no longer a vampire.
            if (p.f_19797_ % 40 == 0) {
                // hasBatModifiers also catches a leftover bat health modifier after the tag is
                // gone.
                if (Util.isBat(p) || hasBatModifiers(p)) exitBat(p);
                // The synced flag makes the false update go out only once after a player stops
                // being a vampire, not every 40 ticks.
                if (p.getPersistentData().m_128471_(Const.VAMPIRE_SYNCED)) {
                    p.getPersistentData().m_128379_(Const.VAMPIRE_SYNCED, false);
                    Network.sendVampire(p, false);
                }
            }
            return;
        }

        // Periodically resync vampire state to the client.
        if (p.f_19797_ % 40 == 0) {
            p.getPersistentData().m_128379_(Const.VAMPIRE_SYNCED, true);
            Network.sendVampire(p, true);
        }

        // Each tag is removed before it is acted on, so one request causes one toggle or one
        // swarm.
        if (p.m_19880_().contains(Const.BAT_REQUEST)) { p.m_20137_(Const.BAT_REQUEST); toggleBat(p); }
        if (p.m_19880_().contains(Const.BATS_REQUEST)) { p.m_20137_(Const.BATS_REQUEST); summonBats(p); }
        if (Util.isBat(p)) {
            // Reapplied every tick so the modifiers and mayfly come back if something else clears
            // them.
            enforceBat(p);
            if (p.f_19797_ % 40 == 0) Network.sendBat(p, true);
        }

        // The checks below run every 10 ticks; effects they add last longer than that, so they
        // never lapse in between.
        if (p.f_19797_ % 10 != 0) return;
        long now = p.m_9236_().m_46467_();

        // Garlic sickness forces a bat back to normal form, and toggleBat refuses to enter bat
        // mode while it lasts.
        if (garlicSick(p, now) && Util.isBat(p)) exitBat(p);
        // Re-applied every 10 ticks for as long as shouldBurn holds.
        if (shouldBurn(p)) p.m_20254_(5);
        refreshEffects(p, now);
    }

    /** Applies the night gifts, or the silver curses when silver is near or touching. */
    private void refreshEffects(ServerPlayer p, long now) {
        // Called from the tick loop and right after bat toggles and turning, so effects change at
        // once rather than on the next 10-tick pass.
        boolean bat = Util.isBat(p);
        // A recent silver hit counts as contact.
        boolean contact = Util.wearingOrHoldingSilver(p)
                || now < p.getPersistentData().m_128454_(Const.SILVER_HIT_UNTIL);
        // Contact always implies near; near alone only removes the gifts, while contact also adds
        // the curses.
        boolean near = contact || Util.isNearSilver(p, Const.SILVER_RADIUS);

        if (near) {
            removeAmbient(p, MobEffects.f_19596_);   // Speed
            removeAmbient(p, MobEffects.f_19600_);   // Strength
            removeAmbient(p, MobEffects.f_19606_);   // Resistance
            removeAmbient(p, MobEffects.f_19611_);   // Night Vision
            // Hard curse only on contact or a recent silver hit.
            if (contact) {
                // 60-tick curses refreshed every 10 ticks, so they last up to 3 seconds after
                // contact ends.
                p.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, Const.SILVER_SLOWNESS_AMPLIFIER, true, false, true)); // Slowness
                p.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 60, 0, true, false, true)); // Weakness
                p.m_7292_(new MobEffectInstance(MobEffects.f_19610_, 60, 0, true, false, true)); // Blindness
                p.m_7292_(new MobEffectInstance(MobEffects.f_19599_, 60, 0, true, false, true)); // Mining Fatigue
            }
        } else {
            // A bat loses the three combat gifts but still gets night vision.
            if (bat) {
                removeAmbient(p, MobEffects.f_19596_);
                removeAmbient(p, MobEffects.f_19600_);
                removeAmbient(p, MobEffects.f_19606_);
                // Night vision kept, reapplied below.
            } else {
                boolean fullMoon = Util.isFullMoonNight(p.m_9236_());
                // Amplifier 1 on a full-moon night, 0 on other nights; applyGift reseats the
                // instance when this changes.
                applyGift(p, MobEffects.f_19596_, fullMoon ? Const.FULL_MOON_AMPLIFIER : Const.SPEED_AMPLIFIER);  // Speed / Speed II
                applyGift(p, MobEffects.f_19600_, fullMoon ? Const.FULL_MOON_AMPLIFIER : Const.STRENGTH_AMPLIFIER);  // Strength / Strength II
                applyGift(p, MobEffects.f_19606_, fullMoon ? Const.FULL_MOON_AMPLIFIER : Const.RESISTANCE_AMPLIFIER);  // Resistance / Resistance II
            }
            // 400 ticks of night vision, refreshed every 10 ticks, so it does not run out while
            // the player stays a vampire.
            p.m_7292_(new MobEffectInstance(MobEffects.f_19611_, 20 * 20, 0, true, false, false));
        }
    }

    /**
     * Ambient refresh that reseats the effect when its amplifier must change
     * (night <-> full moon). A 3-second instance expires on its own if conditions fail.
     */
    private static void applyGift(ServerPlayer p, MobEffect eff, int wanted) {
        // Only an ambient instance at a different amplifier is removed, so a potion of the same
        // effect is kept, and a matching ambient one is simply refreshed to 60 ticks.
        MobEffectInstance cur = p.m_21124_(eff);
        if (cur != null && cur.m_19571_() && cur.m_19564_() != wanted) p.m_21195_(eff);
        p.m_7292_(new MobEffectInstance(eff, 3 * 20, wanted, true, false, false));
    }

    /** Only removes ambient instances, leaving real potions alone. */
    private static void removeAmbient(Player p, MobEffect eff) {
        // Non-ambient instances are left as they are, so silver or bat mode never removes a potion
        // the player drank.
        MobEffectInstance cur = p.m_21124_(eff);
        if (cur != null && cur.m_19571_()) p.m_21195_(eff);
    }

    private static boolean shouldBurn(ServerPlayer p) {
        // Players passing either of these two checks never burn.
        if (p.m_7500_() || p.m_5833_()) return false;
        // The leather helmet exemption applies only in human form; a bat burns whatever helmet is
        // worn.
        if (!Util.isBat(p)) {
            ItemStack helmet = p.m_6844_(EquipmentSlot.HEAD);
            if (Util.hasWord(helmet, "leather")) return false;
        }
        Level level = p.m_9236_();
        // Needs both level checks to hold, the player-state check to fail, and the check at a
        // position built from the player's coordinates to pass.
        return level.m_46461_() && !p.m_20071_() && level.m_45527_(BlockPos.m_274561_(p.m_20185_(), p.m_20188_(), p.m_20189_()));
    }

    private static boolean garlicSick(Player p, long now) {
        // A missing key reads as 0, so a player who was never sickened is never sick.
        return now < p.getPersistentData().m_128454_(Const.GARLIC_SICK_UNTIL);
    }

    private static boolean hasBatModifiers(Player p) {
        AttributeInstance inst = p.m_21051_(Attributes.f_22276_);
        return inst != null && inst.m_22111_(BAT_HEALTH) != null;
    }

    // --- bat mode ----------------------------------------------------------

    private void toggleBat(ServerPlayer p) {
        // Leaving bat mode is always allowed; only entering is blocked by garlic sickness.
        if (Util.isBat(p)) { exitBat(p); return; }
        if (garlicSick(p, p.m_9236_().m_46467_())) return;
        // The tag must be set before enforceBat and refreshEffects, so both see the player as a
        // bat.
        p.m_20049_(Const.BAT_MODE);
        enforceBat(p);
        // Shrink and sync right away; a short grace window keeps flight on while lifting off.
        ScaleUtil.setBatSize(p, true);
        Network.sendBat(p, true);
        refreshEffects(p, p.m_9236_().m_46467_());
        // Grace lasts 20 ticks from now, during which enforceBat keeps flying switched on.
        p.getPersistentData().m_128356_(Const.BAT_GRACE_UNTIL, p.m_9236_().m_46467_() + Const.BAT_FLIGHT_GRACE_TICKS);
        // One tick later, move the player to the first free offset and start flying.
        Scheduler.later(1, () -> {
            // Skips the lift-off if the player left bat mode during that one tick.
            if (!Util.isBat(p)) return;
            // Tries raising the player 0.9, then 0.5, then 0.25; 0.0 means staying put when only
            // the current spot is free.
            shift(p, Const.BAT_LIFT, 0.5, 0.25, 0.0);
            startFlying(p);
        });
    }

    /** Put a player into free bat flight (creative-style: canFly + isFlying). */
    private static void startFlying(ServerPlayer p) {
        p.m_150110_().f_35936_ = true;   // mayfly
        p.m_150110_().f_35935_ = true;   // flying
        // Sends the changed ability flags so they take effect.
        p.m_6885_();
    }

    /** Shift the player along the possible list of Y deltas to the first no-collision spot. */
    private static void shift(ServerPlayer p, double... ys) {
        Level level = p.m_9236_();
        for (double dy : ys) {
            AABB box = p.m_20191_().m_82386_(0, dy, 0);
            if (level.m_45756_(p, box)) {
                if (dy != 0) p.f_8906_.m_9774_(p.m_20185_(), p.m_20186_() + dy, p.m_20189_(), p.m_146908_(), p.m_146909_());
                return;
            }
        }
    }

    /** Reapply bat modifiers and flight each tick while in bat mode. */
    private void enforceBat(ServerPlayer p) {
        // Health -10, armor and toughness -100 as flat additions; setModifier makes repeated calls
        // harmless.
        setModifier(p, Attributes.f_22276_, BAT_HEALTH, "Bat health", -Const.BAT_HEALTH_PENALTY, true);
        setModifier(p, Attributes.f_22284_, BAT_ARMOR, "Bat armor", -100.0, true);
        setModifier(p, Attributes.f_22285_, BAT_TOUGHNESS, "Bat toughness", -100.0, true);
        // Tracks whether any flag changed, so abilities are sent only when needed and not every
        // tick.
        boolean changed = false;
        // Mayfly stays on the whole time.
        if (!p.m_150110_().f_35936_) { p.m_150110_().f_35936_ = true; changed = true; }
        // Grace window: keep actual flight on too.
        if (p.m_9236_().m_46467_() < p.getPersistentData().m_128454_(Const.BAT_GRACE_UNTIL)) {
            // During grace these two calls reset state each tick so the player stays airborne
            // while lifting off.
            p.m_6853_(false);
            p.f_19789_ = 0;
            // Not forced while m_5833_ holds.
            if (!p.m_150110_().f_35935_ && !p.m_5833_()) { p.m_150110_().f_35935_ = true; changed = true; }
        }
        if (changed) p.m_6885_();
    }

    private void exitBat(ServerPlayer p) {
        p.m_20137_(Const.BAT_MODE);
        setModifier(p, Attributes.f_22276_, BAT_HEALTH, "Bat health", 0, false);
        setModifier(p, Attributes.f_22284_, BAT_ARMOR, "Bat armor", 0, false);
        setModifier(p, Attributes.f_22285_, BAT_TOUGHNESS, "Bat toughness", 0, false);
        // Players passing either mode check keep their own flight; everyone else loses mayfly and
        // flying.
        if (!p.m_7500_() && !p.m_5833_()) {
            p.m_150110_().f_35936_ = false;
            p.m_150110_().f_35935_ = false;
            p.m_6885_();
        }
        // Restore normal size and sync right away.
        ScaleUtil.setBatSize(p, false);
        Network.sendBat(p, false);
        // exitBat also runs from the tick loop for non-vampires, who must not get gifts refreshed.
        if (Util.isVampire(p)) refreshEffects(p, p.m_9236_().m_46467_());
        // One tick later, settle the player at the first free offset.
        Scheduler.later(1, () -> shift(p, 0.0, -Const.BAT_LIFT, -0.5, -0.25));
    }

    private void summonBats(ServerPlayer p) {
        ServerLevel level = p.m_284548_();
        // Four bats at quarter turns on a 1.5-block circle, 1.2 above the player; for i = 1, angle
        // pi/2 gives x + 0 and z + 1.5.
        for (int i = 0; i < Const.SUMMON_BAT_COUNT; i++) {
            Bat bat = EntityType.f_20549_.m_20615_(level);
            // Creation can return null; that bat is skipped and the rest still spawn.
            if (bat == null) continue;
            double a = i * (Math.PI / 2);
            bat.m_7678_(p.m_20185_() + Math.cos(a) * 1.5, p.m_20186_() + 1.2, p.m_20189_() + Math.sin(a) * 1.5, p.m_217043_().m_188501_() * 360f, 0f);
            level.m_7967_(bat);
            // Each bat is removed after 600 ticks if it is still alive.
            Scheduler.later(Const.SUMMON_BAT_LIFETIME_TICKS, () -> { if (bat.m_6084_()) bat.m_146870_(); });
        }
        level.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_11735_, SoundSource.PLAYERS, Const.SUMMON_BAT_VOLUME, 1.0f);
    }

    // --- bat - player sync --------------------------------------------------

    // When a viewer starts seeing a vampire who is already a bat, send the state.
    @SubscribeEvent
    public void onStartTracking(PlayerEvent.StartTracking event) {
        if (event.getTarget() instanceof ServerPlayer target
                && Util.isBat(target)
                && event.getEntity() instanceof ServerPlayer viewer) {
            // Only the new viewer gets the packet; other viewers already have the target's state.
            Network.sendBatTo(viewer, target, true);
        }
    }

    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer p)) return;
        // Tracking never fires for the joining player, so sync their own state here.
        if (Util.isVampire(p)) Network.sendVampire(p, true);
        if (Util.isBat(p)) Network.sendBat(p, true);
    }

    // --- bat reset on death / respawn --------------------------------------

    /** Clear all bat state — used on death and on respawn. */
    private void resetBat(ServerPlayer p) {
        p.m_20137_(Const.BAT_MODE);
        p.getPersistentData().m_128356_(Const.BAT_GRACE_UNTIL, 0L);
        setModifier(p, Attributes.f_22276_, BAT_HEALTH, "Bat health", 0, false);
        setModifier(p, Attributes.f_22284_, BAT_ARMOR, "Bat armor", 0, false);
        setModifier(p, Attributes.f_22285_, BAT_TOUGHNESS, "Bat toughness", 0, false);
        if (!p.m_7500_() && !p.m_5833_()) {
            p.m_150110_().f_35936_ = false;
            p.m_150110_().f_35935_ = false;
            p.m_6885_();
        }
        ScaleUtil.setBatSize(p, false);
        Network.sendBat(p, false);
    }

    @SubscribeEvent
    public void onPlayerDeath(LivingDeathEvent event) {
        // Resets anyone still carrying bat state, including stray modifiers without the tag.
        if (event.getEntity() instanceof ServerPlayer p && (Util.isBat(p) || hasBatModifiers(p))) resetBat(p);
    }

    @SubscribeEvent
    public void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer p)) return;
        // Always reset on respawn, whatever the death hook already did.
        resetBat(p);
        // Resend vampire state, and restore normal size again a few times after respawn.
        if (Util.isVampire(p)) {
            Network.sendVampire(p, true);
            // Size is reset again at 2, 10 and 30 ticks, each skipped if the player has become a
            // bat again.
            for (int ticks : new int[]{2, 10, 30}) {
                Scheduler.later(ticks, () -> { if (!Util.isBat(p)) ScaleUtil.setBatSize(p, false); });
            }
        }
    }

    // --- combat hooks -------------------------------------------------------

    @SubscribeEvent
    public void onHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer victim) || !Util.isVampire(victim)) return;
        // Only a living attacker whose item passes Util.isSilver doubles damage: 6 becomes 12.
        if (event.getSource().m_7639_() instanceof LivingEntity attacker && Util.isSilver(attacker.m_21205_())) {
            event.setAmount(event.getAmount() * 2.0f);
            // Latch the silver punish window so it counts as contact for a while.
            victim.getPersistentData().m_128356_(Const.SILVER_HIT_UNTIL, victim.m_9236_().m_46467_() + Const.SILVER_HIT_TICKS);
        }
    }

    @SubscribeEvent
    public void onDamage(LivingDamageEvent event) {
        // Both the source entity and the direct entity must be the vampire, and self-damage is
        // ignored.
        if (!(event.getSource().m_7639_() instanceof ServerPlayer p) || !Util.isVampire(p)) return;
        if (event.getSource().m_7640_() != p) return;
        LivingEntity target = event.getEntity();
        if (target == p) return;
        // The roll returns on 0.25 or above, so about one hit in four triggers feeding.
        if (p.m_217043_().m_188500_() >= Const.LEECH_CHANCE) return;
        long now = p.m_9236_().m_46467_();
        CompoundTag td = target.getPersistentData();
        // The target counts as garlicked for 6000 ticks after the stored time; a target without
        // the key never does.
        boolean garlicked = td.m_128441_(Const.GARLIC_TIME) && now - td.m_128454_(Const.GARLIC_TIME) <= Const.GARLIC_MEMORY_TICKS;
        if (garlicked) {
            // A garlicked target gives no healing and no infection; the vampire gets the effect at
            // amplifier 1 and garlic sickness for 300 ticks each.
            p.m_7292_(new MobEffectInstance(MobEffects.f_19614_, Const.GARLIC_POISON_TICKS, Const.GARLIC_POISON_AMPLIFIER));
            p.getPersistentData().m_128356_(Const.GARLIC_SICK_UNTIL, now + Const.GARLIC_SICK_TICKS);
            if (Util.isBat(p)) exitBat(p);
            return;
        }
        // Heals half of the final damage dealt: an 8-point hit heals 4.
        p.m_5634_(event.getAmount() * Const.LEECH_FRACTION);
        p.m_9236_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_11911_, SoundSource.PLAYERS, Const.LEECH_SOUND_VOLUME, 0.7f + p.m_217043_().m_188501_() * 0.2f);
        infect(p, target);
    }

    // --- vampirism spread / cure --------------------------------------------

    private void infect(ServerPlayer vampire, LivingEntity target) {
        // An already infected target keeps its current timer rather than restarting it.
        if (target.m_21023_(ModEffects.VAMPIRISM.get())) return;
        if (target instanceof ServerPlayer tp) {
            if (Util.isVampire(tp)) return;
            // Only players who have the Human origin can be turned.
            if (!hasHumanOrigin(tp)) return;
            // Players incubate for 6000 ticks.
            tp.m_7292_(new MobEffectInstance(ModEffects.VAMPIRISM.get(), Const.VAMPIRISM_PLAYER_TICKS, 0, false, true, true));
        } else if (target instanceof Villager v) {
            // Villagers incubate for 1200 ticks; other entity types are never infected.
            v.m_7292_(new MobEffectInstance(ModEffects.VAMPIRISM.get(), Const.VAMPIRISM_VILLAGER_TICKS, 0, false, true, true));
        }
    }

    /** True when the player has the Human origin (origin has PLAYER origins:origin origins:human). */
    private static boolean hasHumanOrigin(ServerPlayer player) {
        MinecraftServer server = player.m_20194_();
        if (server == null) return false;
        try {
            // The command result counts as the answer: above zero means the player has the origin,
            // and a syntax failure counts as not human.
            int result = server.m_129892_().m_82094_().execute(
                    "origin has " + player.m_36316_().getName() + " origins:origin origins:human",
                    server.m_129893_().m_81324_().m_165484_(CommandSource.f_80164_));
            return result > 0;
        } catch (CommandSyntaxException e) {
            return false;
        }
    }

    // When the infection expires, players become vampires and villagers turn into zombie villagers.
    @SubscribeEvent
    public void onEffectExpired(MobEffectEvent.Expired event) {
        var inst = event.getEffectInstance();
        if (inst == null || inst.m_19544_() != ModEffects.VAMPIRISM.get()) return;
        LivingEntity victim = event.getEntity();
        // Only the server-side level converts a victim.
        if (victim.m_9236_().f_46443_) return;
        if (victim instanceof ServerPlayer sp) {
            // A player already tagged for the origin is not sent the command again but still gets
            // the tag, sync and effects.
            if (!sp.m_19880_().contains(Const.VAMPIRE_ORIGIN_TAG)) {
                MinecraftServer server = sp.m_20194_();
                if (server != null) {
                    sp.m_20049_(Const.VAMPIRE);
                    String cmd = "origin set " + sp.m_36316_().getName() + " origins:origin " + Const.VAMPIRE_ORIGIN;
                    // Runs the origin-setting command with a server command source and the
                    // player's name.
                    server.m_129892_().m_230957_(
                            server.m_129893_().m_81324_().m_165484_(CommandSource.f_80164_), cmd);
                }
            }
            sp.m_20049_(Const.VAMPIRE);
            Network.sendVampire(sp, true);
            refreshEffects(sp, sp.m_9236_().m_46467_());
        } else if (victim instanceof Villager v) {
            // The villager's gossip, trade offers, experience and other data are copied into the
            // zombie villager when the conversion gives one.
            ZombieVillager zv = v.m_21406_(EntityType.f_20530_, false);
            if (zv != null) {
                zv.m_34375_(v.m_7141_());
                zv.m_34391_(v.m_35517_().m_262795_(NbtOps.f_128958_));
                zv.m_34411_(v.m_6616_().m_45388_());
                zv.m_34373_(v.m_7809_());
            }
        }
    }

    @SubscribeEvent
    public void onCureVillager(PlayerInteractEvent.EntityInteract event) {
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        if (!(event.getTarget() instanceof Villager villager)) return;
        if (!villager.m_21023_(ModEffects.VAMPIRISM.get())) return;
        ItemStack held = event.getItemStack();
        // Only either of these two items cures; anything else lets the interaction go ahead.
        if (!held.m_150930_(Items.f_42436_) && !held.m_150930_(Items.f_42437_)) return;
        Player p = event.getEntity();
        boolean client = p.m_9236_().f_46443_;
        if (!client) {
            villager.m_21195_(ModEffects.VAMPIRISM.get());
            // One item is used up unless this abilities flag is set.
            if (!p.m_150110_().f_35937_) held.m_41774_(1);
            if (p.m_9236_() instanceof ServerLevel sl) {
                sl.m_8767_(ParticleTypes.f_123748_, villager.m_20185_(), villager.m_20188_(), villager.m_20189_(), 8, 0.4, 0.4, 0.4, 0.0);
            }
        }
        // Cancel on both sides so the item isn't used as well.
        event.setCanceled(true);
        // Cancelled on the client as well, with a result that depends on the side.
        event.setCancellationResult(InteractionResult.m_19078_(client));
    }

    // --- silver doors / garlic -----------------------------------------------

    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        if (!Util.isVampire(event.getEntity())) return;
        BlockState state = event.getEntity().m_9236_().m_8055_(event.getPos());
        // Denies only use of the block, so a vampire cannot open a silver door.
        if (Util.isSilverDoor(state)) event.setUseBlock(Event.Result.DENY);
    }

    @SubscribeEvent
    public void onUseStart(LivingEntityUseItemEvent.Start event) {
        if (event.getEntity() instanceof Player p && Util.isVampire(p) && Util.isGarlic(event.getItem())) {
            // Stops a vampire from starting to eat garlic.
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onUseFinish(LivingEntityUseItemEvent.Finish event) {
        if (event.getEntity() instanceof ServerPlayer p && Util.isGarlic(event.getItem())) {
            // Any player who finishes garlic is marked, so biting them within 6000 ticks sickens a
            // vampire.
            p.getPersistentData().m_128356_(Const.GARLIC_TIME, p.m_9236_().m_46467_());
        }
    }

    @SubscribeEvent
    public void onFeedVillager(PlayerInteractEvent.EntityInteract event) {
        if (event.getHand() != InteractionHand.MAIN_HAND) return;
        // Covers any AbstractVillager, not only the Villager subtype that can be infected.
        if (!(event.getTarget() instanceof AbstractVillager villager)) return;
        ItemStack held = event.getItemStack();
        if (!Util.isGarlic(held)) return;
        Player p = event.getEntity();
        boolean client = p.m_9236_().f_46443_;
        if (!client) {
            // Marks the villager so onDamage treats biting it as garlicked.
            villager.getPersistentData().m_128356_(Const.GARLIC_TIME, p.m_9236_().m_46467_());
            if (!p.m_150110_().f_35937_) held.m_41774_(1);
        }
        // Cancel on both sides so the garlic can't be eaten/thrown after feeding the
        // villager via interaction.
        event.setCanceled(true);
        event.setCancellationResult(InteractionResult.m_19078_(client));
    }

}
