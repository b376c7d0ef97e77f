// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public record Explosion(Entity source, Vec3 position, float radius) {
}
