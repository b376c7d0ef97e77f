/*
 * A harmful effect used as the vampire infection; it lists no curative items, so only code such as
 * the silver armor and villager cures removes it.
 */
package com.alrebex.radsoriginmod;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.item.ItemStack;

public class VampirismEffect extends MobEffect {
    public VampirismEffect() {
        super(MobEffectCategory.HARMFUL, 0x7A0A14);
    }

    /** No curative items, so milk does not remove vampirism. */
    @Override
    public List<ItemStack> getCurativeItems() {
        return new ArrayList<>();
    }
}
