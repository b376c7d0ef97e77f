// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.client.player;

public class Input {
    public float f_108566_;
    public float f_108567_;
}
