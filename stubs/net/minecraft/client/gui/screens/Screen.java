// Stand-in for the host (Minecraft 1.20.1 client), not the real game: see README.
package net.minecraft.client.gui.screens;

public class Screen {
    /** Whether shift is held, as the host's keyboard reports it. */
    public static boolean shiftDown;

    public static boolean m_96638_() { return shiftDown; }
}
