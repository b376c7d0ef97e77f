// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;

/** Keeps what the mob was sent after; no path finding. */
public class PathNavigation {
    private Entity goal;

    public boolean m_5624_(Entity target, double speed) { goal = target; return true; }
    public void m_26573_() { goal = null; }
    public Entity goal() { return goal; }
}
