// Stand-in for the host (Forge 47), not the real loader: see README.
package net.minecraftforge.common;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraftforge.registries.RegistryObject;

public class ForgeMod {
    public static final RegistryObject<Attribute> ENTITY_GRAVITY = new RegistryObject<>(new Attribute("forge.entity_gravity", 0.08));
    public static final RegistryObject<Attribute> BLOCK_REACH = new RegistryObject<>(new Attribute("forge.block_reach", 4.5));
    public static final RegistryObject<Attribute> ENTITY_REACH = new RegistryObject<>(new Attribute("forge.entity_reach", 3.0));
}
