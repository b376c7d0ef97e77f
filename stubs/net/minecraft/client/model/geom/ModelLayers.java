// Stand-in for the host (Minecraft 1.20.1 client), not the real game: see README.
package net.minecraft.client.model.geom;

public class ModelLayers {
    public static final ModelLayerLocation f_171148_ = new ModelLayerLocation("fox", "main");
}
