// Stand-in for the host (Minecraft 1.20.1 client), not the real game: see README.
package net.minecraft.client;

/** A key bound to a key code, and whether it is held. */
public class KeyMapping {
    private final int keyCode;
    private boolean down;

    public KeyMapping(int keyCode) { this.keyCode = keyCode; }

    public boolean m_90857_() { return down; }
    public void m_7249_(boolean down) { this.down = down; }
    public boolean m_90832_(int keyCode, int scanCode) { return keyCode == this.keyCode; }
}
