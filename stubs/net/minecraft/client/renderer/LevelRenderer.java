// Stand-in for the host (Minecraft 1.20.1 client), not the real game: see README.
package net.minecraft.client.renderer;

import org.joml.Matrix4f;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.world.phys.AABB;

public class LevelRenderer {
    /** renderLineBox: the twelve edges of the box, two vertices each. */
    public static void m_109646_(PoseStack pose, VertexConsumer c, AABB b, float r, float g, float bl, float a) {
        Matrix4f m = pose.m_85850_().m_252922_();
        float[] xs = {(float) b.f_82288_, (float) b.f_82291_}, ys = {(float) b.f_82289_, (float) b.f_82292_}, zs = {(float) b.f_82290_, (float) b.f_82293_};
        for (int i = 0; i < 2; i++) for (int j = 0; j < 2; j++) {
            // No normal is written here; the game gives each line vertex a normal along its edge.
            c.m_252986_(m, xs[0], ys[i], zs[j]).m_85950_(r, g, bl, a).m_5752_();
            c.m_252986_(m, xs[1], ys[i], zs[j]).m_85950_(r, g, bl, a).m_5752_();
            c.m_252986_(m, xs[i], ys[0], zs[j]).m_85950_(r, g, bl, a).m_5752_();
            c.m_252986_(m, xs[i], ys[1], zs[j]).m_85950_(r, g, bl, a).m_5752_();
            c.m_252986_(m, xs[i], ys[j], zs[0]).m_85950_(r, g, bl, a).m_5752_();
            c.m_252986_(m, xs[i], ys[j], zs[1]).m_85950_(r, g, bl, a).m_5752_();
        }
    }
}
