// Stand-in for the host (Minecraft 1.20.1 client), not the real game: see README.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

/** Holds the active post effect, if any; an effect whose file is not among the resources fails to load. */
public class GameRenderer {
    private PostChain postEffect;

    public PostChain m_109149_() { return postEffect; }
    public void m_109128_(ResourceLocation id) {
        String path = "assets/" + id.m_135827_() + "/" + id.m_135815_();
        postEffect = GameRenderer.class.getClassLoader().getResource(path) == null ? null : new PostChain(id);
    }
    public void m_109086_() { postEffect = null; }
}
