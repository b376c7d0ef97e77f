/*
 * AI goal that makes a mob target whatever ServantTargets currently yields for the owner's UUID,
 * captured when the goal is built. Every callback asks wanted(), so the goal starts, continues and
 * keeps its target only while such a target exists and is neither the owner nor a fellow servant.
 * For a Vex it also sets m_34042_, steers toward the target, and calls m_7327_ on contact with a
 * cooldown. Ownership is read from the "rads_vex_owner" UUID in persistent data, which
 * SharedEvents also uses to recognise servants.
 */
package com.alrebex.radsoriginmod;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.Vex;
import net.minecraft.world.entity.player.Player;

public class ServeOwnerGoal extends Goal {

    private final Mob mob;
    private final UUID ownerId;

    /**
     * Ticks left before a Vex may call m_7327_ again. It is set to 12 after each strike and counts
     * down once per tick while a target exists.
     */
    private int hurtCooldown = 0;

    public ServeOwnerGoal(Mob mob, Player owner) {
        this.mob = mob;
        this.ownerId = owner.m_20148_();
        // Claims the TARGET flag, so the goal selector will not run this goal alongside other
        // goals that also claim TARGET.
        this.m_7021_(EnumSet.of(Goal.Flag.TARGET));
    }

    public static UUID ownerOf(Entity e) {
        CompoundTag d = e.getPersistentData();
        // Returns null when the tag is absent. isServantOf is then false for unowned entities,
        // because owner.equals(null) is false.
        return d.m_128403_(Const.VEX_OWNER) ? d.m_128342_(Const.VEX_OWNER) : null;
    }

    public static boolean isServantOf(Entity e, UUID owner) {
        return owner.equals(ownerOf(e));
    }

    private LivingEntity wanted() {
        // On a level that is not a ServerLevel there is nothing to look up, so the goal never
        // activates there.
        if (!(mob.m_9236_() instanceof ServerLevel level)) return null;
        LivingEntity t = ServantTargets.current(ownerId, level);

        // Never turn on the owner or the owner's other servants
        if (t != null && (t.m_20148_().equals(ownerId) || isServantOf(t, ownerId))) return null;
        return t;
    }

    @Override
    public boolean m_8036_() {
        return wanted() != null;
    }

    @Override
    public boolean m_8045_() {
        return wanted() != null;
    }

    @Override
    public void m_8056_() {
        LivingEntity t = wanted();
        if (t != null) mob.m_6710_(t);
    }

    @Override
    public void m_8037_() {
        LivingEntity t = wanted();
        if (t == null) return;

        if (mob.m_5448_() != t) mob.m_6710_(t);
        // The cooldown only counts down while there is a target. With none, tick returns early and
        // the remaining count is kept.
        if (hurtCooldown > 0) hurtCooldown--;

        if (mob instanceof Vex vex) {
            vex.m_34042_(true);
            // Contact means the two bounding boxes intersect, and then m_7327_ runs at most once
            // every 12 ticks. Otherwise the move control is aimed at the target's x and z, with
            // m_20227_(0.5) as y, at speed 1.0.
            if (vex.m_20191_().m_82381_(t.m_20191_())) {
                if (hurtCooldown <= 0) {
                    vex.m_7327_(t);
                    hurtCooldown = 12;
                }
            } else {
                vex.m_21566_().m_6849_(t.m_20185_(), t.m_20227_(0.5), t.m_20189_(), 1.0);
            }
        }
    }

    @Override
    public void m_8041_() {
        // Clears the target and turns off the m_34042_ flag that tick set, so a stopped goal
        // leaves neither behind.
        mob.m_6710_(null);
        if (mob instanceof Vex vex) vex.m_34042_(false);
    }
}
