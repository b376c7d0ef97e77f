// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.item.enchantment;

public class Enchantments {
    public static final Enchantment f_44987_ = new Enchantment("minecraft:fortune");
    public static final Enchantment f_44974_ = new Enchantment("minecraft:frost_walker");
}
