/*
 * Tests the nephilim origin: extra reach, and a giant form toggled by a request tag that needs
 * open sky above. The giant form rescales the player through Pehkui scale commands, doubles
 * gravity, raises max health and changes effects. The expected command lists are compared in the
 * order the mod ran them, so the giant list's six entries decide where the human list starts.
 */
package com.alrebex.radsoriginmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

class NephilimTest extends HostTest {
    /**
     * The giant commands clear the delays first, then set base, motion and step height.
     */
    static final List<String> GIANT = List.of("scale delay set pehkui:base 0 @s", "scale delay set pehkui:motion 0 @s",
            "scale delay set pehkui:step_height 0 @s", "scale set pehkui:base 2.7777777777777777 @s",
            "scale set pehkui:motion 0.36 @s", "scale set pehkui:step_height 1.2 @s");
    /**
     * The human commands clear the base and motion delays and set all three scales to 1.
     */
    static final List<String> HUMAN = List.of("scale delay set pehkui:base 0 @s", "scale delay set pehkui:motion 0 @s",
            "scale set pehkui:base 1 @s", "scale set pehkui:motion 1 @s", "scale set pehkui:step_height 1 @s");

    double value(Attribute a) { return player.m_21051_(a).m_22135_(); }
    boolean giant() { return player.m_19880_().contains("rads_giant_mode"); }
    /**
     * Applies damage of the given type with no source entity and returns the health left.
     */
    float hurt(DamageType type, float amount) { player.m_6469_(new DamageSource(type, null, null), amount); return player.m_21223_(); }

    /**
     * Adds both the origin tag and the request tag and ticks once, so each call toggles the form.
     */
    void request() {
        player.m_20049_("rads_nephilim");
        player.m_20049_("rads_giant_request");
        host.tick();
    }

    @Test
    void nephilimReachOneBlockFurtherWhileNephilim() {
        player.m_20049_("rads_nephilim");
        host.tick(20);
        // With the origin, block reach goes from 4.5 to 5.5 and entity reach from 3.0 to 4.0; both
        // return once the origin is lost.
        assertEquals(5.5, value(ForgeMod.BLOCK_REACH.get()), 1e-9);
        assertEquals(4.0, value(ForgeMod.ENTITY_REACH.get()), 1e-9);
        player.m_20137_("rads_nephilim");
        host.tick(20);
        assertEquals(4.5, value(ForgeMod.BLOCK_REACH.get()), 1e-9);
        assertEquals(3.0, value(ForgeMod.ENTITY_REACH.get()), 1e-9);
    }

    @Test
    void giantRequestUnderOpenSkyMakesAGiantAndAgainMakesAHuman() {
        request();
        assertTrue(giant());
        // The request tag is consumed, gravity doubles from 0.08 to 0.16, max health is 30, and
        // f_19600_ sits at amplifier 1 with f_19596_ at 0.
        assertFalse(player.m_19880_().contains("rads_giant_request"));
        assertEquals(0.16, value(ForgeMod.ENTITY_GRAVITY.get()), 1e-9);
        assertEquals(30, player.m_21233_());
        assertEquals(GIANT, commands());
        assertEquals(1, player.m_21124_(MobEffects.f_19600_).m_19564_());
        assertEquals(0, player.m_21124_(MobEffects.f_19596_).m_19564_());
        request();
        assertFalse(giant());
        assertEquals(0.08, value(ForgeMod.ENTITY_GRAVITY.get()), 1e-9);
        assertEquals(20, player.m_21233_());
        // The human commands follow the six giant ones at indices 6 to 10, f_19600_ drops to
        // amplifier 0 and f_19596_ is removed.
        assertEquals(HUMAN, commands().subList(6, 11));
        assertEquals(0, player.m_21124_(MobEffects.f_19600_).m_19564_());
        assertNull(player.m_21124_(MobEffects.f_19596_));
    }

    @Test
    void aCeilingWithinFiveBlocksKeepsTheNephilimHuman() {
        // A block at y 68 refuses the form, with no commands, attribute change or sound; the same
        // block at y 69 is out of range, and the form starts.
        host.level.m_46597_(new BlockPos(0, 68, 0), Blocks.f_50069_.m_49966_());
        request();
        assertFalse(giant());
        assertEquals(List.of(), commands());
        assertEquals(20, player.m_21233_());
        assertEquals(0.08, value(ForgeMod.ENTITY_GRAVITY.get()), 1e-9);
        assertEquals(List.of(), host.level.sounds);
        host.level.m_46597_(new BlockPos(0, 68, 0), Blocks.f_50016_.m_49966_());
        host.level.m_46597_(new BlockPos(0, 69, 0), Blocks.f_50069_.m_49966_());
        request();
        assertTrue(giant());
    }

    @Test
    void deathRespawnAndLosingTheOriginRevertTheGiant() {
        request();
        // Death and respawn each end the form.
        post(new LivingDeathEvent(player, player.m_269291_().m_269047_()));
        assertFalse(giant());
        assertEquals(20, player.m_21233_());
        request();
        post(new PlayerEvent.PlayerRespawnEvent(player));
        assertFalse(giant());
        host.tick(30);
        // Five "base 1" commands at this point pin down how many resets death, respawn and the
        // following 30 ticks issue together.
        assertEquals(5, commands().stream().filter("scale set pehkui:base 1 @s"::equals).count());
        request();
        // Losing the origin reverts the form, gravity and max health within 40 ticks.
        player.m_20137_("rads_nephilim");
        host.tick(40);
        assertFalse(giant());
        assertEquals(0.08, value(ForgeMod.ENTITY_GRAVITY.get()), 1e-9);
        assertEquals(20, player.m_21233_());
    }

    @Test
    void giantJumpsHighTakesNoFallDamageAndSlamsAfterMoreThanTwentyBlocks() {
        ZombieVillager zombie = EntityType.f_20530_.m_20615_(host.level);
        zombie.m_6034_(1.5, 64, 0.5);
        host.level.m_7967_(zombie);
        request();
        player.m_20334_(0.2, 0.42, 0.1);
        post(new LivingEvent.LivingJumpEvent(player));
        // A giant's jump adds 0.55 to the vertical speed, taking it from 0.42 to 0.97, and leaves
        // the horizontal speed alone.
        assertEquals(new Vec3(0.2, 0.97, 0.1), player.m_20184_());
        DamageSource fall = new DamageSource(DamageSource.FALL, null, null);
        // A 20-block fall harms neither the player nor the zombie one block away. At 21 blocks the
        // player stays at 20 health while the zombie is hurt, and m_142535_ returns false both
        // times.
        assertFalse(player.m_142535_(20, 1, fall));
        assertEquals(20, zombie.m_21223_());
        assertFalse(player.m_142535_(21, 1, fall));
        assertEquals(20, player.m_21223_());
        assertTrue(zombie.m_21223_() < 20);
    }

    @Test
    void onlyGiantsHalveProjectilesAndOnlyTheirOwnSlamSparesThem() {
        player.m_20049_("rads_nephilim");
        // Before the form, an arrow of 4 does its full 4, leaving 16.
        assertEquals(16, hurt(DamageSource.ARROW, 4));
        request();
        // As a giant, an arrow of 8 does only 4, leaving 12, while a generic 4 is not halved,
        // leaving 8.
        assertEquals(12, hurt(DamageSource.ARROW, 8));
        assertEquals(8, hurt(DamageSource.GENERIC, 4));
        player.m_142535_(21, 1, new DamageSource(DamageSource.FALL, null, null));
        // An explosion with no source entity after the slam still hurts the giant, so only the
        // giant's own slam spares it.
        host.level.m_254849_(null, 0.5, 64, 0.5, 1, Level.ExplosionInteraction.MOB);
        assertTrue(player.m_21223_() < 8);
    }
}
