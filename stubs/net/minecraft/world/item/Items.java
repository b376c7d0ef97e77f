// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.item;

import net.minecraftforge.registries.ForgeRegistries;

public class Items {
    /**
     * Only these six items exist in this stub, each registered when the class loads.
     */
    public static final Item f_41852_ = register("air", new Item());
    public static final Item f_42436_ = register("golden_apple", new Item(true));
    public static final Item f_42437_ = register("enchanted_golden_apple", new Item(true));
    public static final Item f_42412_ = register("arrow", new Item());
    public static final Item f_42717_ = register("crossbow", new CrossbowItem());
    public static final Item f_42386_ = register("iron_axe", new AxeItem(Tiers.IRON));

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(name, item);
        return item;
    }
}
