// Stand-in for the host (Forge 47 client), not the real loader: see README.
package net.minecraftforge.client.gui.overlay;

import net.minecraft.resources.ResourceLocation;

public enum VanillaGuiOverlay {
    VIGNETTE("vignette"), PLAYER_HEALTH("player_health"), FOOD_LEVEL("food_level");

    private final NamedGuiOverlay type;

    VanillaGuiOverlay(String id) { type = new NamedGuiOverlay(new ResourceLocation(id), (gui, g, pt, w, h) -> { }); }

    public ResourceLocation id() { return type.id(); }
    public NamedGuiOverlay type() { return type; }
}
