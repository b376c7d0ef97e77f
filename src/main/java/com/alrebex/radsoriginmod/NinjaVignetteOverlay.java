/*
 * Each frame measures real elapsed time and moves alpha toward 1 while the local player is alive
 * and vanished, or toward 0 otherwise. While alpha is above 0 it draws the vignette with a blend
 * that darkens the scene by the tint. alpha and lastNanos are instance fields, so the fade carries
 * across frames of the same instance.
 */
package com.alrebex.radsoriginmod;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.gui.overlay.ForgeGui;
import net.minecraftforge.client.gui.overlay.IGuiOverlay;

/** The vanish veil: the vanilla vignette texture drawn with a darkening
 *  blend while the local player is vanished. It fades in and out instead
 *  of snapping, and restores the default GL state afterward. */
public class NinjaVignetteOverlay implements IGuiOverlay {

    private static final ResourceLocation VIGNETTE =
            new ResourceLocation("textures/misc/vignette.png");
    /** Peak vignette strength, 0 to 1. */
    private static final float STRENGTH = 0.85f;

    private float alpha = 0;
    private long lastNanos = 0;

    @Override
    public void render(ForgeGui gui, GuiGraphics graphics, float partialTick, int width, int height) {
        Minecraft mc = gui.getMinecraft();

        long now = System.nanoTime();
        // The first frame gets dt 0, and dt is capped at 0.1 s so a pause or lag spike cannot jump
        // the fade; at 60 fps dt is about 0.0167.
        float dt = lastNanos == 0 ? 0 : Math.min(0.1f, (now - lastNanos) / 1.0e9f);
        lastNanos = now;

        boolean vanished = mc.f_91074_ != null && mc.f_91074_.m_6084_() && Util.isVanished(mc.f_91074_);
        // Fades in at 3 per second, reaching full in about 0.33 s, and out at 6 per second, in
        // about 0.17 s.
        alpha = vanished ? Math.min(1f, alpha + dt * 3f) : Math.max(0f, alpha - dt * 6f);
        // Returning before any render-state change means hidden frames leave the GL state
        // untouched.
        if (alpha <= 0 || mc.f_91066_.f_92062_) return;

        // The tint scales how strongly the vignette darkens the screen.
        float b = STRENGTH * alpha;

        RenderSystem.disableDepthTest();
        RenderSystem.depthMask(false);
        RenderSystem.enableBlend();
        // The result is dest × (1 − src color): with b = 0.85, a fully white vignette pixel leaves
        // 15% of the scene, and black texture areas leave it unchanged.
        RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.ZERO, GlStateManager.DestFactor.ONE_MINUS_SRC_COLOR,
                GlStateManager.SourceFactor.ONE, GlStateManager.DestFactor.ZERO);
        // The tint multiplies the texture color and is reset to white afterwards, so later HUD
        // draws are not darkened.
        graphics.m_280246_(b, b, b, 1);
        graphics.m_280398_(VIGNETTE, 0, 0, -90, 0, 0, width, height, width, height);
        graphics.m_280246_(1, 1, 1, 1);

        // Restores depth writes, the depth test and the default blend, which later overlays
        // expect.
        RenderSystem.depthMask(true);
        RenderSystem.enableDepthTest();
        RenderSystem.defaultBlendFunc();
    }
}
