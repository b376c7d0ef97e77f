/*
 * Handles Kitsune on the server from the end of each player tick. Every second it syncs a
 * one-heart health modifier. It consumes request tags set elsewhere, once each, to toggle fox form
 * or throw a fireball. Every 10 ticks it reapplies fox modifiers and gifts. Fox state lives in the
 * rads_fox_mode tag plus three attribute modifiers with fixed UUIDs; leaveFox undoes both, and
 * death, respawn and loss of the race all go through it. Tracking and login events resend fox
 * state so clients can render it.
 */
package com.alrebex.radsoriginmod;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.LargeFireball;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Kitsune: one heart less max health, a fireball on request with a 15 s
 * cooldown, and a toggleable fox form (four hearts less, no armor or
 * toughness) with stronger gifts.
 * Form state is server-authoritative (rads_fox_mode); clients mirror it via
 * the fox packet.
 */
public class KitsuneEvents {

    /**
     * Fixed UUIDs let each modifier be found and replaced or removed on every pass instead of
     * piling up.
     */
    private static final UUID HEALTH = UUID.fromString("c1a2b3d4-0003-4a00-9c10-1e0000000003");
    private static final UUID FOX_HEALTH = UUID.fromString("c1a2b3d4-0003-4a00-9c10-1e0000000004");
    private static final UUID FOX_ARMOR = UUID.fromString("c1a2b3d4-0003-4a00-9c10-1e0000000005");
    private static final UUID FOX_TOUGHNESS = UUID.fromString("c1a2b3d4-0003-4a00-9c10-1e0000000006");

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.side.isClient()) return;
        if (!(event.player instanceof ServerPlayer player)) return;
        boolean kitsune = Util.isKitsune(player);

        if (player.f_19797_ % 20 == 0) {
            // Runs for every player, and the kitsune flag tells VampireEvents.setModifier whether
            // the -2.0 (one heart) modifier applies. A player who changes race is handled by this
            // same call.
            VampireEvents.setModifier(player, Attributes.f_22276_, HEALTH, "Kitsune frailty", -Const.KITSUNE_HEALTH_PENALTY, kitsune);
        }

        if (!kitsune) {
            // Pending requests are discarded so they cannot fire later if the player becomes a
            // Kitsune again.
            player.m_20137_(Const.FOX_REQUEST);
            player.m_20137_(Const.FIREBALL_REQUEST);
            // Checked every 40 ticks against either the fox tag or a leftover FOX_HEALTH modifier,
            // so a partial fox state is also cleared.
            if (player.f_19797_ % 40 == 0 && (Util.isFox(player) || hasFoxModifiers(player))) {
                leaveFox(player);
            }
            return;
        }

        // Each request tag is removed before it is acted on, so a tag set once triggers exactly
        // one toggle or throw.
        if (player.m_19880_().contains(Const.FOX_REQUEST)) {
            player.m_20137_(Const.FOX_REQUEST);
            toggleFox(player);
        }
        if (player.m_19880_().contains(Const.FIREBALL_REQUEST)) {
            player.m_20137_(Const.FIREBALL_REQUEST);
            throwFireball(player);
        }

        if (Util.isFox(player)) {
            if (player.f_19797_ % 40 == 0) Network.sendFox(player, true); // periodic resync for clients
        }

        // ── fox modifiers and gifts, refreshed every 10 ticks ──
        if (player.f_19797_ % 10 == 0) {
            // Modifiers are reapplied before gifts, so anything that removed them is corrected
            // within 10 ticks.
            if (Util.isFox(player)) enforceFox(player);
            refreshGifts(player);
        }
    }

    /** Strength and Speed always (stronger as a fox); Jump Boost and Fire Resistance only as a fox. */
    private void refreshGifts(ServerPlayer player) {
        // Amplifier 1 (level II) as a fox, 0 (level I) otherwise. -1 makes Gifts.set strip Jump
        // Boost and Fire Resistance outside fox form.
        int amp = Util.isFox(player) ? 1 : 0;
        Gifts.set(player, MobEffects.f_19600_, amp);
        Gifts.set(player, MobEffects.f_19596_, amp);
        Gifts.set(player, MobEffects.f_19603_, Util.isFox(player) ? 0 : -1);
        Gifts.set(player, MobEffects.f_19607_, Util.isFox(player) ? 0 : -1);
    }

    private static boolean hasFoxModifiers(ServerPlayer player) {
        // Detects a lingering FOX_HEALTH modifier even when the fox tag is gone, so cleanup still
        // runs when tag and modifiers disagree.
        AttributeInstance health = player.m_21051_(Attributes.f_22276_);
        return health != null && health.m_22111_(FOX_HEALTH) != null;
    }

    private void toggleFox(ServerPlayer player) {
        if (Util.isFox(player)) {
            // only leave fox form when there is room to stand up
            AABB box = new AABB(player.m_20185_() - 0.3, player.m_20186_(), player.m_20189_() - 0.3,
                    player.m_20185_() + 0.3, player.m_20186_() + 1.8, player.m_20189_() + 0.3);
            // The box is a standing-sized 0.6 by 1.8 volume at the feet. If m_45756_ rejects it,
            // the request is dropped and the player stays a fox.
            if (!player.m_9236_().m_45756_(player, box)) return;
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11951_, SoundSource.PLAYERS, 1.2f, 0.9f);
            leaveFox(player);
        } else {
            // Entering fox form needs no space check, unlike leaving it.
            player.m_20049_(Const.FOX_MODE);
            player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11944_, SoundSource.PLAYERS, 1.2f, 1.0f);
            enforceFox(player);
            ScaleUtil.setFoxSize(player, true);
            // The new state is sent straight away instead of waiting for the 40-tick resync.
            Network.sendFox(player, true);
            refreshGifts(player);
        }
    }

    private void enforceFox(ServerPlayer player) {
        // four hearts less, armor and toughness removed
        VampireEvents.setModifier(player, Attributes.f_22276_, FOX_HEALTH, "Fox health", -Const.FOX_HEALTH_PENALTY, true);
        // -100 armor and toughness take both to their floor whatever the player wears.
        VampireEvents.setModifier(player, Attributes.f_22284_, FOX_ARMOR, "Fox armor", -100.0, true);
        VampireEvents.setModifier(player, Attributes.f_22285_, FOX_TOUGHNESS, "Fox toughness", -100.0, true);
    }

    private void leaveFox(ServerPlayer player) {
        player.m_20137_(Const.FOX_MODE);
        // Passing false removes the modifiers, so the 0.0 amount plays no part.
        VampireEvents.setModifier(player, Attributes.f_22276_, FOX_HEALTH, "Fox health", 0.0, false);
        VampireEvents.setModifier(player, Attributes.f_22284_, FOX_ARMOR, "Fox armor", 0.0, false);
        VampireEvents.setModifier(player, Attributes.f_22285_, FOX_TOUGHNESS, "Fox toughness", 0.0, false);
        ScaleUtil.setFoxSize(player, false);
        Network.sendFox(player, false);
        // Non-Kitsune callers get no gift refresh, so their gifts lapse when the 60-tick duration
        // runs out.
        if (Util.isKitsune(player)) refreshGifts(player);
    }

    private void throwFireball(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        long now = level.m_46467_();
        // While game time is below the stored ready tick, the request is dropped; its tag was
        // already removed.
        if (now < player.getPersistentData().m_128454_(Const.FIREBALL_READY_AT)) return;
        // 15 s cooldown
        player.getPersistentData().m_128356_(Const.FIREBALL_READY_AT, now + Const.FIREBALL_COOLDOWN_TICKS);
        // Sends 300 and 300 through Network.sendNinjaLock, matching the cooldown length.
        Network.sendNinjaLock(player, 300, 300);
        Vec3 look = player.m_20154_();

        LargeFireball fireball = new LargeFireball(level, player, look.f_82479_, look.f_82480_, look.f_82481_, Const.FIREBALL_EXPLOSION_POWER);
        // Starts 1.5 blocks ahead along the look vector. Looking straight along +x, it spawns 1.5
        // blocks east of the player, 0.2 below the m_20188_ height.
        fireball.m_6034_(player.m_20185_() + look.f_82479_ * 1.5, player.m_20188_() - 0.2 + look.f_82480_ * 1.5,
                player.m_20189_() + look.f_82481_ * 1.5);
        level.m_7967_(fireball);

        // remove the fireball if it is still flying after 5 s
        Scheduler.later(100, () -> {
            // The lambda keeps the entity reference, and m_146870_ runs only if m_6084_ still
            // reports it.
            if (fireball.m_6084_()) fireball.m_146870_();
        });

        level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11705_, SoundSource.PLAYERS, 0.8f, 1.0f);
    }

    @SubscribeEvent
    public void onDeath(LivingDeathEvent event) {
        if (event.getEntity() instanceof ServerPlayer player && (Util.isFox(player) || hasFoxModifiers(player))) {
            leaveFox(player); // drop fox form and fox sizing on death
        }
    }

    @SubscribeEvent
    public void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        // Checked again here because respawn gives a new player entity, which must not keep fox
        // modifiers or size.
        if (Util.isFox(player) || hasFoxModifiers(player)) leaveFox(player);
        if (Util.isKitsune(player)) {
            // reapply normal size a few times after respawn
            for (int delay : new int[] {2, 10, 30}) {
                // Normal size is reapplied 2, 10 and 30 ticks after respawn. Each pass is skipped
                // if the player is a fox again by then.
                Scheduler.later(delay, () -> { if (!Util.isFox(player)) ScaleUtil.setFoxSize(player, false); });
            }
        }
    }

    @SubscribeEvent
    public void onStartTracking(PlayerEvent.StartTracking event) {
        if (event.getTarget() instanceof ServerPlayer target && Util.isFox(target)
                && event.getEntity() instanceof ServerPlayer viewer) {
            Network.sendFoxTo(viewer, target, true); // new viewers learn the fox state
        }
    }

    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // The logging-in player gets their own fox state, which the tracking event does not cover
        // for themselves.
        if (event.getEntity() instanceof ServerPlayer player && Util.isFox(player)) {
            Network.sendFox(player, true);
        }
    }
}
