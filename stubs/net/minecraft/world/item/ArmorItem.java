// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.item;

import net.minecraft.world.entity.EquipmentSlot;

public class ArmorItem extends Item {
    private final ArmorMaterial material;

    public ArmorItem(ArmorMaterial material, EquipmentSlot slot) { this.material = material; }

    public ArmorMaterial m_40401_() { return material; }
}
