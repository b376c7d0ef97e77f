// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class LargeFireball extends Projectile {
    public final int explosionPower;

    public LargeFireball(Level level, LivingEntity owner, double dx, double dy, double dz, int explosionPower) {
        super(EntityType.f_20463_, level);
        m_5602_(owner);
        m_7678_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_(), owner.m_146908_(), owner.m_146909_());
        // The direction becomes the velocity as given; the game instead normalises it into an
        // acceleration of 0.1 per tick.
        m_20334_(dx, dy, dz);
        this.explosionPower = explosionPower;
    }
}
