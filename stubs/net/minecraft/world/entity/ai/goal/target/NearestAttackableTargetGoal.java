// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.entity.ai.goal.target;

import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.goal.Goal;

/** Picks the nearest entity of the class within 16 blocks that the predicate accepts. */
public class NearestAttackableTargetGoal<T extends LivingEntity> extends Goal {
    private final Mob mob;
    private final Class<T> targetType;
    private final Predicate<LivingEntity> selector;

    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int interval, boolean mustSee, boolean mustReach, Predicate<LivingEntity> selector) {
        this.mob = mob; this.targetType = targetType; this.selector = selector;
    }

    public T findTarget() {
        T best = null;
        for (T t : mob.m_9236_().m_6443_(targetType, mob.m_20191_().m_82400_(16), e -> e.m_6084_() && (selector == null || selector.test(e))))
            if (best == null || mob.m_20280_(t) < mob.m_20280_(best)) best = t;
        return best;
    }
    @Override public boolean m_8036_() { return findTarget() != null; }
    @Override public void m_8056_() { mob.m_6710_(findTarget()); }
}
