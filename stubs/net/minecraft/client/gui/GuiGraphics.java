// Stand-in for the host (Minecraft 1.20.1 client), not the real game: see README.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

/** Keeps what it was asked to draw. */
public class GuiGraphics {
    public record Blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height) {}

    public final List<Blit> blits = new ArrayList<>();
    public float[] color = {1, 1, 1, 1};

    public void m_280218_(ResourceLocation tex, int x, int y, int u, int v, int w, int h) { blits.add(new Blit(tex, x, y, u, v, w, h)); }
    /**
     * The texture width and height are dropped here; the game divides u and v by them.
     */
    public void m_280163_(ResourceLocation tex, int x, int y, float u, float v, int w, int h, int texW, int texH) { blits.add(new Blit(tex, x, y, u, v, w, h)); }
    public void m_280398_(ResourceLocation tex, int x, int y, int z, float u, float v, int w, int h, int texW, int texH) { blits.add(new Blit(tex, x, y, u, v, w, h)); }
    public void m_280246_(float r, float g, float b, float a) { color = new float[]{r, g, b, a}; }
}
