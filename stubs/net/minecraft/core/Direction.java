// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.core;

public enum Direction {
    DOWN, UP, NORTH, SOUTH, WEST, EAST;

    public enum Axis { X, Y, Z;
        public double choose(double x, double y, double z) { return this == X ? x : this == Y ? y : z; }
    }
}
