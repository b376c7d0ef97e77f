// Stand-in for the host (Minecraft 1.20.1 client rendering), not the real game: see README.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

public class PoseStack {
    /**
     * Unlike Minecraft's, this Pose has no normal matrix, only the pose.
     */
    public record Pose(Matrix4f pose) {
        public Matrix4f m_252922_() { return pose; }
    }

    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() { stack.push(new Pose(new Matrix4f())); }

    public void m_85836_() { stack.push(new Pose(new Matrix4f(stack.peek().pose()))); }
    public void m_85849_() { stack.pop(); }
    public void m_85837_(double x, double y, double z) { stack.peek().pose().translate((float) x, (float) y, (float) z); }
    public Pose m_85850_() { return stack.peek(); }
}
