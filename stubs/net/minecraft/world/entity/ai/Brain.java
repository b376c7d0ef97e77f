// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.entity.ai;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.world.entity.ai.memory.MemoryModuleType;

public class Brain<E> {
    private final Map<MemoryModuleType<?>, Object> memories = new HashMap<>();

    @SuppressWarnings("unchecked")
    public void m_21936_(MemoryModuleType<?> type) { memories.remove(type); }
}
