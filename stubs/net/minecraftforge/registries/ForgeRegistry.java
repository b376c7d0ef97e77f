// Stand-in for the host (Forge 47), not the real loader: see README.
package net.minecraftforge.registries;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

/** Values by name and names by value. */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final Map<ResourceLocation, V> byKey = new HashMap<>();
    private final Map<V, ResourceLocation> keys = new IdentityHashMap<>();

    @Override public ResourceLocation getKey(V value) { return keys.get(value); }
    @Override public V getValue(ResourceLocation key) { return byKey.get(key); }
    @Override public void register(ResourceLocation key, V value) {
        if (byKey.containsKey(key)) throw new IllegalStateException("Duplicate registration " + key);
        byKey.put(key, value);
        keys.put(value, key);
    }
    @Override public void register(String key, V value) { register(new ResourceLocation(key), value); }
}
