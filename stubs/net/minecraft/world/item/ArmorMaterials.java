// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.item;

public enum ArmorMaterials implements ArmorMaterial { LEATHER, CHAIN, IRON, GOLD, DIAMOND, TURTLE, NETHERITE }
