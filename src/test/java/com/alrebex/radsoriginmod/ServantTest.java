/*
 * Checks the evoker's summons. Their serve goal picks mobs the owner hit or was hit by, never the
 * owner, another servant or a mob with no such link, and it keeps a revenge target for 200 ticks.
 * The follow goal keeps a vex near the owner and brings it back when it is far off. Summoned mobs
 * drop no loot or experience, unlike wild mobs or mobs that only carry the owner tag.
 */
package com.alrebex.radsoriginmod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.npc.Villager;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;

class ServantTest extends HostTest {
    /**
     * Returns the goal wrapped by the first entry that the selector's m_148105_ set yields.
     */
    static Goal goal(GoalSelector s) { return s.m_148105_().iterator().next().m_26015_(); }

    <T extends Mob> T spawn(EntityType<T> type) {
        T m = type.m_20615_(host.level);
        host.level.m_7967_(m);
        return m;
    }

    /**
     * Mob attack source with m as both the direct and the causing entity.
     */
    DamageSource by(Mob m) { return new DamageSource(DamageSource.MOB_ATTACK, m, m); }

    @Test
    void vexesAttackWhatTheEvokerHitsAndWhoHitsItButNeverTheOwnerOrEachOther() {
        player.m_20049_("rads_evoker");
        player.f_19796_ = EvokerTest.rng(0.9); // no fangs
        player.m_20049_("rads_vex_request");
        host.tick();
        var vexes = host.level.entities().stream().filter(e -> e instanceof Vex).map(e -> (Vex) e).toList();
        Vex v = vexes.get(0), other = vexes.get(1);
        Goal serve = goal(v.f_21346_);
        DamageSource hit = new DamageSource(DamageSource.PLAYER_ATTACK, player, player);
        // The owner hitting the other vex, and that vex attacking the owner, give v nothing to
        // serve.
        other.m_6469_(hit, 1);
        other.m_7327_(player);
        assertFalse(serve.m_8036_());
        v.m_6710_(player);
        Villager villager = spawn(EntityType.f_20492_);
        // Setting the owner, or a villager the owner never hit, as the target leaves v with none.
        v.m_6710_(villager);
        assertNull(v.m_5448_());

        Mob zombie = spawn(EntityType.f_20530_), attacker = spawn(EntityType.f_20530_);
        zombie.m_6469_(hit, 1);
        assertTrue(serve.m_8036_());
        serve.m_8056_();
        assertSame(zombie, v.m_5448_());
        // The attacker hurts the owner at game time 1; once the zombie dies, the next goal tick
        // switches to the attacker.
        player.m_6469_(by(attacker), 1); // at game time 1
        zombie.m_6074_();
        serve.m_8037_();
        assertSame(attacker, v.m_5448_());
        // The revenge target holds through 200 ticks and is dropped on the next tick.
        host.tick(200);
        assertTrue(serve.m_8045_());
        host.tick();
        assertFalse(serve.m_8045_());
        // A villager the owner has hit may be targeted.
        villager.m_6469_(hit, 1);
        v.m_6710_(villager);
        assertSame(villager, v.m_5448_());
    }

    @Test
    void servantsFollowTheOwnerAndTeleportBackFromAfar() {
        player.m_20049_("rads_evoker");
        player.m_20049_("rads_vex_request");
        host.tick();
        Vex v = (Vex) host.level.entities().stream().filter(e -> e instanceof Vex).findFirst().get();
        Goal follow = goal(v.f_21345_);
        player.m_6034_(10.5, 64, 0.5);
        assertTrue(follow.m_8036_());
        // Starting the goal sets v's m_34027_ to the owner's block position.
        assertEquals(player.m_20183_(), v.m_34027_());
        follow.m_8037_();
        assertTrue(follow.m_8045_());
        player.m_6034_(60.5, 64, 0.5);
        // With the owner 60 blocks away, one goal tick brings v back until v.m_20280_(player) is
        // below 6.
        follow.m_8037_();
        assertTrue(v.m_20280_(player) < 6);
        player.m_6034_(100, 64, 0);
        // A vex that has a target does not start following.
        v.m_6710_(spawn(EntityType.f_20530_));
        assertFalse(follow.m_8036_());
    }

    @Test
    void ownedSummonsDropNoLootOrXpButWildOnesDo() {
        player.m_20049_("rads_evoker");
        player.m_20049_("rads_illusioner_request");
        host.tick();
        // The first entity other than the player is the mob the illusioner request summoned.
        Mob il = (Mob) host.level.entities().stream().filter(e -> e != player).findFirst().get();
        assertTrue(post(new LivingDropsEvent(il, null, new ArrayList<>())));
        assertTrue(post(new LivingExperienceDropEvent(il, 5)));
        Vex wild = spawn(EntityType.f_20491_);
        assertFalse(post(new LivingDropsEvent(wild, null, new ArrayList<>())));
        assertFalse(post(new LivingExperienceDropEvent(wild, 5)));
        // The owner tag alone, on a mob the request did not summon, does not stop its drops.
        Mob owned = spawn(EntityType.f_20513_);
        owned.getPersistentData().m_128362_("rads_vex_owner", player.m_20148_());
        assertFalse(post(new LivingDropsEvent(owned, null, new ArrayList<>())));
    }
}
