// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.entity.npc;

public record VillagerData(String type, String profession, int level) {}
