// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.TagKey;

/** A damage type with the damage type tags it belongs to. */
public record DamageType(String msgId, Set<TagKey<DamageType>> tags) {
}
