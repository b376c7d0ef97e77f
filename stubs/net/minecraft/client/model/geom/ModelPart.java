// Stand-in for the host (Minecraft 1.20.1 client), not the real game: see README.
package net.minecraft.client.model.geom;

import java.util.Map;

public class ModelPart {
    public float f_104203_, f_104204_;
    private final Map<String, ModelPart> children;

    public ModelPart(Map<String, ModelPart> children) { this.children = children; }

    public ModelPart m_171324_(String name) {
        ModelPart p = children.get(name);
        if (p == null) throw new java.util.NoSuchElementException("Can't find part " + name);
        return p;
    }
}
