// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute f_22276_ = new RangedAttribute("generic.max_health", 20.0, 1.0, 1024.0);
    public static final Attribute f_22284_ = new RangedAttribute("generic.armor", 0.0, 0.0, 30.0);
    public static final Attribute f_22285_ = new RangedAttribute("generic.armor_toughness", 0.0, 0.0, 20.0);
    public static final Attribute f_22281_ = new Attribute("generic.attack_damage", 2.0);
}
