// Stand-in for the host (Minecraft 1.20.1 client), not the real game: see README.
package net.minecraft.client.model.geom;

import java.util.Map;

/** bakeLayer gives a fresh part tree with a head (the only part the stand-in's models name). */
public class EntityModelSet {
    public ModelPart m_171103_(ModelLayerLocation layer) { return new ModelPart(Map.of("head", new ModelPart(Map.of()))); }
}
