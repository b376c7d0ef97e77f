// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
    public static final EntityDataSerializer<Byte> f_135027_ = new EntityDataSerializer<>();
    public static final EntityDataSerializer<Integer> f_135028_ = new EntityDataSerializer<>();
}
