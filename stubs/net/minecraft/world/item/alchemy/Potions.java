// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.item.alchemy;

public class Potions {
    public static final Potion f_43623_ = new Potion();
}
