/*
 * A movement goal that brings a servant back toward its owner whenever the servant has no target.
 * It starts beyond 6 blocks when flying or 7 when walking, and stops inside 3 or 4 blocks. The
 * owner is looked up by UUID on each start check and cached for the tick and continue checks,
 * which rely on that lookup running first. Beyond 32 blocks the servant teleports. Otherwise a
 * flying mob hovers near the owner and a walking mob paths to them.
 */
package com.alrebex.radsoriginmod;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.player.Player;

/** Keeps a servant mob close to its owner while it has no target, and teleports it if the owner
 *  gets far away. {@code flying} makes it hover around the owner instead of pathing. */
public class FollowOwnerGoal extends Goal {
    private final Mob mob;
    private final UUID ownerId;
    private final boolean flying;
    private Player owner;

    public FollowOwnerGoal(Mob mob, Player owner, boolean flying) {
        this.mob = mob;
        this.ownerId = owner.m_20148_();
        this.flying = flying;
        this.m_7021_(EnumSet.of(Flag.MOVE));
    }

    /**
     * Thresholds are squared distances, so 36 and 9 are 6 and 3 blocks, and 49 and 16 are 7 and 4
     * blocks.
     */
    private double startDistSq() { return flying ? 36.0D : 49.0D; }
    private double stopDistSq()  { return flying ? 9.0D  : 16.0D; }

    @Override
    public boolean m_8036_() {
        this.owner = mob.m_9236_().m_46003_(ownerId);
        // A servant with a target never starts following, so combat is not interrupted.
        if (owner == null || mob.m_5448_() != null) return false;
        // Vexes wander around a bound position, so keep that position tracking the owner
        // instead of the spot they were summoned at.
        if (mob instanceof Vex vex) vex.m_34033_(owner.m_20183_());
        return mob.m_20280_(owner) > startDistSq();
    }

    @Override
    public boolean m_8045_() {
        // Following stops once the owner dies, the mob gains a target, or it comes inside the stop
        // distance.
        return owner != null && owner.m_6084_() && mob.m_5448_() == null && mob.m_20280_(owner) > stopDistSq();
    }

    @Override
    public void m_8037_() {
        if (mob instanceof Vex vex) vex.m_34033_(owner.m_20183_()); // track owner live, every tick
        // Past 32 blocks the mob is moved within ±1.5 blocks of the owner horizontally and one
        // block up, and its path is dropped.
        if (mob.m_20280_(owner) > 32.0D * 32.0D) {
            mob.m_6021_(owner.m_20185_() + (mob.m_217043_().m_188500_() - 0.5D) * 3.0D,
                        owner.m_20186_() + 1.0D,
                        owner.m_20189_() + (mob.m_217043_().m_188500_() - 0.5D) * 3.0D);
            mob.m_21573_().m_26573_();
        } else if (flying) {
            // Hover around the player — a fresh target periodically makes the flying mob drift
            // around instead of parking at one spot.
            if (mob.f_19797_ % 5 == 0) {
                mob.m_21566_().m_6849_(
                        owner.m_20185_() + (mob.m_217043_().m_188500_() - 0.5D) * 3.0D,
                        owner.m_20186_() + 1.0D + mob.m_217043_().m_188500_(),
                        owner.m_20189_() + (mob.m_217043_().m_188500_() - 0.5D) * 3.0D, 1.0D);
            }
        } else {
            mob.m_21573_().m_5624_(owner, 1.1D);
        }
    }

    @Override
    public void m_8041_() {
        // The path is dropped when the goal ends, so the mob does not keep walking to a stale
        // point.
        mob.m_21573_().m_26573_();
    }
}
