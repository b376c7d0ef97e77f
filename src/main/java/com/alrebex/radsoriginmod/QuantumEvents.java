/*
 * Runs a toggleable quantum mode for players who pass Util.isQuantum. On the server END tick, a
 * rads_quantum_request string is turned into enter or exit. While in the mode, QuantumPhysics runs
 * each living tick and guard runs each server tick. Mobs hunting the player drop it every 5 ticks,
 * and attack, targeting, interaction, item and block events are cancelled. Damage forces an exit
 * one tick later. Persistent data holds entered_at and locked_until, which exit, login and respawn
 * read or reset and Network mirrors to clients.
 */
package com.alrebex.radsoriginmod;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class QuantumEvents {

    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent event) {
        // There is no side or phase check here, so applyPhysics runs on whichever side fires
        // LivingTickEvent.
        if (event.getEntity() instanceof Player p && Util.inQuantum(p))
            QuantumPhysics.applyPhysics(p);
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent e) {
        if (e.phase != TickEvent.Phase.END || e.side.isClient())
            return;
        if (!(e.player instanceof ServerPlayer p))
            return;

        // A player who is no longer quantum but still in the mode gets a forced exit, with penalty
        // and lock, and any stray request is dropped.
        if (!Util.isQuantum(p)) {
            p.m_20137_(Const.QUANTUM_REQUEST);
            if (Util.inQuantum(p))
                exit(p, true);
            return;
        }

        // The request toggles the mode. Inside it, the player exits unforced with no lock; outside
        // it, enter is tried.
        if (p.m_19880_().contains(Const.QUANTUM_REQUEST)) {
            p.m_20137_(Const.QUANTUM_REQUEST);
            if (Util.inQuantum(p))
                exit(p, false);
            else
                enter(p);
        }

        if (!Util.inQuantum(p))
            return;
        QuantumPhysics.guard(p);
        // guard runs every tick, while dropHunters runs only when f_19797_ is a multiple of 5.
        if (p.f_19797_ % 5 == 0)
            dropHunters(p);
    }

    private void enter(ServerPlayer p) {
        long now = p.m_9236_().m_46467_();
        // Entry is refused while now is before locked_until. For example, a locked_until of 10600
        // blocks entry until level time 10600.
        if (now < p.getPersistentData().m_128454_(Const.QUANTUM_LOCKED_UNTIL)) {
            p.m_6330_(SoundEvents.f_11797_, SoundSource.PLAYERS, 0.8F, 0.7F);
            return;
        }
        p.m_9236_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_11852_, SoundSource.PLAYERS, 0.6F,
                1.5F);
        p.m_20049_(Const.QUANTUM_MODE);
        // entered_at is what exit measures the stay from.
        p.getPersistentData().m_128356_(Const.QUANTUM_ENTERED_AT, now);
        QuantumPhysics.forget(p.m_19879_());
        Network.sendQuantum(p, true);
    }

    // Longer stays give a stronger, longer penalty; short stays are free.
    // A forced exit also locks re-entry for a while.
    private void exit(ServerPlayer p,
            boolean forced) {
        long now = p.m_9236_().m_46467_();
        // Elapsed whole seconds at 20 ticks each, floored at 0. Entering at 1000 and leaving at
        // 3000 gives 2000/20 = 100 s, which falls in the 90–179 band: amplifier 1 for 600 ticks.
        long seconds = Math.max(0L, (now - p.getPersistentData().m_128454_(Const.QUANTUM_ENTERED_AT)) / 20L);
        p.m_20137_(Const.QUANTUM_MODE);
        // f_19794_ is reset here just as in onDeath, so both ways out leave it in the same state.
        p.f_19794_ = false;
        QuantumPhysics.forget(p.m_19879_());
        Network.sendQuantum(p, false);

        int amp;
        int dur;
        // Bands: under 30 s gives nothing (amp -1 marks this); 30–89 s gives amplifier 0 for 200
        // ticks; 90–179 s gives 1 for 600; 180 s and up gives 2 for 1200.
        if (seconds < Const.QUANTUM_TIER1_SECONDS) {
            amp = -1;
            dur = 0;
        } else if (seconds < Const.QUANTUM_TIER2_SECONDS) {
            amp = 0;
            dur = 200;
        } else if (seconds < Const.QUANTUM_TIER3_SECONDS) {
            amp = 1;
            dur = 600;
        } else {
            amp = 2;
            dur = 1200;
        }
        if (amp >= 0)
            p.m_7292_(new MobEffectInstance(MobEffects.f_19613_, dur, amp, false, true, true));

        if (!forced)
            p.m_9236_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_11852_, SoundSource.PLAYERS,
                    0.6F, 0.9F);

        if (forced) {
            p.m_9236_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_11852_, SoundSource.PLAYERS,
                    1.0F, 0.6F);
            p.m_9236_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_11983_, SoundSource.PLAYERS, 0.5F,
                    1.2F);
            // The lock is 600 ticks of level time. The same 600 is sent as both remaining and
            // total, so the client bar starts full.
            p.getPersistentData().m_128356_(Const.QUANTUM_LOCKED_UNTIL, now + Const.QUANTUM_LOCKOUT_TICKS);
            Network.sendQuantumLock(p, 600, 600);
        }
    }

    /**
     * A mob counts as chasing when its m_5448_() or m_21188_() is this player, or when it is a
     * NeutralMob whose m_6120_() equals the player's UUID. That equals is called on the player's
     * value, so a null from the mob simply fails. Each link is cleared only where it points at
     * this player. Then two brain memories are erased and m_26573_ runs on its navigation.
     */
    private static void dropHunters(ServerPlayer p) {
        AABB box = p.m_20191_().m_82400_(48.0D);
        for (Mob m : p.m_9236_().m_45976_(Mob.class, box)) {
            boolean chasing = m.m_5448_() == p || m.m_21188_() == p;
            if (m instanceof NeutralMob nm && p.m_20148_().equals(nm.m_6120_())) {
                nm.m_21662_();
                chasing = true;
            }
            if (!chasing)
                continue;
            if (m.m_5448_() == p)
                m.m_6710_(null);
            if (m.m_21188_() == p)
                m.m_6703_(null);
            m.m_6274_().m_21936_(MemoryModuleType.f_26372_);
            m.m_6274_().m_21936_(MemoryModuleType.f_26334_);
            m.m_21573_().m_26573_();
        }
    }

    @SubscribeEvent
    public void onPoseFix(TickEvent.PlayerTickEvent e) {
        if (e.phase != TickEvent.Phase.END || !Util.inQuantum(e.player))
            return;
        // There is no side check, so both sides correct the pose. It is set to crouching or
        // standing only when it differs, while m_20282_(false) is applied every tick.
        Pose pose = e.player.m_6144_() ? Pose.CROUCHING : Pose.STANDING;
        if (e.player.m_20089_() != pose)
            e.player.m_20124_(pose);
        e.player.m_20282_(false);
    }

    @SubscribeEvent
    public void onAttack(LivingAttackEvent event) {
        if (event.getEntity() instanceof Player p && Util.inQuantum(p)) {
            // Only damage whose source has an m_7639_ or m_7640_ entity is cancelled. Damage
            // without an entity goes through to onHurt, which ends the mode.
            if (event.getSource().m_7639_() != null || event.getSource().m_7640_() != null)
                event.setCanceled(true);

        }
    }

    // Any damaging hit forces an exit on the next tick; if the hit was lethal,
    // the death handler has already cleared the mode.
    @SubscribeEvent
    public void onHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer p) || !Util.inQuantum(p))
            return;
        // Zero or negative damage leaves the player in the mode.
        if (event.getAmount() <= 0.0F)
            return;
        // The recheck stops duplicate exits. Two hits in one tick schedule two tasks, and the
        // second finds the mode already cleared.
        Scheduler.later(1, () -> {
            if (Util.inQuantum(p))
                exit(p, true);
        });
    }

    @SubscribeEvent
    public void onTarget(LivingChangeTargetEvent event) {
        // This stops mobs from newly targeting the player, while dropHunters deals with those
        // already chasing.
        if (event.getNewTarget() instanceof Player p && Util.inQuantum(p))
            event.setCanceled(true);
    }

    @SubscribeEvent
    public void onInteract(PlayerInteractEvent event) {
        // Subtypes that cannot be cancelled are skipped, because Forge rejects setCanceled on
        // them.
        if (!event.isCancelable())
            return;
        if (Util.inQuantum(event.getEntity()))
            event.setCanceled(true);
    }

    @SubscribeEvent
    public void onAttackEntity(AttackEntityEvent event) {
        if (Util.inQuantum(event.getEntity()))
            event.setCanceled(true);
    }

    @SubscribeEvent
    public void onBreak(BlockEvent.BreakEvent event) {
        if (Util.inQuantum(event.getPlayer()))
            event.setCanceled(true);
    }

    @SubscribeEvent
    public void onPlace(BlockEvent.EntityPlaceEvent event) {
        // The placing entity can be null, so that is checked before inQuantum.
        if (event.getEntity() != null && Util.inQuantum(event.getEntity()))
            event.setCanceled(true);
    }

    @SubscribeEvent
    public void onUseItem(LivingEntityUseItemEvent.Start event) {
        if (Util.inQuantum(event.getEntity()))
            event.setCanceled(true);
    }

    // Tell players who start tracking a quantum player about its state.
    @SubscribeEvent
    public void onStartTracking(PlayerEvent.StartTracking event) {
        // Both target and viewer must be server players, and only the in-mode state is pushed.
        if (!(event.getTarget() instanceof ServerPlayer target) || !Util.inQuantum(target))
            return;
        if (event.getEntity() instanceof ServerPlayer viewer)
            Network.sendQuantumTo(viewer, target, true);
    }

    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer p))
            return;
        if (Util.inQuantum(p))
            Network.sendQuantum(p, true);
        // The remaining lock is locked_until minus now, for example 10600 − 10250 = 350 ticks. It
        // is sent with total 600, so the bar resumes part-filled. Zero or less sends nothing.
        long left = p.getPersistentData().m_128454_(Const.QUANTUM_LOCKED_UNTIL) - p.m_9236_().m_46467_();
        if (left > 0)
            Network.sendQuantumLock(p, (int) left, 600);
    }

    @SubscribeEvent
    public void onChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer p))
            return;
        // The state is resent 5 ticks after a dimension change, and the mode is rechecked at that
        // point.
        Scheduler.later(5, () -> {
            if (Util.inQuantum(p))
                Network.sendQuantum(p, true);
        });
    }

    @SubscribeEvent
    public void onDeath(LivingDeathEvent event) {
        // Death clears the mode with no penalty effect and no lock, unlike exit.
        if (event.getEntity() instanceof ServerPlayer p && Util.inQuantum(p)) {
            p.m_20137_(Const.QUANTUM_MODE);
            p.f_19794_ = false;
            QuantumPhysics.forget(p.m_19879_());
            Network.sendQuantum(p, false);
        }
    }

    @SubscribeEvent
    public void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (event.getEntity() instanceof ServerPlayer p) {
            // Respawn always clears the mode and any lock. The 0 remaining empties the client bar,
            // and a locked_until of 0 lets enter pass at once.
            p.m_20137_(Const.QUANTUM_MODE);
            Network.sendQuantumLock(p, 0, 600);
            p.getPersistentData().m_128356_(Const.QUANTUM_LOCKED_UNTIL, 0L);
        }
    }
}
