/*
 * Server-side handlers for pixie players. Every 20 ticks each player's pixie status drives a -8.0
 * modifier on Attributes f_22276_. Pixies have three Gifts effects refreshed every 10 ticks, and
 * those effects are withdrawn once after the player stops being a pixie. A rads_pixie_heal_request
 * string is turned into a healing cloud that has a cooldown. The rads_pixie_gifts_on flag in
 * persistent data records that gifts were granted, so the removal only runs once. A separate hurt
 * handler applies MobEffects f_19614_ when a pixie is hit by iron.
 */
package com.alrebex.radsoriginmod;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AreaEffectCloud;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.IronGolem;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.alchemy.Potions;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class PixieEvents {
    /**
     * Constant id passed to every setModifier call, so repeated calls always refer to the same
     * modifier identity.
     */
    private static final UUID PIXIE_HEALTH = UUID.fromString("c1a2b3d4-0007-4a00-9c10-1e0000000071");

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent e) {
        // Only the END phase on the server goes on, so each player is handled once per tick.
        if (e.phase != TickEvent.Phase.END || e.side.isClient())
            return;
        if (!(e.player instanceof ServerPlayer p))
            return;
        boolean pixie = Util.isPixie(p);

        // Runs for pixies and non-pixies alike. Passing pixie as the last argument lets one call
        // cover both states.
        if (p.f_19797_ % 20 == 0)
            VampireEvents.setModifier(p, Attributes.f_22276_, PIXIE_HEALTH, "Pixie frailty", -Const.PIXIE_HEALTH_PENALTY, pixie);

        if (!pixie) {
            // A request left by a non-pixie is discarded, so it cannot trigger a heal later if the
            // player becomes a pixie.
            p.m_20137_(Const.PIXIE_HEAL_REQUEST);
            // Checked every 40 ticks, but it only acts when the flag says gifts were granted.
            // Clearing the flag first makes this a one-time removal.
            if (p.f_19797_ % 40 == 0 && p.getPersistentData().m_128471_(Const.PIXIE_GIFTS_ON)) {
                p.getPersistentData().m_128379_(Const.PIXIE_GIFTS_ON, false);
                Gifts.remove(p, MobEffects.f_19605_);
                Gifts.remove(p, MobEffects.f_19596_);
                Gifts.remove(p, MobEffects.f_19614_);
            }
            return;
        }

        if (p.m_19880_().contains(Const.PIXIE_HEAL_REQUEST)) {
            // The request is cleared before heal runs, so one request gives at most one heal
            // attempt, even when heal returns early on cooldown.
            p.m_20137_(Const.PIXIE_HEAL_REQUEST);
            heal(p);
        }

        if (p.f_19797_ % 10 == 0) {
            p.getPersistentData().m_128379_(Const.PIXIE_GIFTS_ON, true);
            // The third level is 1 when wearing iron armour and -1 otherwise.
            Gifts.set(p, MobEffects.f_19605_, 0);
            Gifts.set(p, MobEffects.f_19596_, 1);
            Gifts.set(p, MobEffects.f_19614_, Util.wearsIronArmor(p) ? 1 : -1);
        }
    }

    /**
     * The cooldown is stored as an absolute level time. Used at 5000, the next heal is allowed at
     * 5400. Passing the check writes the new time and sends the same 400 to sendNinjaLock before
     * the cloud is spawned.
     */
    private static void heal(ServerPlayer p) {
        ServerLevel level = p.m_284548_();
        long now = level.m_46467_();
        if (now < p.getPersistentData().m_128454_(Const.PIXIE_HEAL_READY_AT))
            return;
        p.getPersistentData().m_128356_(Const.PIXIE_HEAL_READY_AT, now + Const.PIXIE_HEAL_COOLDOWN_TICKS);
        Network.sendNinjaLock(p, 400, 400);
        AreaEffectCloud cloud = new AreaEffectCloud(level, p.m_20185_(), p.m_20186_(), p.m_20189_());
        cloud.m_19718_(p);
        cloud.m_19734_(Const.PIXIE_CLOUD_TICKS);
        cloud.m_19712_(3.0F);
        cloud.m_19732_(-0.5F);
        cloud.m_19740_(10);
        cloud.m_19738_(-cloud.m_19743_() / cloud.m_19748_());
        cloud.m_19722_(Potions.f_43623_);
        level.m_7967_(cloud);
        level.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_215676_, SoundSource.PLAYERS,
                0.9F, 1.3F);
        level.m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 0.8F,
                1.8F);
    }

    @SubscribeEvent
    public void onHurt(LivingHurtEvent e) {
        if (!(e.getEntity() instanceof Player p) || !Util.isPixie(p))
            return;
        // m_7639_ may be null, and then both instanceof tests fail and nothing happens. An iron
        // golem, or a living attacker whose m_21205_ item passes isIronItem, applies f_19614_ at
        // level 1 for 40 ticks.
        Entity attacker = e.getSource().m_7639_();
        boolean iron = attacker instanceof IronGolem
                || attacker instanceof LivingEntity le && Util.isIronItem(le.m_21205_());
        if (iron)
            p.m_7292_(new MobEffectInstance(MobEffects.f_19614_, Const.PIXIE_IRON_POISON_TICKS, 1));
    }
}
