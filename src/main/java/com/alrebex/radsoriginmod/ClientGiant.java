/*
 * Lets a local player whose gravity attribute carries the NephilimEvents.GIANT_GRAVITY modifier
 * step up obstacles as tall as MAX_STEP. On each tick where the listed movement conditions hold,
 * it turns movement input into a world direction, probes 0.35 ahead at rising heights, and lifts
 * the player to the first height where the box fits.
 */
package com.alrebex.radsoriginmod;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class ClientGiant {

    private static final double MAX_STEP = 2.0;

    private static boolean isGiantOnClient(LocalPlayer player) {
        AttributeInstance gravity = player.m_21051_(ForgeMod.ENTITY_GRAVITY.get());
        return gravity != null
                && gravity.m_22111_(NephilimEvents.GIANT_GRAVITY) != null;
    }

    @SubscribeEvent
    public void onLivingTick(LivingEvent.LivingTickEvent event) {
        if (!(event.getEntity() instanceof LocalPlayer player) || !isGiantOnClient(player)) return;
        if (!player.m_20096_() || !player.f_19862_ || player.m_6144_()
                || player.m_20159_() || player.m_150110_().f_35935_) return;

        float forward = player.f_108618_.f_108567_;
        float strafe = player.f_108618_.f_108566_;
        if (forward == 0.0F && strafe == 0.0F) return;

        double yaw = Math.toRadians(player.m_146908_());
        // Rotates the input by yaw. For example, yaw 0 with forward 1 and strafe 0 gives dx 0 and
        // dz 1.
        double dx = -Math.sin(yaw) * forward + Math.cos(yaw) * strafe;
        double dz = Math.cos(yaw) * forward + Math.sin(yaw) * strafe;
        double len = Math.sqrt(dx * dx + dz * dz);
        if (len < 1.0E-4D) return;
        double reach = 0.35D;
        dx = dx / len * reach;
        dz = dz / len * reach;

        // Find the lowest height at which the box fits ahead, and step up to it
        AABB box = player.m_20191_();
        // Heights run from 0.1 to 2.0. The small epsilon absorbs floating-point drift from
        // repeated +0.1 steps, so the loop makes at most 20 probes.
        for (double height = 0.1D; height <= MAX_STEP + 1.0E-6D; height += 0.1D) {
            // Stops once the space straight above is blocked, so the player is never lifted into a
            // ceiling.
            if (!player.m_9236_().m_45756_(player, box.m_82386_(0.0D, height, 0.0D))) return;
            if (player.m_9236_().m_45756_(player, box.m_82386_(dx, height, dz))) {
                player.m_6034_(player.m_20185_(), player.m_20186_() + height, player.m_20189_());
                player.m_6853_(true);
                player.f_19789_ = 0.0F;
                return;
            }
        }
    }
}
