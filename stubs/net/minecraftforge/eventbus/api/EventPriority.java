// Stand-in for the host (Forge 47), not the real loader: see README.
package net.minecraftforge.eventbus.api;

public enum EventPriority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }
