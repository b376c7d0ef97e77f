// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.item;

public class SwordItem extends TieredItem {
    public SwordItem(Tier tier) { super(tier); }
}
