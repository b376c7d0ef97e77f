/*
 * Exercises the quantum mode. A tagged request on a tick enters or leaves the mode; leaving gives
 * an f_19613_ effect scaled by time spent inside, and a hit or losing the origin forces an exit
 * that locks re-entry for 600 ticks. Inside the mode, lead and bedrock stop movement, the client
 * sinks while sneaking, the player's actions and incoming attacks are cancelled, and nearby
 * hunters drop their targets. Helpers compare sent packets as comma-joined field values and set
 * game time so each request lands on a chosen tick.
 */
package com.alrebex.radsoriginmod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.animal.Wolf;
import net.minecraft.world.entity.monster.ZombieVillager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.registries.ForgeRegistries;

class QuantumTest extends HostTest {
    /**
     * Registers a plain block as minecraft:lead_block on first use; the collision tests expect
     * this id to stop a quantum player.
     */
    static Block lead() {
        ResourceLocation id = new ResourceLocation("lead_block");
        Block b = ForgeRegistries.BLOCKS.getValue(id);
        if (b == null) ForgeRegistries.BLOCKS.register(id, b = new Block());
        return b;
    }

    /** The packet's fields, comma-separated in declaration order. */
    static String fields(Object o) {
        // Each value goes through String.valueOf, so a packet holding entity id 7 and true reads
        // as "7,true".
        return Arrays.stream(o.getClass().getDeclaredFields()).map(f -> {
            try { f.setAccessible(true); return String.valueOf(f.get(o)); } catch (ReflectiveOperationException e) { throw new AssertionError(e); }
        }).collect(Collectors.joining(","));
    }

    /**
     * Fails with an index error if no packet of the type was sent.
     */
    static <T> String last(Class<T> type) { List<T> l = sent(type); return fields(l.get(l.size() - 1)); }

    /** Runs the tick at level time `at` with a pending request. */
    void request(long at) {
        // Both tags are set on every call, so the player regains the origin even if a test removed
        // it.
        player.m_20049_("rads_quantum");
        player.m_20049_("rads_quantum_request");
        host.level.setGameTime(at - 1);
        host.tick();
    }

    boolean in() { return Util.inQuantum(player); }
    /**
     * Reads 0 when no lock has been written, since a missing long tag reads as 0.
     */
    long lockedUntil() { return player.getPersistentData().m_128454_("rads_quantum_locked_until"); }
    void put(int x, int y, int z, Block b) { host.level.m_46597_(new BlockPos(x, y, z), b.m_49966_()); }
    void move(double x, double z) { player.m_6034_(x, 64, z); host.tick(); }

    ZombieVillager zombie(double x) {
        ZombieVillager z = EntityType.f_20530_.m_20615_(host.level);
        z.m_6034_(x, 64, 0.5);
        host.level.m_7967_(z);
        return z;
    }

    @Test
    void requestEntersAndLeavesWithWeaknessAndAHitForcesALockedExit() {
        request(1000);
        assertTrue(in());
        // State packet fields are the player's entity id and whether the mode is on.
        assertEquals(player.m_19879_() + ",true", last(QuantumStatePacket.class));
        request(3000);
        assertFalse(in());
        assertEquals(player.m_19879_() + ",false", last(QuantumStatePacket.class));
        // 2000 ticks inside falls in the 1800 to 3599 band, giving amplifier 1 for 600 ticks, and
        // a requested exit sets no lock.
        MobEffectInstance weakness = player.m_21124_(MobEffects.f_19613_);
        assertEquals(1, weakness.m_19564_());
        assertEquals(600, weakness.m_19557_());
        assertEquals(0, lockedUntil());
        request(4000);
        // Queued with delay 0, the hurt runs at the end of tick 4001, so the player is still
        // inside after that tick; the forced exit happens on tick 4002, locking until 4002 + 600 =
        // 4602.
        Scheduler.later(0, () -> player.m_6469_(player.m_269291_().m_269047_(), 1));
        host.tick();
        assertTrue(in());
        host.tick();
        assertFalse(in());
        assertEquals(4602, lockedUntil());
        assertEquals("600,600", last(QuantumLockPacket.class));
        // At 4601 the lock still holds, and at 4602 it has ended.
        request(4601);
        assertFalse(in());
        request(4602);
        assertTrue(in());
    }

    @Test
    void weaknessFollowsTheTimeBands() {
        // Each row holds ticks spent inside, the expected amplifier (-1 for none) and the expected
        // duration: under 600 gives nothing, 600 to 1799 gives amplifier 0 for 200, 1800 to 3599
        // gives amplifier 1 for 600, and 3600 or more gives amplifier 2 for 1200.
        long[][] cases = {{599, -1, 0}, {600, 0, 200}, {1799, 0, 200}, {1800, 1, 600}, {3599, 1, 600}, {3600, 2, 1200}};
        for (long[] c : cases) {
            player.m_21195_(MobEffects.f_19613_);
            // The first request enters at 10000, and the second leaves after c[0] ticks.
            request(10000);
            request(10000 + c[0]);
            MobEffectInstance w = player.m_21124_(MobEffects.f_19613_);
            assertEquals(c[1], w == null ? -1 : w.m_19564_(), "ticks " + c[0]);
            assertEquals(c[2], w == null ? 0 : w.m_19557_(), "ticks " + c[0]);
        }
    }

    @Test
    void losingTheOriginForcesALockedExitAndZeroDamageDoesNot() {
        request(1000);
        // A hurt event with zero damage does not force an exit.
        post(new LivingHurtEvent(player, player.m_269291_().m_269047_(), 0));
        host.tick();
        assertTrue(in());
        player.m_20137_("rads_quantum");
        // Without the origin, the pending request is cleared and the player is pushed out on tick
        // 1002, which locks until 1602.
        player.m_20049_("rads_quantum_request");
        host.tick();
        assertFalse(in());
        assertFalse(player.m_19880_().contains("rads_quantum_request"));
        assertEquals(1602, lockedUntil());
    }

    @Test
    void leadStopsAQuantumPlayerAtItsFaceWhileStoneLetsItThrough() {
        request(1000);
        put(2, 64, 0, lead());
        put(-2, 64, 0, Blocks.f_50069_);
        player.m_20334_(0.5, 0, 0.2);
        // The lead block's face is at x 2, so a player 0.6 wide stops at 1.7; the x velocity is
        // zeroed while z stays 0.2.
        move(2.0, 0.5);
        assertEquals(1.7, player.m_20185_(), 1e-6);
        assertEquals(new Vec3(0, 0, 0.2), player.m_20184_());
        // Stone lets the player through: moving from 1.7 to -1.5 ends inside the stone block at x
        // -2.
        move(-1.5, 0.5);
        assertEquals(-1.5, player.m_20185_());
    }

    @Test
    void bedrockStopsButTeleportsAndEmbeddedStartsAreLetThrough() {
        request(1000);
        put(0, 64, 2, Blocks.f_50752_);
        move(0.5, 2.5);
        // Bedrock at z 2 stops the player at 1.7 in the same way.
        assertEquals(1.7, player.m_20189_(), 1e-6);
        put(0, 64, 40, lead());
        put(0, 64, 41, lead());
        // A jump of about 39 blocks into lead is not stopped, and the next move, which starts
        // inside lead, is let through as well.
        move(0.5, 40.5);
        assertEquals(40.5, player.m_20189_());
        move(0.5, 41.5);
        assertEquals(41.5, player.m_20189_());
    }

    @Test
    void theClientSinksWhileSneakingAndLandsOnFloors() {
        request(1000);
        // Stone at y 62 has its top at 63, so the client player falling from 63.2 at -0.5 lands on
        // it with no vertical speed.
        host.clientLevel.m_46597_(new BlockPos(0, 62, 0), Blocks.f_50069_.m_49966_());
        host.localPlayer.m_6034_(0.5, 63.2, 0.5);
        host.localPlayer.m_20334_(0, -0.5, 0);
        host.tick();
        assertEquals(new Vec3(0.5, 63, 0.5), host.localPlayer.m_20182_());
        assertEquals(0, host.localPlayer.m_20184_().f_82480_);
        assertTrue(host.localPlayer.m_20096_());
        host.localPlayer.m_20260_(true);
        host.tick();
        // Sneaking in the mode sets the client's downward speed to 0.15.
        assertEquals(-0.15, host.localPlayer.m_20184_().f_82480_);
    }

    /**
     * One event for each way the player and the zombie interact: being attacked, being targeted,
     * using a block, attacking, breaking, placing and starting to use an item.
     */
    List<Event> acts(ZombieVillager z) {
        BlockPos pos = new BlockPos(0, 63, 0);
        return List.of(new LivingAttackEvent(player, player.m_269291_().m_269333_(z), 2), new LivingChangeTargetEvent(z, player),
                new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos), new AttackEntityEvent(player, z),
                new BlockEvent.BreakEvent(host.level, pos, Blocks.f_50069_.m_49966_(), player),
                new BlockEvent.EntityPlaceEvent(host.level, pos, Blocks.f_50069_.m_49966_(), player),
                new LivingEntityUseItemEvent.Start(player, ItemStack.f_41583_, 32));
    }

    @Test
    void inTheModeNothingTouchesThePlayerAndHuntersNearbyLetGo() {
        ZombieVillager near = zombie(40), far = zombie(60);
        near.m_6710_(player);
        near.m_6703_(player);
        far.m_6710_(player);
        Wolf wolf = EntityType.f_20499_.m_20615_(host.level);
        wolf.m_6034_(5, 64, 0);
        host.level.m_7967_(wolf);
        wolf.m_6925_(player.m_20148_());
        player.m_20049_("rads_quantum");
        // Outside the mode, none of these events is cancelled, and neither is a place event with
        // no entity.
        for (Event e : acts(near)) assertFalse(post(e), e.getClass().getSimpleName());
        assertFalse(post(new BlockEvent.EntityPlaceEvent(host.level, new BlockPos(0, 63, 0), Blocks.f_50069_.m_49966_(), null)));
        request(1000);
        for (Event e : acts(near)) assertTrue(post(e), e.getClass().getSimpleName());
        // Damage of 4 taken inside the mode leaves health at 20.
        player.m_6469_(player.m_269291_().m_269333_(near), 4);
        player.m_20124_(Pose.SWIMMING);
        player.m_20260_(true);
        // A swimming pose while sneaking becomes crouching, and it becomes standing once sneaking
        // stops.
        host.tick(5);
        assertTrue(in());
        assertEquals(20, player.m_21223_());
        // The zombie at x 40 drops its target and its last attacker, and the wolf's m_6120_ is
        // cleared, while the zombie at x 60 keeps its target.
        assertEquals(null, near.m_5448_());
        assertEquals(null, near.m_21188_());
        assertEquals(null, wolf.m_6120_());
        assertEquals(player, far.m_5448_());
        assertEquals(Pose.CROUCHING, player.m_20089_());
        player.m_20260_(false);
        host.tick();
        assertEquals(Pose.STANDING, player.m_20089_());
    }

    @Test
    void stateIsResentToViewersOnLoginAndAfterADimensionChange() {
        ServerPlayer viewer = new ServerPlayer(host.server, host.level, new GameProfile(UUID.randomUUID(), "Alex"));
        // Tracking that starts while the mode is off sends nothing.
        post(new PlayerEvent.StartTracking(viewer, player));
        assertEquals(List.of(), sent(QuantumStatePacket.class));
        request(1000);
        String on = player.m_19879_() + ",true";
        Network.CHANNEL.sent.clear();
        post(new PlayerEvent.StartTracking(viewer, player));
        // With the mode on, the first packet after tracking starts goes to the viewer.
        assertEquals(viewer, Network.CHANNEL.sent.get(0).target().target());
        post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertEquals(List.of(on, on), sent(QuantumStatePacket.class).stream().map(QuantumTest::fields).toList());
        assertEquals(List.of(), sent(QuantumLockPacket.class));
        post(new PlayerEvent.PlayerChangedDimensionEvent(player, Level.f_46428_, Level.f_46429_));
        // After a dimension change no packet is sent in the first 4 ticks, and the fifth tick
        // resends the on state.
        host.tick(4);
        assertEquals(2, sent(QuantumStatePacket.class).size());
        host.tick();
        assertEquals(on, last(QuantumStatePacket.class));
    }

    @Test
    void deathClearsTheModeAndRespawnClearsTheLock() {
        request(1000);
        host.level.setGameTime(5000);
        // Death at time 5000 exits without the f_19613_ effect and without a lock.
        post(new LivingDeathEvent(player, player.m_269291_().m_269047_()));
        assertFalse(in());
        assertEquals(player.m_19879_() + ",false", last(QuantumStatePacket.class));
        assertFalse(player.m_21023_(MobEffects.f_19613_));
        assertEquals(0, lockedUntil());
        request(5200);
        player.m_20137_("rads_quantum");
        // Losing the origin forces an exit on tick 5201, locking until 5801; at 5451 a login
        // reports 350 of 600 ticks left, and a respawn reports 0 and lifts the lock, so the
        // request at 5452 enters.
        host.tick();
        host.level.setGameTime(5451);
        post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertEquals("350,600", last(QuantumLockPacket.class));
        post(new PlayerEvent.PlayerRespawnEvent(player));
        assertEquals("0,600", last(QuantumLockPacket.class));
        request(5452);
        assertTrue(in());
    }
}
