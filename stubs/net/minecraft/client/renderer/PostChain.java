// Stand-in for the host (Minecraft 1.20.1 client), not the real game: see README.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public record PostChain(ResourceLocation id) {
}
