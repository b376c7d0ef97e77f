// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.effect;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class MobEffect {
    public MobEffect(MobEffectCategory category, int color) { }

    /** Forge: the items that cure the effect. */
    public List<ItemStack> getCurativeItems() { return List.of(); }
}
