// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;

public class Shapes {
    public static VoxelShape m_83144_() { return new VoxelShape(List.of(new AABB(0, 0, 0, 1, 1, 1))); }
    public static VoxelShape m_83040_() { return new VoxelShape(List.of()); }

    /** collide: how far box may move along axis (at most d) before touching one of the shapes. */
    public static double m_193135_(Direction.Axis axis, AABB box, Iterable<VoxelShape> shapes, double d) {
        for (VoxelShape s : shapes) for (AABB b : s.boxes) {
            if (Math.abs(d) < 1e-7) return 0;
            boolean overlap = switch (axis) {
                case X -> b.f_82292_ > box.f_82289_ && b.f_82289_ < box.f_82292_ && b.f_82293_ > box.f_82290_ && b.f_82290_ < box.f_82293_;
                case Y -> b.f_82291_ > box.f_82288_ && b.f_82288_ < box.f_82291_ && b.f_82293_ > box.f_82290_ && b.f_82290_ < box.f_82293_;
                case Z -> b.f_82291_ > box.f_82288_ && b.f_82288_ < box.f_82291_ && b.f_82292_ > box.f_82289_ && b.f_82289_ < box.f_82292_;
            };
            if (!overlap) continue;
            double lo = axis.choose(box.f_82288_, box.f_82289_, box.f_82290_), hi = axis.choose(box.f_82291_, box.f_82292_, box.f_82293_);
            double blo = axis.choose(b.f_82288_, b.f_82289_, b.f_82290_), bhi = axis.choose(b.f_82291_, b.f_82292_, b.f_82293_);
            if (d > 0 && hi <= blo + 1e-7) d = Math.min(d, blo - hi);
            else if (d < 0 && lo >= bhi - 1e-7) d = Math.max(d, bhi - lo);
        }
        return d;
    }
}
