// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/**
 * Only four of the game's many registry keys: item, block, dimension and damage type.
 */
public class Registries {
    private static final ResourceLocation ROOT = new ResourceLocation("root");
    public static final ResourceKey<Registry<Item>> f_256913_ = new ResourceKey<>(ROOT, new ResourceLocation("item"));
    public static final ResourceKey<Registry<Block>> f_256747_ = new ResourceKey<>(ROOT, new ResourceLocation("block"));
    public static final ResourceKey<Registry<Level>> f_256858_ = new ResourceKey<>(ROOT, new ResourceLocation("dimension"));
    public static final ResourceKey<Registry<DamageType>> f_268580_ = new ResourceKey<>(ROOT, new ResourceLocation("damage_type"));
}
