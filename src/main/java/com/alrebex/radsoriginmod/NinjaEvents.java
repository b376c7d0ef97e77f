/*
 * Runs the ninja abilities on the server and mutes a ninja's movement sounds. Each server-side
 * END-phase player tick consumes request tags, sends them to saveOrReturn or toggleVanish, and
 * calls finishTeleport once the stored rads_ninja_tp_at game time is reached. It also refreshes
 * effects every 10 ticks and client flags every 40. State lives in the player's persistent data
 * (rads_ninja_saved, rads_ninja_tp_at, rads_ninja_locked_until, rads_ninja_gifts_on) plus the
 * rads_ninja_invisible tag. A first save press stores the spot, a second starts a 40-tick delay,
 * and the teleport consumes the spot and locks saving for 1200 ticks.
 */
package com.alrebex.radsoriginmod;

import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Ninja toolkit.
 *   - Vanish toggle.
 *   - Save Position && Return.
 *   - Light armor only. Heavy armor refuses both.
 *   - On return, smoke and sound play at once; after 2s the player is
 *     teleported to the saved spot and nearby mobs hunting them lose track.
 *   - Movement sounds near a ninja are cancelled, and falls are cushioned
 *     by 3 blocks.
 */
public class NinjaEvents {

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Only the END phase on the logical server runs, so each ability fires once per tick and
        // never on the client copy of the player.
        if (event.phase != TickEvent.Phase.END || event.side.isClient()) return;
        if (!(event.player instanceof ServerPlayer player)) return;

        if (!Util.isNinja(player)) {
            // Not a ninja: drop pending requests.
            player.m_20137_(Const.NINJA_SAVE_REQUEST);
            player.m_20137_(Const.NINJA_VANISH_REQUEST);
            // Drop any pending return.
            player.getPersistentData().m_128473_(Const.NINJA_TP_AT);
            // Strip the ninja gifts once they are no longer earned.
            if (player.f_19797_ % 40 == 0 && (player.getPersistentData().m_128471_(Const.NINJA_GIFTS_ON) || Util.isVanished(player))) {
                // The gifts_on marker lets this cleanup run once after ninja status ends, or keep
                // running while the player is still vanished; the 40-tick gate limits the check to
                // twice a second.
                player.getPersistentData().m_128379_(Const.NINJA_GIFTS_ON, false);
                player.m_20137_(Const.NINJA_INVISIBLE);
                Gifts.remove(player, MobEffects.f_19596_);
                Gifts.remove(player, MobEffects.f_19609_);
                Network.sendFlag(player, FlagPacket.NINJA, false);
                Network.sendFlag(player, FlagPacket.VANISHED, false);
            }
            return;
        }

        // Requests arrive as tags; removing the tag before acting means one request causes one
        // action, even when saveOrReturn refuses.
        if (player.m_19880_().contains(Const.NINJA_SAVE_REQUEST)) {
            player.m_20137_(Const.NINJA_SAVE_REQUEST);
            saveOrReturn(player);
        }

        // Return delay elapsed: teleport to the saved spot.
        CompoundTag rifted = player.getPersistentData();
        // The delay is measured in game time, so a tp_at of now + 40 from saveOrReturn fires 40
        // ticks later; without the key nothing is read.
        if (rifted.m_128441_(Const.NINJA_TP_AT) && player.m_9236_().m_46467_() >= rifted.m_128454_(Const.NINJA_TP_AT)) {
            finishTeleport(player);
        }

        if (player.m_19880_().contains(Const.NINJA_VANISH_REQUEST)) {
            player.m_20137_(Const.NINJA_VANISH_REQUEST);
            toggleVanish(player);
        }

        // Keep Ninja's permanent buffs topped up. Invisibility only
        // while vanished.
        if (player.f_19797_ % 10 == 0) {
            CompoundTag data = player.getPersistentData();
            // Marks that buffs were granted, which the non-ninja branch uses to strip them once
            // ninja status is lost.
            data.m_128379_(Const.NINJA_GIFTS_ON, true);
            Gifts.set(player, MobEffects.f_19596_, 1);
            // Passes 0 while vanished and -1 otherwise, so invisibility follows the vanish tag on
            // every 10-tick refresh.
            Gifts.set(player, MobEffects.f_19609_, Util.isVanished(player) ? 0 : -1);
        }

        // Heartbeat: resync flags and the lock bar with the client.
        if (player.f_19797_ % 40 == 0) {
            Network.sendFlag(player, FlagPacket.NINJA, true);
            // Flag 2 always carries the current vanish state, here and in toggleVanish and
            // onDeath.
            Network.sendFlag(player, FlagPacket.VANISHED, Util.isVanished(player));
            // A lock that was never set reads as 0, giving a negative value that Math.max turns
            // into 0; locked_until 2400 at time 2000 sends 400 of 1200.
            long lockLeft = player.getPersistentData().m_128454_(Const.NINJA_LOCKED_UNTIL) - player.m_9236_().m_46467_();
            Network.sendNinjaLock(player, (int) Math.max(0, lockLeft), 1200);
        }
    }

    /** Every worn armor piece counts as light armor; other items are ignored. */
    private static boolean wearsOnlyLight(ServerPlayer player) {
        for (EquipmentSlot slot : new EquipmentSlot[] {
                EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET }) {
            ItemStack worn = player.m_6844_(slot);
            // Empty slots and items that are not ArmorItem never fail the check, so a player with
            // no armor qualifies.
            if (!worn.m_41619_() && worn.m_41720_() instanceof ArmorItem && !Util.isLightArmor(worn))
                return false;
        }
        return true;
    }

    private static void refuse(ServerPlayer player) {
        // Shared failure cue: it plays a sound to the player and changes no state.
        player.m_6330_(SoundEvents.f_11797_, SoundSource.PLAYERS, 0.8F, 0.7F);
    }

    private static void toggleVanish(ServerPlayer player) {
        // The new state is the inverse of the current tag, so every request flips it, and flag 2
        // is sent after either branch.
        boolean nowVanished = !Util.isVanished(player);
        if (nowVanished) {
            player.m_20049_(Const.NINJA_INVISIBLE);
            Gifts.set(player, MobEffects.f_19609_, 0);
            player.m_6330_(SoundEvents.f_12404_, SoundSource.PLAYERS, 0.8F, 1.1F);
            player.m_6330_(SoundEvents.f_12054_, SoundSource.PLAYERS, 0.5F, 1.5F);
        } else {
            player.m_20137_(Const.NINJA_INVISIBLE);
            Gifts.remove(player, MobEffects.f_19609_);
            player.m_6330_(SoundEvents.f_12052_, SoundSource.PLAYERS, 0.6F, 1.0F);
            player.m_6330_(SoundEvents.f_276532_, SoundSource.PLAYERS, 0.7F, 1.7F);
        }
        Network.sendFlag(player, FlagPacket.VANISHED, nowVanished);
    }

    /**
     * One input drives both steps: with no saved spot it saves, if the lock has passed; with one
     * it starts the delayed return.
     */
    private static void saveOrReturn(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        long now = player.m_9236_().m_46467_();

        // Already running: a second tap does nothing.
        if (data.m_128441_(Const.NINJA_TP_AT)) return;

        // Light armor only.
        if (!wearsOnlyLight(player)) {
            refuse(player);
            return;
        }

        if (!data.m_128441_(Const.NINJA_SAVED)) {
            // Saving is locked after a return until the cooldown passes.
            if (now < data.m_128454_(Const.NINJA_LOCKED_UNTIL)) {
                refuse(player);
                return;
            }
            CompoundTag spot = new CompoundTag();
            spot.m_128347_("x", player.m_20185_());
            spot.m_128347_("y", player.m_20186_());
            spot.m_128347_("z", player.m_20189_());
            // The dimension is stored as its id string so finishTeleport can look the level up
            // again, which lets a return cross dimensions.
            spot.m_128359_("dim", player.m_9236_().m_46472_().m_135782_().toString());
            data.m_128365_(Const.NINJA_SAVED, spot);

            // A ring of particles marks the saved position.
            player.m_6330_(SoundEvents.f_12376_, SoundSource.PLAYERS, 0.7F, 1.6F);
            player.m_6330_(SoundEvents.f_144243_, SoundSource.PLAYERS, 1.0F, 1.7F);
            player.m_6330_(SoundEvents.f_11887_, SoundSource.PLAYERS, 0.6F, 1.4F);
            ServerLevel lvl = player.m_284548_();
            for (int i = 0; i < 16; i++) {
                // 16 points spaced 2π/16 apart on a 0.8-block circle; i = 4 gives a = π/2, which
                // places that puff 0.8 blocks along +z.
                double a = i * (Math.PI * 2 / 16.0);
                lvl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123810_,
                        player.m_20185_() + Math.cos(a) * 0.8, player.m_20186_() + 0.1, player.m_20189_() + Math.sin(a) * 0.8,
                        0, 0, 0.12, 0, 1);
            }
            lvl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123789_,
                    player.m_20185_(), player.m_20186_() + 1, player.m_20189_(), 30, 0.4, 0.8, 0.4, 0.05);
            // Returning here stops a save press from also starting the return in the same call.
            return;
        }

        // Smoke and sound now; the teleport follows after a short delay.
        smoke(player.m_284548_(), player.m_20182_());
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11874_, SoundSource.PLAYERS, 1.0F, 0.6F);
        player.m_9236_().m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11914_, SoundSource.PLAYERS, 1.0F, 1.0F);

        // The presence of this key also blocks further presses until finishTeleport removes it.
        data.m_128356_(Const.NINJA_TP_AT, now + Const.NINJA_TP_DELAY_TICKS);
    }

    /** Teleports the player to the saved spot once the delay is over. */
    private static void finishTeleport(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        long now = player.m_9236_().m_46467_();
        // Clearing tp_at first ends this return whatever happens below, so after a refusal the
        // player must press again.
        data.m_128473_(Const.NINJA_TP_AT);

        if (!data.m_128441_(Const.NINJA_SAVED)) return;
        // Armor is checked again because gear may change during the 40-tick delay; a refusal here
        // keeps the saved spot for a later try.
        if (!wearsOnlyLight(player)) {
            refuse(player);
            return;
        }

        CompoundTag spot = data.m_128469_(Const.NINJA_SAVED);
        ResourceKey<Level> dimKey = ResourceKey.m_135785_(Registries.f_256858_,
                new ResourceLocation(spot.m_128461_("dim")));
        ServerLevel target = player.f_8924_.m_129880_(dimKey);
        // The spot is consumed before the null check, so an unknown dimension drops it without
        // teleporting or applying the lock.
        data.m_128473_(Const.NINJA_SAVED);
        if (target == null) return;

        // Nearby mobs hunting the player lose track.
        loseHunters(player);

        player.m_8999_(target, spot.m_128459_("x"), spot.m_128459_("y"), spot.m_128459_("z"),
                player.m_146908_(), player.m_146909_());
        // Resetting fall distance means a fall that began before the return deals no damage on
        // arrival.
        player.f_19789_ = 0.0F;

        // The player's coordinates now belong to the target, so these sounds play at the arrival
        // point.
        target.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_11757_, SoundSource.PLAYERS, 0.8F, 1.3F);
        target.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_12317_, SoundSource.PLAYERS, 0.9F, 1.8F);
        target.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                SoundEvents.f_144050_, SoundSource.PLAYERS, 0.8F, 1.6F);

        // A short debuff, and saving stays locked for the cooldown.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19613_, Const.NINJA_WEAKNESS_TICKS, 0, false, true, true));
        // The lock counts from this tick: a return at time 5000 unlocks saving at 6200, matching
        // the 1200 total sent to the overlay.
        data.m_128356_(Const.NINJA_LOCKED_UNTIL, now + Const.NINJA_LOCKOUT_TICKS);
        Network.sendNinjaLock(player, 1200, 1200);
    }

    /** Repeated smoke bursts every 2 ticks for 4 seconds. */
    private static void smoke(ServerLevel lvl, net.minecraft.world.phys.Vec3 at) {
        // Delays 0, 2, … 80 give 41 bursts; each captures lvl and at, so the cloud stays at the
        // departure point after the player leaves.
        for (int delay = 0; delay <= Const.NINJA_SMOKE_TICKS; delay += 2) {
            Scheduler.later(delay, () -> {
                lvl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123755_, at.f_82479_, at.f_82480_ + 1.2, at.f_82481_,
                        70, 1.3, 1.3, 1.3, 0.01);
                lvl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123762_, at.f_82479_, at.f_82480_ + 1.0, at.f_82481_,
                        60, 1.4, 1.2, 1.4, 0.02);
                // Low, at the feet.
                lvl.m_8767_(net.minecraft.core.particles.ParticleTypes.f_123777_, at.f_82479_, at.f_82480_ + 0.4, at.f_82481_,
                        10, 1.2, 0.4, 1.2, 0.02);
            });
        }
    }

    /** Mobs within 24 blocks drop the player as target, attacker and anger target, and stop moving. */
    private static void loseHunters(ServerPlayer player) {
        // The box is the player's hitbox grown 24 blocks each way, so the reach is a box rather
        // than a sphere.
        net.minecraft.world.phys.AABB around = player.m_20191_().m_82400_(24);
        for (net.minecraft.world.entity.Mob mob : player.m_9236_().m_45976_(net.minecraft.world.entity.Mob.class, around)) {
            if (mob.m_5448_() == player) mob.m_6710_(null);
            if (mob.m_21188_() == player) mob.m_6703_(null);
            // Neutral mobs angry at the player calm down.
            if (mob instanceof net.minecraft.world.entity.NeutralMob neutral
                    && player.m_20148_().equals(neutral.m_6120_())) {
                neutral.m_21662_();
            }
            mob.m_21573_().m_26573_(); // stop pathing
        }
    }

    @SubscribeEvent
    public void onDeath(LivingDeathEvent event) {
        // Clear tags on death so a respawned player isn't invisible.
        if (event.getEntity() instanceof ServerPlayer player && Util.isVanished(player)) {
            player.m_20137_(Const.NINJA_INVISIBLE);
            Gifts.remove(player, MobEffects.f_19609_);
            Network.sendFlag(player, FlagPacket.VANISHED, false);
        }
    }

    @SubscribeEvent
    public void onFall(net.minecraftforge.event.entity.living.LivingFallEvent event) {
        if (event.getEntity() instanceof net.minecraft.world.entity.player.Player player && Util.isNinja(player)) {
            // Three blocks are taken off the distance, never below 0: a 5-block fall counts as 2,
            // and a 3-block one as 0.
            event.setDistance(Math.max(0, event.getDistance() - Const.NINJA_EXTRA_SAFE_FALL));
        }
    }

    /** Footsteps and landings: sound ids ending in ".step", or containing ".fall" or "_fall". */
    private static boolean isMovementSound(ResourceLocation id) {
        // Only the path is tested, not the namespace; a path ending ".stepping" would not match
        // ".step".
        String p = id.m_135815_();
        return p.endsWith(".step") || p.contains(".fall") || p.contains("_fall");
    }

    @SubscribeEvent
    public void onSoundAtEntity(net.minecraftforge.event.PlayLevelSoundEvent.AtEntity event) {
        if (event.getSound() == null) return;
        if (!Util.isNinja(event.getEntity())) return;
        // Only sounds emitted at a ninja entity are tested; non-movement sounds from a ninja still
        // play.
        if (isMovementSound(event.getSound().m_203334_().m_11660_())) event.setCanceled(true);
    }

    @SubscribeEvent
    public void onSoundAtPosition(net.minecraftforge.event.PlayLevelSoundEvent.AtPosition event) {
        if (event.getSound() == null) return;
        // The cheap name test runs first, so the player scan happens only for movement sounds.
        if (!isMovementSound(event.getSound().m_203334_().m_11660_())) return;

        net.minecraft.world.phys.Vec3 at = event.getPosition();
        for (net.minecraft.world.entity.player.Player p : event.getLevel().m_6907_()) {
            if (!Util.isNinja(p)) continue;
            // Within 0.6 blocks horizontally, and from just below the feet to about head height.
            double dx = p.m_20185_() - at.f_82479_;
            double dz = p.m_20189_() - at.f_82481_;
            double dy = at.f_82480_ - p.m_20186_();
            // 0.36 is 0.6 squared, which avoids a square root; dx 0.3 and dz 0.4 give 0.25, so the
            // sound is cancelled if dy lies between -0.6 and 2.0.
            if (dx * dx + dz * dz < 0.36 && dy > -0.6 && dy < 2.0) {
                event.setCanceled(true);
                return;
            }
        }
    }
}
