// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.level.block;

import net.minecraftforge.registries.ForgeRegistries;

public class Blocks {
    public static final Block f_50016_ = register("air", new Block(false));
    public static final Block f_50069_ = register("stone", new Block());
    public static final Block f_50752_ = register("bedrock", new Block());
    /**
     * Never collides here; in the game, entities wearing leather boots can stand on it.
     */
    public static final Block f_152499_ = register("powder_snow", new Block(false));

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(name, block);
        return block;
    }
}
