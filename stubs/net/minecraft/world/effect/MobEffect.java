// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.effect;

import java.util.List;

import net.minecraft.world.item.ItemStack;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;

    public MobEffect(MobEffectCategory category, int color) { this.category = category; this.color = color; }

    /** Forge: the items that cure the effect. */
    public List<ItemStack> getCurativeItems() { return List.of(); }
}
