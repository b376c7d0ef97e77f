// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.item;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.tags.TagKey;

/** An item; its item tags are kept on it. */
public class Item {
    private final boolean edible;
    public final Set<TagKey<Item>> tags = new HashSet<>();

    public Item() { this(false); }
    public Item(boolean edible) { this.edible = edible; }

    public boolean m_41472_() { return edible; }
}
