// Stand-in for the host (Forge 47), not the real loader: see README.
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.LivingEntity;

public class LivingChangeTargetEvent extends LivingEvent {
    private final LivingEntity originalTarget;

    public LivingChangeTargetEvent(LivingEntity entity, LivingEntity originalTarget) {
        super(entity);
        this.originalTarget = originalTarget;
    }

    private LivingEntity newTarget;
    public LivingEntity getOriginalTarget() { return originalTarget; }
    public LivingEntity getNewTarget() { return newTarget == null ? originalTarget : newTarget; }
    public void setNewTarget(LivingEntity target) { newTarget = target; }
    @Override public boolean isCancelable() { return true; }
}
