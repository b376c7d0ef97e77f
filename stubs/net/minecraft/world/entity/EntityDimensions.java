// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.entity;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class EntityDimensions {
    public final float f_20377_, f_20378_;

    public EntityDimensions(float width, float height) { f_20377_ = width; f_20378_ = height; }

    public AABB m_20393_(Vec3 at) {
        double w = f_20377_ / 2.0;
        return new AABB(at.f_82479_ - w, at.f_82480_, at.f_82481_ - w, at.f_82479_ + w, at.f_82480_ + f_20378_, at.f_82481_ + w);
    }
}
