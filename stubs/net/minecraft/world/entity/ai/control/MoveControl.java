// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.phys.Vec3;

public class MoveControl {
    private Vec3 wanted;

    public void m_6849_(double x, double y, double z, double speed) { wanted = new Vec3(x, y, z); }
    public Vec3 wanted() { return wanted; }
}
