// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.entity.ai.memory;

public class MemoryModuleType<U> {
    public static final MemoryModuleType<Object> f_26334_ = new MemoryModuleType<>();
    public static final MemoryModuleType<Object> f_26372_ = new MemoryModuleType<>();
}
