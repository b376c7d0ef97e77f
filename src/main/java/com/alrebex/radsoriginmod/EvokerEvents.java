/*
 * Server-side event handlers for the Evoker origin. A per-player tick applies a max-health
 * penalty, refreshes two action-bar indicators and serves Vex and Illusioner summon requests,
 * which arrive as entity tags. The summon state lives in each player's persistent NBT: the alive
 * count, the ready, gone and expiry times, and the tracked Illusioner UUID. The static BAR_SHOWN
 * and VEX_BAR maps hold what was last sent to each client, so hide or cooldown packets go out once
 * rather than every refresh. Death handlers count servants down and start recharges, and other
 * handlers strip loot from owned servants, feed ServantTargets, raise fang rings and block
 * villager use.
 */
package com.alrebex.radsoriginmod;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Illusioner;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.npc.AbstractVillager;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.EvokerFangs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.event.entity.living.LivingExperienceDropEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The class has no instance fields; its handlers share state only through the static maps and
 * per-player NBT.
 */
public class EvokerEvents {

    // Evoker frailty: -4 max HP (= 2 hearts) while the Evoker origin is active.
    private static final UUID EVOKER_HEALTH = UUID.fromString("a3c1f0aa-5d0e-4c55-8a10-7e2b6f100001");

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent e) {
        // Work is done once per tick, at the end phase and on the server side only.
        if (e.phase != TickEvent.Phase.END || e.side.isClient()) return;
        if (!(e.player instanceof ServerPlayer p)) return;
        boolean evoker = Util.isEvoker(p);

        // Evoker frailty — re-asserted once a second so toggling the origin on/off
        // applies / reverses the -4 HP quickly.
        if (p.f_19797_ % 20 == 0) {
            // This runs before the non-Evoker return, so passing the origin flag as false still
            // reaches players who just lost the origin and takes the modifier off within a second.
            VampireEvents.setModifier(p, Attributes.f_22276_, EVOKER_HEALTH, "Evoker frailty", -Const.EVOKER_HEALTH_PENALTY, evoker);
        }

        if (!evoker) {
            // Clear the Illusioner and Vex bars for non-Evokers.
            if (BAR_SHOWN.remove(p.m_20148_())) Network.sendIllusionerBar(p, false, 0, 1);
            if (VEX_BAR.remove(p.m_20148_()) != null) Network.sendVexTimer(p, 0, 1);
            return;
        }

        // Action-bar indicators for the Illusioner and Vex abilities.
        if (p.f_19797_ % 10 == 0) {
            // Both bars are refreshed every 10 ticks, twice as often as the frailty and expiry
            // checks.
            syncIllusionerBar(p);
            syncVexBar(p);
        }
        // Once a second, despawn an Illusioner that has outlived its time.
        if (p.f_19797_ % 20 == 0) expireIllusioner(p);

        // Vex summon request from the keybind.
        CompoundTag d = p.getPersistentData();
        // The request tag is removed before acting, so one keypress gives exactly one attempt
        // whether it succeeds or not.
        if (p.m_19880_().contains(Const.VEX_REQUEST)) {
            p.m_20137_(Const.VEX_REQUEST);
            long now = p.m_9236_().m_46467_();
            // Syncing first lets the orphan check reset a stale alive count before the test below
            // reads it.
            syncVexBar(p);
            // A summon needs no Vexes counted alive and the cooldown time reached. Otherwise only
            // the refusal sound plays and nothing else changes.
            if (d.m_128451_(Const.VEX_ALIVE) <= 0 && now >= d.m_128454_(Const.VEX_READY_AT)) {
                summonVexes(p);
            } else {
                p.m_6330_(SoundEvents.f_11797_, SoundSource.PLAYERS, 0.8F, 0.7F);
            }
        }

        if (p.m_19880_().contains(Const.ILLUSIONER_REQUEST)) {
            p.m_20137_(Const.ILLUSIONER_REQUEST);
            // summonIllusioner runs its own alive and recharge checks, so the request is passed on
            // unconditionally.
            summonIllusioner(p);
        }
    }

    // Who currently has the Illusioner bar shown, so we can clear it when the charge finishes.
    private static final Set<UUID> BAR_SHOWN = new HashSet<>();

    /** Pushes the current Illusioner charge state to the client action-bar indicator. */
    public static void syncIllusionerBar(ServerPlayer p) {
        CompoundTag d = p.getPersistentData();
        long now = p.m_9236_().m_46467_();
        // While an Illusioner UUID is tracked, the bar is sent full on every call, not only on a
        // change.
        if (d.m_128403_(Const.ILLUSIONER_UUID)) {
            BAR_SHOWN.add(p.m_20148_());
            Network.sendIllusionerBar(p, true, 1, 1); // 100% while the Illusioner is out
            return;
        }
        long left = d.m_128454_(Const.ILLUSIONER_READY_AT) - now;
        if (left > 0) {
            BAR_SHOWN.add(p.m_20148_());
            // The total is fixed at 600, the recharge length used everywhere. For example,
            // ready_at 150 ticks ahead sends 150 of 600, so a quarter of the charge time is left.
            Network.sendIllusionerBar(p, false, (int) left, 600);
        } else if (BAR_SHOWN.remove(p.m_20148_())) {
            Network.sendIllusionerBar(p, false, 0, 1); // charged — hide the bar
        }
    }

    // Per-player last state sent for the Vex bar:
    // 0 = hidden, 1 = active (live Vex), 2 = cooldown display.
    private static final Map<UUID, Integer> VEX_BAR = new HashMap<>();

    /**
     * Pushes the Vex ability's state to the client action-bar indicator.
     *
     * Lifecycle: summon (3 Vexes) -> the bar is full while any are alive -> when all are dead
     * (or 2s after their 600-tick lifespan ends) the cooldown starts and the bar drains to 0,
     * after which the next Vexes can be summoned on keypress.
     */
    public static void syncVexBar(ServerPlayer p) {
        CompoundTag d = p.getPersistentData();
        long now = p.m_9236_().m_46467_();

        // Orphan safety valve (normally the death event does this): if the Vexes are still
        // counted alive after their lifespan plus a short grace, start the cooldown.
        int alive = d.m_128451_(Const.VEX_ALIVE);
        // Example: timer_end 1000 and now 1040 trips the check, which writes gone_at 1000 and
        // ready_at 1600, as if the last Vex had vanished when its lifespan ended.
        if (alive > 0 && now >= d.m_128454_(Const.VEX_TIMER_END) + 40L) {
            d.m_128405_(Const.VEX_ALIVE, 0);
            d.m_128356_(Const.VEX_GONE_AT, d.m_128454_(Const.VEX_TIMER_END));
            d.m_128356_(Const.VEX_READY_AT, d.m_128454_(Const.VEX_TIMER_END) + Const.VEX_COOLDOWN_TICKS);
            alive = 0;
        }

        UUID id = p.m_20148_();
        int state = VEX_BAR.getOrDefault(id, 0);

        if (alive > 0) {
            // === ACTIVE: Vexes are out — always full. ===
            VEX_BAR.put(id, 1);
            // The active state is sent on every call while Vexes live. Only the cooldown and idle
            // packets are gated on a state change.
            Network.sendVexTimer(p, 40, 1);
            return;
        }

        long ready = d.m_128454_(Const.VEX_READY_AT);
        if (now < ready) {
            // === COOLDOWN: drains to 0 from the moment the last one was gone. ===
            if (state != 2) {
                long gone = d.m_128454_(Const.VEX_GONE_AT);
                // A missing or future gone_at falls back to now, which makes the bar start full.
                // Math.max keeps the total at least 1 so it is never zero.
                if (gone <= 0 || gone > now) gone = now;
                Network.sendVexTimer(p, (int) (ready - now),
                        (int) Math.max(1, ready - gone));
                VEX_BAR.put(id, 2);
            }
        } else {
            // === IDLE: hidden until the next summon. ===
            if (state != 0) {
                Network.sendVexTimer(p, 0, 1);
                VEX_BAR.put(id, 0);
            }
        }
    }

    /** Counts down the owner's live Vexes; when the last one dies the cooldown starts. */
    @SubscribeEvent
    public void onVexDeath(LivingDeathEvent event) {
        // This shares LivingDeathEvent with onDeath, and each handler filters by entity type.
        if (!(event.getEntity() instanceof Vex vex)) return;
        var ownerId = ServeOwnerGoal.ownerOf(vex);
        // Vexes without an owner, and owners who are offline, are ignored, so an offline owner's
        // count is left to the orphan check.
        if (ownerId == null || vex.m_20194_() == null) return;
        ServerPlayer owner = vex.m_20194_().m_6846_().m_11259_(ownerId);
        if (owner == null) return;

        CompoundTag d = owner.getPersistentData();
        // The count is clamped at 0, and only the death that takes it to 0 starts the cooldown, so
        // a death that comes after the orphan reset changes nothing. Example: deaths take 3 to 2
        // to 1 to 0, and the one at tick 500 sets gone_at 500 and ready_at 1100.
        int was = d.m_128451_(Const.VEX_ALIVE);
        int alive = Math.max(0, was - 1);
        d.m_128405_(Const.VEX_ALIVE, alive);
        if (alive == 0 && was > 0) {
            // All down — stamp the time so the cooldown drains from now.
            long now = owner.m_9236_().m_46467_();
            d.m_128356_(Const.VEX_GONE_AT, now);
            d.m_128356_(Const.VEX_READY_AT, now + Const.VEX_COOLDOWN_TICKS);
            syncVexBar(owner);
        }
    }

    /* =============================================================================================
     *  Summoned-mob drops & XP — summoned servants hand out nothing when killed. Covers both the
     *  Vexes and the Illusioner, keyed on the owner marker they are given at summon time.
     * ============================================================================================= */

    @SubscribeEvent
    public void onSummonDrops(LivingDropsEvent event) {
        if (isSummoned(event.getEntity())) event.setCanceled(true);
    }

    @SubscribeEvent
    public void onSummonXp(LivingExperienceDropEvent event) {
        if (isSummoned(event.getEntity())) event.setCanceled(true);
    }

    /**
     * Only owned Vexes and Illusioners count as summoned. Ordinary ones of either kind keep their
     * drops and XP.
     */
    private static boolean isSummoned(LivingEntity e) {
        return (e instanceof Vex || e instanceof Illusioner) && ServeOwnerGoal.ownerOf(e) != null;
    }

    private void summonVexes(ServerPlayer p) {
        ServerLevel level = p.m_284548_();
        for (int i = 0; i < Const.VEX_COUNT; i++) {
            Vex vex = EntityType.f_20491_.m_20615_(level);
            if (vex == null) continue;
            // 2π/3 places the three Vexes 120° apart on a circle of radius 1.5, one block above
            // the player. Example: i = 1 gives offsets of about (-0.75, 1.30).
            double angle = i * (Math.PI * 2 / 3);
            vex.m_7678_(p.m_20185_() + Math.cos(angle) * 1.5,
                    p.m_20186_() + 1,
                    p.m_20189_() + Math.sin(angle) * 1.5,
                    p.m_146908_(), 0);
            vex.m_6518_(level, level.m_6436_(p.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
            vex.m_34033_(p.m_20183_());
            vex.m_33987_(Const.VEX_LIFETIME_TICKS);
            vex.getPersistentData().m_128362_(Const.VEX_OWNER, p.m_20148_());
            // Any goals already in this selector are cleared before ServeOwnerGoal is added, so
            // only it picks targets.
            vex.f_21346_.m_148105_().clear();
            vex.f_21346_.m_25352_(0, new ServeOwnerGoal(vex, p));
            vex.f_21345_.m_25352_(5, new FollowOwnerGoal(vex, p, true));
            level.m_7967_(vex);
        }
        level.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                SoundEvents.f_11868_, SoundSource.PLAYERS, Const.VEX_SUMMON_VOLUME, 1.0F);
        // Remember when the Vexes' 600-tick lifespan ends so the orphan check in syncVexBar can
        // start the cooldown if their deaths are never seen.
        long end = level.m_46467_() + Const.VEX_LIFETIME_TICKS;
        p.getPersistentData().m_128356_(Const.VEX_TIMER_END, end);
        p.getPersistentData().m_128405_(Const.VEX_ALIVE, Const.VEX_COUNT);
        p.getPersistentData().m_128356_(Const.VEX_READY_AT, 0L);
        p.getPersistentData().m_128356_(Const.VEX_GONE_AT, 0L);
        syncVexBar(p); // full bar immediately
    }

    private void resendTimer(ServerPlayer p) {
        // Forget the last-sent state so the sync always re-sends to a (possibly new) client.
        VEX_BAR.remove(p.m_20148_());
        syncVexBar(p);
    }

    /** Re-send the bar states on log-in so they reflect the current progress right away. */
    @SubscribeEvent
    public void onLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Only Evokers get a rebuild, and syncIllusionerBar always sends while charging or while
        // an Illusioner is out.
        if (event.getEntity() instanceof ServerPlayer p && Util.isEvoker(p)) {
            resendTimer(p);
            syncIllusionerBar(p); // also rebuild the Illusioner action-bar indicator
        }
    }

    /** Clear both bars on respawn and forget their last-sent states. */
    @SubscribeEvent
    public void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        // This runs for every player whatever the origin. For Evokers, the tick sync rebuilds the
        // bars afterwards.
        if (event.getEntity() instanceof ServerPlayer p) {
            // Force-clear the bars and forget the last-sent state so the next sync re-sends
            // (otherwise "state unchanged" would leave it dark).
            Network.sendVexTimer(p, 0, 1);
            VEX_BAR.remove(p.m_20148_());
            Network.sendIllusionerBar(p, false, 0, 1);
            BAR_SHOWN.remove(p.m_20148_());
        }
    }

    /* =============================================================================================
     *  Illusioner servant (the more powerful summon)
     *
     *  Recharges for 600 ticks (30s). Once summoned it stays for 3000 ticks (150s) or until it
     *  dies, whichever comes first, after which the next summon is on recharge again. Uses the
     *  same servant targeting (ServeOwnerGoal) as the Vexes.
     * ============================================================================================= */

    private Entity findEntity(MinecraftServer server, java.util.UUID id) {
        // Every level is searched, and the first entity with the UUID wins. The result is null
        // when none is found.
        for (ServerLevel level : server.m_129785_()) {
            Entity e = level.m_8791_(id);
            if (e != null) return e;
        }
        return null;
    }

    /** If the tracked Illusioner is past its expiry time, despawn it and start the recharge. */
    private void expireIllusioner(ServerPlayer p) {
        CompoundTag d = p.getPersistentData();
        // Nothing happens until an Illusioner is tracked and its expires_at time has been reached.
        if (!d.m_128403_(Const.ILLUSIONER_UUID)) return;
        long now = p.m_9236_().m_46467_();
        if (now < d.m_128454_(Const.ILLUSIONER_EXPIRES_AT)) return;

        MinecraftServer server = p.m_20194_();
        if (server != null) {
            Entity e = findEntity(server, d.m_128342_(Const.ILLUSIONER_UUID));
            // Only a living match is killed. If none is found, the slot below is still cleared and
            // the recharge starts from now.
            if (e instanceof LivingEntity le && le.m_6084_()) le.m_6074_();
        }
        // Clear the slot; only start the recharge if the death handler hasn't already done so.
        if (d.m_128403_(Const.ILLUSIONER_UUID)) {
            d.m_128473_(Const.ILLUSIONER_UUID);
            d.m_128356_(Const.ILLUSIONER_READY_AT, now + Const.ILLUSIONER_COOLDOWN_TICKS);
        }
    }

    private void summonIllusioner(ServerPlayer p) {
        ServerLevel level = p.m_284548_();
        long now = level.m_46467_();
        CompoundTag d = p.getPersistentData();
        MinecraftServer server = p.m_20194_();
        if (server == null) return;

        // A tracked Illusioner that is still alive makes the request a silent no-op.
        if (d.m_128403_(Const.ILLUSIONER_UUID)) {
            Entity old = findEntity(server, d.m_128342_(Const.ILLUSIONER_UUID));
            if (old instanceof LivingEntity le && le.m_6084_()) return; // already out
            // Tracked one is gone — clear the slot and re-cool.
            d.m_128473_(Const.ILLUSIONER_UUID);
            // Math.max keeps any later ready time. Example: ready_at 0 and now 5000 gives 5600,
            // and the check below then returns, so a press after losing track only starts the
            // recharge.
            d.m_128356_(Const.ILLUSIONER_READY_AT, Math.max(d.m_128454_(Const.ILLUSIONER_READY_AT), now + Const.ILLUSIONER_COOLDOWN_TICKS));
        }
        if (now < d.m_128454_(Const.ILLUSIONER_READY_AT)) return; // still recharging

        Illusioner il = EntityType.f_20459_.m_20615_(level);
        if (il == null) return;
        Vec3 look = p.m_20154_();
        // The Illusioner spawns two blocks out along the look direction's horizontal parts, with
        // its yaw turned 180° so it faces the player.
        il.m_7678_(p.m_20185_() + look.f_82479_ * 2, p.m_20186_(), p.m_20189_() + look.f_82481_ * 2,
                p.m_146908_() + 180F, 0);
        il.m_6518_(level, level.m_6436_(p.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
        il.m_21530_(); // never despawns on its own
        il.getPersistentData().m_128362_(Const.VEX_OWNER, p.m_20148_());
        il.f_21346_.m_148105_().clear();
        il.f_21346_.m_25352_(0, new ServeOwnerGoal(il, p));
        il.f_21345_.m_25352_(6, new FollowOwnerGoal(il, p, false));
        level.m_7967_(il);

        d.m_128362_(Const.ILLUSIONER_UUID, il.m_20148_()); // track it; recharge starts on death
        // The expiry time is read once a second by expireIllusioner, from the owner's tick.
        d.m_128356_(Const.ILLUSIONER_EXPIRES_AT, now + Const.ILLUSIONER_LIFETIME_TICKS); // hard despawn after 150 seconds
        level.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(),
                SoundEvents.f_11868_, SoundSource.PLAYERS, 0.5F, 0.8F);
        syncIllusionerBar(p); // full bar while the Illusioner is out
    }

    /** When the tracked Illusioner dies, start the recharge. */
    @SubscribeEvent
    public void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof Illusioner il)) return;
        var ownerId = ServeOwnerGoal.ownerOf(il);
        if (ownerId == null || il.m_20194_() == null) return;
        ServerPlayer owner = il.m_20194_().m_6846_().m_11259_(ownerId);
        if (owner == null) return;

        CompoundTag d = owner.getPersistentData();
        // Only the tracked UUID resets the recharge, so the death of an older or untracked owned
        // Illusioner changes nothing.
        if (d.m_128403_(Const.ILLUSIONER_UUID)
                && d.m_128342_(Const.ILLUSIONER_UUID).equals(il.m_20148_())) {
            d.m_128473_(Const.ILLUSIONER_UUID);
            d.m_128356_(Const.ILLUSIONER_READY_AT, owner.m_9236_().m_46467_() + Const.ILLUSIONER_COOLDOWN_TICKS); // 30 s
            syncIllusionerBar(owner);
        }
    }

    /* =============================================================================================
     *  Combat: tracks who an Evoker hits and who hits them (for their servants), and when an
     *  Evoker is hurt by something, has a chance to raise rings of fangs around them.
     * ============================================================================================= */

    @SubscribeEvent
    public void onHurt(LivingHurtEvent event) {
        // Offense tracking, defense tracking and the fang roll run in that order, and the first
        // two do not end the handler.
        DamageSource src = event.getSource();

        // Offense — when an Evoker damages something that isn't one of their servants, remember
        // the hit so their servants join in.
        if (src.m_7639_() instanceof ServerPlayer attacker && Util.isEvoker(attacker)) {
            LivingEntity victim = event.getEntity();
            // First aggression flips Evoker-neutral mobs hostile at the attacker.
            if (Util.isEvokerNeutral(victim) && ServeOwnerGoal.ownerOf(victim) == null) {
                victim.getPersistentData().m_128362_(Const.PROVOKED_BY, attacker.m_20148_());
                if (victim instanceof Mob m) m.m_6710_(attacker);
            }
            // Hits on the attacker itself or on its own servants are never recorded as targets.
            if (victim != attacker && !ServeOwnerGoal.isServantOf(victim, attacker.m_20148_())) {
                ServantTargets.addHit(attacker.m_20148_(), victim.m_20148_());
            }
        }

        // Defense — when an Evoker is struck, remember the attacker so their servants fight it.
        if (event.getEntity() instanceof ServerPlayer hurt && Util.isEvoker(hurt)
                && src.m_7639_() instanceof LivingEntity enemy
                && enemy != hurt && !ServeOwnerGoal.isServantOf(enemy, hurt.m_20148_())) {
            // The current game time is stored with the attacker.
            ServantTargets.addAttacker(hurt.m_20148_(), enemy.m_20148_(), hurt.m_9236_().m_46467_());
        }

        if (!(event.getEntity() instanceof ServerPlayer victim)) return;
        if (!Util.isEvoker(victim)) return;
        // Fangs need an entity source other than the victim, so environmental or self damage never
        // triggers them.
        if (src.m_7639_() == null || src.m_7639_() == victim) return;

        long now = victim.m_9236_().m_46467_();
        CompoundTag d = victim.getPersistentData();
        // The cooldown starts only when the 35% roll succeeds, so a failed roll leaves the next
        // hit free to try again.
        if (now < d.m_128454_(Const.FANG_COOLDOWN_UNTIL)) return;
        if (victim.m_217043_().m_188500_() < Const.FANG_CHANCE) {
            d.m_128356_(Const.FANG_COOLDOWN_UNTIL, now + Const.FANG_COOLDOWN_TICKS); // 3s cooldown
            spawnFangs(victim);
        }
    }

    private void spawnFangs(ServerPlayer p) {
        ServerLevel level = p.m_284548_();
        // Two staggered rings of fangs around the player.
        ring(level, p, 8, 1.8, 0);
        ring(level, p, 12, 3.2, 6);
    }

    private void ring(ServerLevel level, ServerPlayer p, int count, double radius, int delay) {
        for (int i = 0; i < count; i++) {
            // The fangs are spread evenly, so 12 of them sit 30° apart.
            double a = i * (Math.PI * 2 / count);
            double fx = p.m_20185_() + Math.cos(a) * radius;
            double fz = p.m_20189_() + Math.sin(a) * radius;
            double fy = p.m_20186_();
            EvokerFangs fangs = new EvokerFangs(level, fx, fy, fz, (float) a, delay, p);
            fangs.m_20225_(true); // silent; the sound is played below instead
            level.m_7967_(fangs);
            // Fang sound after the ring's delay, with varied pitch so a ring isn't one
            // identical chirp.
            float pitch = 0.85F + p.m_217043_().m_188501_() * 0.2F;
            // The sound is scheduled with the same delay as the ring, so it plays with the delayed
            // fangs instead of at spawn.
            Scheduler.later(delay, () -> level.m_6263_(null, fx, fy, fz,
                    SoundEvents.f_11865_, SoundSource.PLAYERS, Const.FANG_VOLUME, pitch));
        }
    }

    /* =============================================================================================
     *  Villagers are off-limits to an Evoker: blocks from the easy-villagers mods can't be used,
     *  and villager interactions are cancelled, except converting a weakened villager with a
     *  held item.
     * ============================================================================================= */

    @SubscribeEvent
    public void onRightClickBlock(PlayerInteractEvent.RightClickBlock event) {
        Player p = event.getEntity();
        if (!Util.isEvoker(p)) return;
        // The clicked block is resolved to its registry id, and the decision rests only on the
        // id's namespace.
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(
                p.m_9236_().m_8055_(event.getPos()).m_60734_());
        if (id == null) return;
        String ns = id.m_135827_();
        if (ns.equals("easy_villagers") || ns.equals("easy_villager")) {
            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.FAIL);
        }
    }

    @SubscribeEvent
    public void onInteract(PlayerInteractEvent.EntityInteract event) {
        Player p = event.getEntity();
        if (!Util.isEvoker(p)) return;

        // Entities that are not villagers pass through untouched.
        if (event.getTarget() instanceof AbstractVillager target) {
            // Cancelled on both sides so no villager UI opens. The one interaction left is
            // converting a villager under Weakness with one of two held items.
            boolean client = p.m_9236_().f_46443_;
            ItemStack held = event.getItemStack();
            EntityType<? extends Mob> convertTo = null;
            // Conversion applies only to a Villager under the effect and only for the two listed
            // items. Other AbstractVillager targets are just cancelled.
            if (target instanceof Villager v && v.m_21023_(MobEffects.f_19613_)) {
                if (held.m_150930_(Items.f_42717_)) convertTo = EntityType.f_20513_;
                else if (held.m_150930_(Items.f_42386_)) convertTo = EntityType.f_20493_;
            }
            // Conversion happens only on the server, while the cancel below runs on both sides.
            if (convertTo != null && !client) {
                Mob m = ((Villager) target).m_21406_(convertTo, true);
                if (m != null) {
                    // The converted mob gets a copy of one held item in its main hand.
                    m.m_8061_(EquipmentSlot.MAINHAND, held.m_255036_(1));
                    m.m_21530_(); // never despawns on its own
                    if (!p.m_150110_().f_35937_) held.m_41774_(1); // consume the item
                }
            }
            event.setCanceled(true);
            // The cancellation result depends on the client flag, so each side reports its own
            // outcome.
            event.setCancellationResult(InteractionResult.m_19078_(client));
            return;
        }

    }
}
