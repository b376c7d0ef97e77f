// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.level;

public enum GameType { SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR }
