/*
 * Tests the kitsune origin: lowered max health with effect gifts, a fox form toggled by a request
 * tag, and a fireball shot. The fox form rescales the player through commands and syncs its tag to
 * the client. The fireball's cooldown is sent as a NinjaLockPacket. Requests are tags that the mod
 * handles on the next tick.
 */
package com.alrebex.radsoriginmod;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;

class KitsuneTest extends HostTest {
    /**
     * Returns the amplifier, or -1 when the player lacks the effect, so the arrays below compare
     * presence and strength together.
     */
    private int amp(MobEffect e) {
        MobEffectInstance i = player.m_21124_(e);
        return i == null ? -1 : i.m_19564_();
    }

    private void request(String tag) {
        player.m_20049_(tag);
        host.tick();
    }

    private List<LargeFireball> fireballs() {
        return host.level.entities().stream().filter(LargeFireball.class::isInstance).map(LargeFireball.class::cast).toList();
    }

    @Test
    void frailtyAndGifts() {
        player.m_20049_("rads_kitsune");
        host.tick(20);
        // The origin alone sets max health to 18 and gives the first two effects at amplifier 0.
        assertEquals(18, player.m_21233_());
        assertArrayEquals(new int[] {0, 0, -1, -1}, new int[] {amp(MobEffects.f_19600_), amp(MobEffects.f_19596_), amp(MobEffects.f_19603_), amp(MobEffects.f_19607_)});
    }

    @Test
    void foxFormOnRequestAndLeavingNeedsStandingRoom() {
        player.m_20049_("rads_kitsune");
        host.tick(20);
        request("rads_fox_request");
        assertTrue(player.m_19880_().contains("rads_fox_mode"));
        // In fox form max health is 10 and both attributes read 0; one state packet reaches the
        // client, and the gifts go from 0, 0, -1, -1 to 1, 1, 0, 0.
        assertEquals(10, player.m_21233_());
        assertEquals(0, player.m_21051_(Attributes.f_22284_).m_22135_());
        assertEquals(0, player.m_21051_(Attributes.f_22285_).m_22135_());
        assertEquals(List.of(Const.FOX_SCALE_COMMANDS), commands());
        assertEquals(1, sent(FoxStatePacket.class).size());
        assertTrue(host.localPlayer.m_19880_().contains("rads_fox_mode"));
        assertArrayEquals(new int[] {1, 1, 0, 0}, new int[] {amp(MobEffects.f_19600_), amp(MobEffects.f_19596_), amp(MobEffects.f_19603_), amp(MobEffects.f_19607_)});

        // A block at y 65 leaves no room to stand, so the request keeps the fox form; once that
        // block is air again, the form ends and max health is back to 18.
        host.level.m_46597_(new BlockPos(0, 65, 0), Blocks.f_50069_.m_49966_());
        request("rads_fox_request");
        assertTrue(player.m_19880_().contains("rads_fox_mode"));
        host.level.m_46597_(new BlockPos(0, 65, 0), Blocks.f_50016_.m_49966_());
        request("rads_fox_request");
        assertFalse(player.m_19880_().contains("rads_fox_mode"));
        assertFalse(host.localPlayer.m_19880_().contains("rads_fox_mode"));
        assertEquals(18, player.m_21233_());
        // The normal scale commands are expected right after the fox ones, at indices 6 to 12.
        assertEquals(List.of(Const.NORMAL_SCALE_COMMANDS), commands().subList(6, 13));
    }

    @Test
    void foxFormEndsOnDeathRespawnAndWhenTheOriginIsLost() {
        player.m_20049_("rads_kitsune");
        request("rads_fox_request");
        // Death drops the tag and resets max health to 20 at once.
        post(new LivingDeathEvent(player, player.m_269291_().m_269047_()));
        assertFalse(player.m_19880_().contains("rads_fox_mode"));
        assertEquals(20, player.m_21233_());
        // The tag is added by hand to show that respawn clears it even without a request.
        player.m_20049_("rads_fox_mode");
        post(new PlayerEvent.PlayerRespawnEvent(player));
        assertFalse(player.m_19880_().contains("rads_fox_mode"));
        request("rads_fox_request");
        // Losing the origin clears the fox form within 40 ticks and restores max health to 20.
        player.m_20137_("rads_kitsune");
        host.tick(40);
        assertFalse(player.m_19880_().contains("rads_fox_mode"));
        assertEquals(20, player.m_21233_());
    }

    @Test
    void fireballAlongTheLookWithCooldownAndLifetime() {
        player.m_20049_("rads_kitsune");
        player.m_146922_(-90); // looking along +x
        request("rads_fireball_request");
        LargeFireball ball = fireballs().get(0);
        // Facing +x, the ball starts at x 2.0, 0.2 below eye height, moving at 1.0 along x and
        // owned by the player.
        assertEquals(2.0, ball.m_20185_(), 1e-6);
        assertEquals(player.m_20188_() - 0.2, ball.m_20186_(), 1e-6);
        assertEquals(1.0, ball.m_20184_().f_82479_, 1e-6);
        assertEquals(player, ball.m_19749_());
        assertEquals(1, sent(NinjaLockPacket.class).size());
        // The ball lives exactly 100 ticks after launch.
        host.tick(99);
        assertTrue(ball.m_6084_());
        host.tick();
        assertFalse(ball.m_6084_());
        // 198 more ticks put the next request at 299 ticks after launch, so it is refused; the one
        // at 300 fires and sends a second lock packet.
        host.tick(198);
        request("rads_fireball_request");
        assertEquals(List.of(), fireballs());
        request("rads_fireball_request");
        assertEquals(1, fireballs().size());
        assertEquals(2, sent(NinjaLockPacket.class).size());
    }
}
