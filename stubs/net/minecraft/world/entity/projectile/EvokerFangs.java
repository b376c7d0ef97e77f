// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class EvokerFangs extends Entity {
    /**
     * Public and final here; the game keeps the warmup delay and the owner private.
     */
    public final int warmupDelay;
    public final LivingEntity owner;

    public EvokerFangs(Level level, double x, double y, double z, float yRot, int warmupDelay, LivingEntity owner) {
        super(EntityType.f_20570_, level);
        this.warmupDelay = warmupDelay;
        this.owner = owner;
        m_7678_(x, y, z, yRot * (180F / (float) Math.PI), 0);
    }
}
