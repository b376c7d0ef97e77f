// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public record SoundEvent(ResourceLocation location) {
    public static SoundEvent m_262824_(ResourceLocation location) { return new SoundEvent(location); }
    public ResourceLocation m_11660_() { return location; }
}
