// Stand-in for the host (Minecraft 1.20.1 client rendering), not the real game: see README.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;

/** The render state as flags. */
public class RenderSystem {
    public static boolean depthTest = true, depthMask = true, blend;

    public static void enableDepthTest() { depthTest = true; }
    public static void disableDepthTest() { depthTest = false; }
    public static void depthMask(boolean on) { depthMask = on; }
    public static void enableBlend() { blend = true; }
    public static void defaultBlendFunc() { }
    public static void blendFuncSeparate(GlStateManager.SourceFactor src, GlStateManager.DestFactor dst, GlStateManager.SourceFactor srcAlpha, GlStateManager.DestFactor dstAlpha) { }
}
