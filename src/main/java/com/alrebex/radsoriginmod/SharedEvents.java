/*
 * Forge game-bus handlers shared by all origins. They drive Scheduler on both phases of every
 * server tick and HungerTweak once per server player tick. They filter mob targeting, first for
 * servants owned via ServeOwnerGoal.ownerOf and then for players with certain origin tags. They
 * also add player-targeting goals to newly joined wolves and iron golems, clear per-player stores
 * on logout, and carry origin tags onto the new player entity on clone.
 */
package com.alrebex.radsoriginmod;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class SharedEvents {

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Scheduler.tickStart runs in the START phase and Scheduler.tick in the END phase, so each
        // server tick calls each of them exactly once.
        if (event.phase == TickEvent.Phase.START) {
            Scheduler.tickStart();
        } else {
            Scheduler.tick();
        }
    }

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase of a ServerPlayer passes, so HungerTweak.tick runs once per
        // server-side player tick.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.player instanceof ServerPlayer sp) HungerTweak.tick(sp);
    }

    @SubscribeEvent
    public void onTarget(LivingChangeTargetEvent event) {
        LivingEntity mob = event.getEntity();
        LivingEntity newTarget = event.getNewTarget();
        if (newTarget == null) return;

        UUID owner = ServeOwnerGoal.ownerOf(mob);
        // A servant never targets its owner. It may target a player, villager or iron golem only
        // when ServantTargets.isWanted lists it for that owner, and any other mob is allowed. The
        // early return keeps servants out of the origin rules below.
        if (owner != null) {
            if (newTarget.m_20148_().equals(owner)) {
                event.setCanceled(true);
            } else if ((newTarget instanceof Player
                    || newTarget instanceof AbstractVillager
                    || newTarget instanceof IronGolem)
                    && !ServantTargets.isWanted(owner, newTarget.m_20148_())) {
                event.setCanceled(true);
            }
            return;
        }
        if (!(newTarget instanceof Player p)) return;

        // Targeting is allowed before the exemptions below when Util.isProvokedBy holds or when
        // the player is the mob's m_21188_.
        if (Util.isProvokedBy(mob, p.m_20148_())) return;
        if (mob.m_21188_() == p) return;

        // Mobs of MobType.f_21641_ ignore vampire players. Evoker players are ignored by any mob
        // that Util.isEvokerNeutral accepts.
        if (Util.isVampire(p) && mob.m_6336_() == MobType.f_21641_) {
            event.setCanceled(true);
            return;
        }
        if (Util.isEvoker(p) && Util.isEvokerNeutral(mob)) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void onJoin(EntityJoinLevelEvent event) {
        // Goals are only added on the server side; client-side copies of these entities get none.
        if (event.getLevel().m_5776_()) return;

        if (event.getEntity() instanceof Wolf wolf) {
            // Wolves get a priority-3 goal against kitsune players, and the predicate checks
            // m_21824_ at selection time, so a wolf with it set never selects them. Iron golems
            // get a priority-2 goal against evoker players.
            wolf.f_21346_.m_25352_(3, new NearestAttackableTargetGoal<Player>(wolf, Player.class, 10, true, false,
                    target -> Util.isKitsune(target) && !wolf.m_21824_()));
        }
        if (event.getEntity() instanceof IronGolem golem) {
            golem.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<Player>(golem, Player.class, 10, true, false,
                    target -> Util.isEvoker(target)));
        }
    }

    @SubscribeEvent
    public void onLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        // Clears every per-player store for this player: ServantTargets and HungerTweak are keyed
        // by UUID, and QuantumPhysics by entity id.
        ServantTargets.clear(event.getEntity().m_20148_());
        HungerTweak.forget(event.getEntity().m_20148_());
        QuantumPhysics.forget(event.getEntity().m_19879_());
    }

    @SubscribeEvent
    public void onClone(PlayerEvent.Clone event) {
        Player old = event.getOriginal();
        Player now = event.getEntity();

        // Origin tags are copied on every clone, including a respawn after death, so the new
        // player entity keeps the old one's origin tags.
        if (Util.isVampire(old)) now.m_20049_(Const.VAMPIRE);
        if (old.m_19880_().contains(Const.VAMPIRE_ORIGIN_TAG)) now.m_20049_(Const.VAMPIRE_ORIGIN_TAG);
        if (Util.isEvoker(old)) now.m_20049_(Const.EVOKER);
        if (Util.isLeprechaun(old)) now.m_20049_(Const.LEPRECHAUN);
        if (Util.isDwarf(old)) now.m_20049_(Const.DWARF);
        if (Util.isKitsune(old)) now.m_20049_(Const.KITSUNE);
        if (Util.isNephilim(old)) now.m_20049_(Const.NEPHILIM);
        if (Util.isQuantum(old)) now.m_20049_(Const.QUANTUM);
        if (Util.isElf(old)) now.m_20049_(Const.ELF);
        if (Util.isNinja(old)) now.m_20049_(Const.NINJA);
        if (Util.isPixie(old)) now.m_20049_(Const.PIXIE);

        // Only a clone that is not a death copies every other tag and passes the old persistent
        // data to m_128391_ on the new entity. After a death, only the origin tags above carry
        // over.
        if (!event.isWasDeath()) {
            for (String t : old.m_19880_()) now.m_20049_(t);
            now.getPersistentData().m_128391_(old.getPersistentData());
        }
    }
}
