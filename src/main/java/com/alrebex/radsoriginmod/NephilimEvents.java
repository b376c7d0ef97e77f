/*
 * Runs the Nephilim passives on the server from Forge events. The player tick handler keeps reach,
 * gravity and gifts current on 10-, 20- and 40-tick cycles, and turns a request tag into a toggle
 * between human and giant form. toggleGiant and leaveGiant change the giant tag, the gravity and
 * health modifiers and the scale together, so these stay in step. The jump, fall and hurt handlers
 * read giant state from either the tag or the gravity modifier. A static slammer field links slam
 * to the Detonate handler, and death and respawn always revert to base scale.
 */
package com.alrebex.radsoriginmod;

import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.event.entity.living.LivingFallEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Nephilim living passives:
 * extra block & entity reach, a toggleable Giant form with its own gravity and health,
 * a fixed giant jump, gift effects, a slam after long falls as a giant,
 * and death/respawn revert to the base 1-block scale.
 */
public class NephilimEvents {
    /**
     * Fixed ids let setModifier find and replace the same modifier on every call instead of
     * stacking copies, so each attribute needs its own id.
     */
    private static final UUID BLOCK_REACH = UUID.fromString("c1a2b3d4-0004-4a00-9c10-1e0000000011");
    private static final UUID ENTITY_REACH = UUID.fromString("c1a2b3d4-0004-4a00-9c10-1e0000000012");
    private static final UUID GIANT_HEALTH = UUID.fromString("c1a2b3d4-0004-4a00-9c10-1e0000000013");
    static final UUID GIANT_GRAVITY = UUID.fromString("c1a2b3d4-0004-4a00-9c10-1e0000000014");

    @SubscribeEvent
    public void onPlayerTick(TickEvent.PlayerTickEvent e) {
        // Only the server's END phase passes, so each player tick is handled once.
        if (e.phase != TickEvent.Phase.END || e.side.isClient()) return;
        if (!(e.player instanceof ServerPlayer p)) return;
        boolean neph = Util.isNephilim(p);
        // Reach is re-sent every 20 ticks with neph as the on flag, so the bonus follows gaining
        // or losing the Nephilim state within a second.
        if (p.f_19797_ % 20 == 0) {
            VampireEvents.setModifier(p, ForgeMod.BLOCK_REACH.get(), BLOCK_REACH, "Nephilim reach", Const.NEPHILIM_REACH_BONUS, neph);
            VampireEvents.setModifier(p, ForgeMod.ENTITY_REACH.get(), ENTITY_REACH, "Nephilim reach", Const.NEPHILIM_REACH_BONUS, neph);
        }
        // keep the giant gravity modifier applied while in giant form
        if (p.f_19797_ % 20 == 0 && Util.isGiant(p)) {
            VampireEvents.setModifier(p, ForgeMod.ENTITY_GRAVITY.get(), GIANT_GRAVITY, "Giant gravity", Const.GIANT_EXTRA_GRAVITY, true);
        }
        if (!neph) {
            // A pending request is dropped for non-Nephilim, so it cannot toggle the form if they
            // become Nephilim later.
            p.m_20137_(Const.GIANT_REQUEST);
            // no longer a Nephilim: revert any leftover giant form
            if (p.f_19797_ % 40 == 0) {
                // Checking the health modifier as well catches a player whose giant tag is gone
                // but whose modifier remains.
                if (Util.isGiant(p) || hasGiantHealth(p)) leaveGiant(p);
            }
            return;
        }
        // giant form is toggled whenever a request tag has been set
        if (p.m_19880_().contains(Const.GIANT_REQUEST)) {
            p.m_20137_(Const.GIANT_REQUEST);
            toggleGiant(p);
        }

        if (p.f_19797_ % 10 != 0) return;
        refreshGifts(p);
    }

    private void refreshGifts(ServerPlayer p) {
        boolean giant = Util.isGiant(p);
        // Levels depend on form: the first two get 1 as giant and 0 otherwise, the next two always
        // get -1, and the last two get 0 as giant and -1 otherwise.
        Gifts.set(p, MobEffects.f_19600_, giant ? 1 : 0);
        Gifts.set(p, MobEffects.f_19606_, giant ? 1 : 0);
        Gifts.set(p, MobEffects.f_19597_, -1);
        Gifts.set(p, MobEffects.f_19603_, -1);
        Gifts.set(p, MobEffects.f_19605_, giant ? 0 : -1);
        Gifts.set(p, MobEffects.f_19596_, giant ? 0 : -1);
    }

    private static boolean hasGiantHealth(ServerPlayer p) {
        AttributeInstance inst = p.m_21051_(Attributes.f_22276_);
        // Only the presence of the modifier marks giant health, not its amount; a missing
        // attribute counts as no modifier.
        return inst != null && inst.m_22111_(GIANT_HEALTH) != null;
    }

    private void toggleGiant(ServerPlayer p) {
        if (Util.isGiant(p)) {
            p.m_9236_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_12410_,
                    SoundSource.PLAYERS, 1f, 1f);
            leaveGiant(p);
            return;
        }
        // --- enter giant ---
        // headroom check: the space up to 5 blocks above the player must be free
        double w = 0.85;
        // The box spans 1.7 blocks on x and z (0.85 each side) and 5 blocks up from the feet; if
        // the check fails, nothing changes: no sound, tag, modifier or scale.
        AABB headroom = new AABB(
                p.m_20185_() - w, p.m_20186_(), p.m_20189_() - w,
                p.m_20185_() + w, p.m_20186_() + Const.GIANT_HEIGHT, p.m_20189_() + w);
        if (!p.m_9236_().m_45756_(p, headroom)) return; // stays human under low ceilings

        p.m_9236_().m_6263_(null, p.m_20185_(), p.m_20186_(), p.m_20189_(), SoundEvents.f_12363_,
                SoundSource.PLAYERS, 0.8f, 1.2f);

        // Tag, both modifiers and the scale are set together; leaveGiant undoes this same set.
        p.m_20049_(Const.GIANT_MODE);
        VampireEvents.setModifier(p, ForgeMod.ENTITY_GRAVITY.get(), GIANT_GRAVITY, "Giant gravity", Const.GIANT_EXTRA_GRAVITY, true);
        VampireEvents.setModifier(p, Attributes.f_22276_, GIANT_HEALTH, "Giant health", Const.GIANT_HEALTH_BONUS, true);
        // Delays are zeroed first so the new scales apply at once.
        ScaleUtil.command(p,
                "scale delay set pehkui:base 0 @s",
                "scale delay set pehkui:motion 0 @s",
                "scale delay set pehkui:step_height 0 @s",
                "scale set pehkui:base " + Const.GIANT_BASE_SCALE + " @s",
                "scale set pehkui:motion 0.36 @s",
                "scale set pehkui:step_height " + Const.GIANT_STEP_SCALE + " @s");
        // Gifts switch to their giant levels now instead of waiting up to 10 ticks.
        refreshGifts(p);
    }

    private void leaveGiant(ServerPlayer p) {
        p.m_20137_(Const.GIANT_MODE);
        // The same ids with the on flag false target exactly the modifiers that entering added.
        VampireEvents.setModifier(p, ForgeMod.ENTITY_GRAVITY.get(), GIANT_GRAVITY, "Giant gravity", 0.0D, false);
        VampireEvents.setModifier(p, Attributes.f_22276_, GIANT_HEALTH, "Giant health", 0.0D, false);
        ScaleUtil.command(p,
                "scale delay set pehkui:base 0 @s",
                "scale delay set pehkui:motion 0 @s",
                "scale set pehkui:base 1 @s",
                "scale set pehkui:motion 1 @s",
                "scale set pehkui:step_height 1 @s");
        // Non-Nephilim players also reach here from the tick, death and respawn paths, so gifts
        // are refreshed only for Nephilim.
        if (Util.isNephilim(p)) refreshGifts(p); // reverting must not strip the gifts
    }

    @SubscribeEvent
    public void onHurt(LivingHurtEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer p)) return;
        // Only giants are affected, and only for the tagged damage type; for example, 8 damage
        // becomes 4.
        if (Util.isGiant(p) && event.getSource().m_269533_(DamageTypeTags.f_268524_)) {
            event.setAmount(event.getAmount() * Const.GIANT_RANGED_DAMAGE_MULTIPLIER);
        }
    }

    /** Giants jump with a fixed upward velocity. */
    @SubscribeEvent
    public void onJump(LivingEvent.LivingJumpEvent event) {
        if (!(event.getEntity() instanceof Player p)) return;
        // Giant state is read from the gravity modifier, not the tag, and any Player passes, not
        // only ServerPlayer.
        AttributeInstance grav = p.m_21051_(ForgeMod.ENTITY_GRAVITY.get());
        if (grav == null || grav.m_22111_(GIANT_GRAVITY) == null) return;
        Vec3 v = p.m_20184_();
        // Horizontal velocity is kept, and y becomes 0.97 whatever the normal jump gave.
        p.m_20334_(v.f_82479_, Const.GIANT_JUMP_VELOCITY, v.f_82481_);
    }

    @SubscribeEvent
    public void onFall(LivingFallEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer p)) return;
        if (!Util.isGiant(p)) return;
        // Multiplying by 0 removes all fall damage for giants; a fall over 20 blocks, such as 21,
        // also slams, but exactly 20 does not.
        event.setDamageMultiplier(event.getDamageMultiplier() * Const.GIANT_FALL_DAMAGE_MULTIPLIER);
        if (event.getDistance() > Const.GIANT_SLAM_DISTANCE) slam(p);
    }

    /** The player currently slamming; their own explosion must never hit them. */
    private static ServerPlayer slammer = null;

    /** Explosion at the player's position that leaves the player out of its affected entities. */
    private static void slam(ServerPlayer p) {
        // The field is set only during the explosion call, and finally clears it even if the call
        // throws, so later explosions never leave this player out.
        slammer = p;
        try {
            // The player is passed as the source of a strength-6 explosion at their own position.
            p.m_284548_().m_254849_(p, p.m_20185_(), p.m_20186_(), p.m_20189_(), Const.GIANT_SLAM_POWER,
                    Level.ExplosionInteraction.MOB);
        } finally {
            slammer = null;
        }
    }

    @SubscribeEvent
    public void onSlamDetonate(ExplosionEvent.Detonate event) {
        // While slammer is set, that player is removed from the affected entities; at any other
        // time this handler does nothing.
        if (slammer != null) event.getAffectedEntities().remove(slammer);
    }

    @SubscribeEvent
    public void onDeath(LivingDeathEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer p)) return;
        // Reverting on death keeps the giant scale and modifiers from carrying over.
        if (Util.isGiant(p) || hasGiantHealth(p)) leaveGiant(p);
    }

    @SubscribeEvent
    public void onRespawn(PlayerEvent.PlayerRespawnEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer p)) return;
        if (Util.isGiant(p) || hasGiantHealth(p)) leaveGiant(p);
        // re-apply the default scale a few times after respawn
        if (Util.isNephilim(p)) {
            // Base scale is re-sent after delays of 2, 10 and 30; each run checks isGiant again,
            // so a player who became giant in the meantime keeps the giant scale.
            for (int delay : new int[]{2, 10, 30}) {
                Scheduler.later(delay, () -> {
                    if (!Util.isGiant(p)) ScaleUtil.command(p,
                            "scale set pehkui:base 1 @s", "scale set pehkui:motion 1 @s",
                            "scale set pehkui:step_height 1 @s");
                });
            }
        }
    }
}
