// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;

/** Synched values by id. */
public class SynchedEntityData {
    private final Map<Integer, Object> values = new HashMap<>();

    public <T> void m_135372_(EntityDataAccessor<T> key, T value) { values.put(key.id(), value); }
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) { return (T) values.get(key.id()); }
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) { values.put(key.id(), value); }
}
