// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.item.trading;

import net.minecraft.nbt.CompoundTag;

/** Trade offers kept as their tag. */
public class MerchantOffers {
    public final CompoundTag recipes = new CompoundTag();

    public CompoundTag m_45388_() { return recipes.m_6426_(); }
}
