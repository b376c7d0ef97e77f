// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

/**
 * Only five of the game's many block tags are declared here.
 */
public class BlockTags {
    public static final TagKey<Block> f_13043_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("gold_ores"));
    public static final TagKey<Block> f_144282_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("mineable/pickaxe"));
    public static final TagKey<Block> f_144284_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("needs_stone_tool"));
    public static final TagKey<Block> f_144285_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("needs_iron_tool"));
    public static final TagKey<Block> f_144286_ = TagKey.m_203882_(Registries.f_256747_, new ResourceLocation("needs_diamond_tool"));
}
