// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.item.enchantment;

import java.util.HashMap;
import java.util.Map;

public class Enchantment {
    static final Map<String, Enchantment> BY_ID = new HashMap<>();
    final String id;

    public Enchantment(String id) { this.id = id; BY_ID.put(id, this); }

    @Override public String toString() { return id; }
}
