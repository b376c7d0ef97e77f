// Stand-in for the host (Minecraft 1.20.1 client), not the real game: see README.
package net.minecraft.client;

public class Options {
    /** hideGui */
    public boolean f_92062_;
    public final KeyMapping f_92089_ = new KeyMapping(32);
    public final KeyMapping[] f_92056_ = new KeyMapping[9];

    public Options() { for (int i = 0; i < 9; i++) f_92056_[i] = new KeyMapping(49 + i); }
}
