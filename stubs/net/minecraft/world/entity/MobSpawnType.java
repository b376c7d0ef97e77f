// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.entity;

public enum MobSpawnType { NATURAL, SPAWN_EGG, MOB_SUMMONED, COMMAND }
