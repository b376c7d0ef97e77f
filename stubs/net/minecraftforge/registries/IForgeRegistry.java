// Stand-in for the host (Forge 47), not the real loader: see README.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    ResourceLocation getKey(V value);
    V getValue(ResourceLocation key);
    void register(ResourceLocation key, V value);
    void register(String key, V value);
}
