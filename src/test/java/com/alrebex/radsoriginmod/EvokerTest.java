/*
 * Drives the evoker origin through the shared Host world. Tags added to the player stand for the
 * origin and for summon requests, and host.tick advances game time. The helpers read back living
 * entities, AI goal classes, played sounds and the last packet of a type. Timings follow game
 * time, so each test counts its ticks from a fresh world and asserts at exact tick boundaries.
 * Timer packets are compared as space-joined field strings, such as "600 600".
 */
package com.alrebex.radsoriginmod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.registries.ForgeRegistries;

class EvokerTest extends HostTest {
    <T extends Entity> List<T> alive(Class<T> c) {
        // Filters every level entity by class and by m_6084_, so killed or expired summons drop
        // out of the counts; the list keeps the level's iteration order.
        return host.level.entities().stream().filter(e -> c.isInstance(e) && e.m_6084_()).map(c::cast).toList();
    }

    /**
     * Maps each goal wrapper in the selector to the class of the goal it wraps, so a test can
     * assert the exact goal set, such as a single ServeOwnerGoal, without comparing instances.
     */
    static List<?> goals(GoalSelector s) { return s.m_148105_().stream().map(w -> w.m_26015_().getClass()).toList(); }

    /** The fields of the last message of a type, e.g. "40 1". */
    static String last(Class<?> type) throws Exception {
        // Throws an index exception when no message of the type was sent, so every call also
        // asserts that at least one was.
        List<?> all = sent(type);
        Object m = all.get(all.size() - 1);
        StringBuilder b = new StringBuilder();
        // Field values are read reflectively in getDeclaredFields order, and each gets a leading
        // space that substring(1) strips from the front.
        for (var f : type.getDeclaredFields()) { f.setAccessible(true); b.append(' ').append(f.get(m)); }
        return b.substring(1);
    }

    static RandomSource rng(double d) {
        // A fixed random source: both floating draws return d and bounded ints return 0, so a test
        // can force a roll to pass (0.3) or fail (0.35).
        return new RandomSource() {
            public double m_188500_() { return d; }
            public float m_188501_() { return (float) d; }
            public int m_188503_(int bound) { return 0; }
        };
    }

    /**
     * Tags the player and runs one tick, so the mod handles the request during that tick.
     */
    void request(String tag) { player.m_20049_(tag); host.tick(); }

    /**
     * Compares by identity against the recorded sound events and counts every play of that sound
     * so far.
     */
    long sounds(Object sound) { return host.level.sounds.stream().filter(s -> s.sound() == sound).count(); }

    @Test
    void evokerLosesFourMaxHealthUntilTheOriginIsGone() {
        player.m_20049_("rads_evoker");
        host.tick(20);
        // Twenty ticks are enough for the asserted value to drop from 20 to 16 while the tag is
        // present, and to return to 20 once the tag is removed.
        assertEquals(16, player.m_21233_());
        player.m_20137_("rads_evoker");
        host.tick(20);
        assertEquals(20, player.m_21233_());
    }

    @Test
    void vexRequestSummonsThreeServantsRefusesWhileOutAndCoolsDownAfterTheLastDies() throws Exception {
        player.m_20049_("rads_evoker");
        request("rads_vex_request");
        List<Vex> vexes = alive(Vex.class);
        assertEquals(3, vexes.size());
        for (Vex v : vexes) {
            assertEquals(player.m_20148_(), ServeOwnerGoal.ownerOf(v));
            // Each of the three vexes stands on a circle of radius 1.5 around x 0.5, z 0.5 at
            // height 65 and is tied to the player's UUID, with only the serve-owner target goal
            // and the follow-owner goal left.
            assertEquals(1.5, Math.hypot(v.m_20185_() - 0.5, v.m_20189_() - 0.5), 1e-9);
            assertEquals(65, v.m_20186_());
            assertEquals(List.of(ServeOwnerGoal.class), goals(v.f_21346_));
            assertEquals(List.of(FollowOwnerGoal.class), goals(v.f_21345_));
        }
        // While vexes are out, the timer packet reads "40 1" until the cooldown starts.
        assertEquals("40 1", last(VexTimerPacket.class));
        // A second request while the three are alive spawns none and plays the refusal sound once.
        request("rads_vex_request");
        assertEquals(3, alive(Vex.class).size());
        assertEquals(1, sounds(SoundEvents.f_11797_));
        vexes.forEach(Vex::m_6074_); // game time 2: ready at 602
        // Killing the last vex starts the full cooldown: 600 ticks remaining of a total of 600.
        assertEquals("600 600", last(VexTimerPacket.class));
        // 598 ticks bring game time to 600, so the next request tick lands at 601, before the
        // ready time of 602, and is refused with the same sound; the following request, at 602,
        // summons three again.
        host.tick(598);
        request("rads_vex_request");
        assertEquals(2, sounds(SoundEvents.f_11797_));
        assertEquals(0, alive(Vex.class).size());
        request("rads_vex_request");
        assertEquals(3, alive(Vex.class).size());
    }

    @Test
    void vexesNeverSeenDyingStartTheCooldownFortyTicksAfterTheirLifespan() throws Exception {
        player.m_20049_("rads_evoker");
        host.tick(9);
        request("rads_vex_request"); // at 10, lifespan ends at 610
        // At 640 the vexes are 30 ticks past their lifespan, but the timer still reads "40 1"
        // because the cooldown waits 40 ticks after the lifespan ends.
        host.tick(630);
        assertEquals("40 1", last(VexTimerPacket.class));
        host.tick(10); // 650: gone at 610, ready at 1210
        // 1210 minus 650 gives the 560 remaining of the 600-tick cooldown.
        assertEquals("560 600", last(VexTimerPacket.class));
    }

    @Test
    void illusionerComesOneAtATimeExpiresAfter3000TicksAndRecharges() throws Exception {
        player.m_20049_("rads_evoker");
        host.tick(19);
        request("rads_illusioner_request"); // at 20, expires at 3020
        Illusioner il = alive(Illusioner.class).get(0);
        assertEquals(player.m_20148_(), ServeOwnerGoal.ownerOf(il));
        assertEquals(List.of(ServeOwnerGoal.class), goals(il.f_21346_));
        assertEquals(List.of(FollowOwnerGoal.class), goals(il.f_21345_));
        // The bar packet reads true 1 1 while the illusioner is out, and a second request keeps
        // the count at one.
        assertEquals("true 1 1", last(IllusionerBarPacket.class));
        request("rads_illusioner_request");
        assertEquals(1, alive(Illusioner.class).size());
        // 2998 more ticks leave it alive, and the next tick removes it, after which the bar shows
        // a full 600-tick recharge.
        host.tick(2998);
        assertTrue(il.m_6084_());
        host.tick();
        assertFalse(il.m_6084_());
        assertEquals("false 600 600", last(IllusionerBarPacket.class));
        // Respawn sends both timers reset, as "false 0 1" and "0 1", but logging in resends the
        // recharge still pending, and the refused request below shows that the recharge is kept.
        post(new PlayerEvent.PlayerRespawnEvent(player));
        assertEquals("false 0 1", last(IllusionerBarPacket.class));
        assertEquals("0 1", last(VexTimerPacket.class));
        post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertEquals("false 600 600", last(IllusionerBarPacket.class));
        // As with the vexes, the first request after 598 ticks is refused and the next one spawns.
        host.tick(598);
        request("rads_illusioner_request");
        assertEquals(0, alive(Illusioner.class).size());
        request("rads_illusioner_request"); // 3620
        il = alive(Illusioner.class).get(0);
        il.m_6074_(); // its death starts the recharge
        assertEquals("false 600 600", last(IllusionerBarPacket.class));
    }

    @Test
    void hurtEvokerRaisesTwoFangRingsOnALuckyRollThenCoolsDown() {
        player.m_20049_("rads_evoker");
        // A DamageSource caused by this mob is what triggers the fangs; a generic hit with no
        // source and the player's own attack do not, even on the passing roll.
        Mob z = EntityType.f_20530_.m_20615_(host.level);
        host.level.m_7967_(z);
        DamageSource bite = new DamageSource(DamageSource.MOB_ATTACK, z, z);
        // With 0.35 the bite fails the roll, and 0.3 passes for every later hit in this test.
        player.f_19796_ = rng(0.35);
        player.m_6469_(bite, 1);
        player.f_19796_ = rng(0.3);
        player.m_6469_(new DamageSource(DamageSource.GENERIC, null, null), 1);
        player.m_6469_(new DamageSource(DamageSource.PLAYER_ATTACK, player, player), 1);
        assertEquals(0, alive(EvokerFangs.class).size());
        player.m_6469_(bite, 1);
        List<EvokerFangs> fangs = alive(EvokerFangs.class);
        // The twenty fangs form two rings, all owned by the player: the first eight at radius 1.8
        // with no warmup, and the other twelve at radius 3.2 with a warmup of 6.
        assertEquals(20, fangs.size());
        for (int i = 0; i < 20; i++) {
            EvokerFangs f = fangs.get(i);
            assertSame(player, f.owner);
            assertEquals(i < 8 ? 0 : 6, f.warmupDelay);
            assertEquals(i < 8 ? 1.8 : 3.2, Math.hypot(f.m_20185_() - 0.5, f.m_20189_() - 0.5), 1e-9);
        }
        // The inner ring's eight sounds have played after 5 ticks, and the outer twelve join on
        // the sixth.
        host.tick(5);
        assertEquals(8, sounds(SoundEvents.f_11865_));
        host.tick();
        assertEquals(20, sounds(SoundEvents.f_11865_));
        // At 5 + 1 + 53 = 59 ticks after the rings, a bite adds no fangs; at 60 ticks it raises
        // another twenty.
        host.tick(53);
        player.m_6469_(bite, 1);
        assertEquals(20, alive(EvokerFangs.class).size());
        host.tick();
        player.m_6469_(bite, 1);
        assertEquals(40, alive(EvokerFangs.class).size());
    }

    @Test
    void villagersAreOffLimitsButWeakenedOnesConvertWithACrossbowOrIronAxe() {
        player.m_20049_("rads_evoker");
        Villager v = EntityType.f_20492_.m_20615_(host.level);
        host.level.m_7967_(v);
        ItemStack bow = new ItemStack(Items.f_42717_, 2);
        player.m_8061_(EquipmentSlot.MAINHAND, bow);
        var talk = new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, v);
        // Talking to a villager without the effect is cancelled with CONSUME and leaves the
        // villager alive.
        assertTrue(post(talk));
        assertEquals(InteractionResult.CONSUME, talk.getCancellationResult());
        assertTrue(v.m_6084_());
        // Once the villager carries the f_19613_ effect, the same interaction turns it into a
        // Pillager that holds the crossbow with m_21532_ true, and it takes one crossbow from the
        // player's stack of two.
        v.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100));
        assertTrue(post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, v)));
        Pillager p = alive(Pillager.class).get(0);
        assertEquals(Items.f_42717_, p.m_21205_().m_41720_());
        assertTrue(p.m_21532_());
        assertFalse(v.m_6084_());
        assertEquals(1, bow.m_41613_());

        // In creative mode an iron axe turns a villager into a Vindicator holding the axe, and the
        // player's stack stays at 1.
        player.m_143403_(GameType.CREATIVE);
        v = EntityType.f_20492_.m_20615_(host.level);
        host.level.m_7967_(v);
        v.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100));
        player.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(Items.f_42386_));
        post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, v));
        assertEquals(Items.f_42386_, alive(Vindicator.class).get(0).m_21205_().m_41720_());
        assertEquals(1, player.m_21205_().m_41613_());

        // On the client side the event is cancelled with SUCCESS, but nothing converts: the stack
        // stays at 1 and no new Pillager appears.
        var local = host.localPlayer;
        local.m_20049_("rads_evoker");
        local.m_8061_(EquipmentSlot.MAINHAND, bow);
        v = EntityType.f_20492_.m_20615_(host.clientLevel);
        v.m_7292_(new MobEffectInstance(MobEffects.f_19613_, 100));
        talk = new PlayerInteractEvent.EntityInteract(local, InteractionHand.MAIN_HAND, v);
        assertTrue(post(talk));
        assertEquals(InteractionResult.SUCCESS, talk.getCancellationResult());
        assertEquals(1, bow.m_41613_());
        assertEquals(1, alive(Pillager.class).size());

        Block b = new Block();
        // A block registered under the easy_villagers namespace, with nanoTime keeping the
        // registry name unique, is refused on right click with FAIL.
        ForgeRegistries.BLOCKS.register(new ResourceLocation("easy_villagers", "b" + System.nanoTime()), b);
        BlockPos pos = new BlockPos(3, 64, 3);
        host.level.m_46597_(pos, b.m_49966_());
        var click = new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos);
        assertTrue(post(click));
        assertEquals(InteractionResult.FAIL, click.getCancellationResult());
        // Without the origin tag, the villager interaction is no longer cancelled.
        player.m_20137_("rads_evoker");
        assertFalse(post(new PlayerInteractEvent.EntityInteract(player, InteractionHand.MAIN_HAND, EntityType.f_20492_.m_20615_(host.level))));
    }
}
