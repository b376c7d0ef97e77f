// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.damagesource;

import java.util.Set;

import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.entity.Entity;

/** A damage type with the entity that caused it and the one that dealt it. */
public class DamageSource {
    public static final DamageType GENERIC = new DamageType("generic", Set.of());
    public static final DamageType MOB_ATTACK = new DamageType("mob", Set.of());
    public static final DamageType PLAYER_ATTACK = new DamageType("player", Set.of());
    public static final DamageType ARROW = new DamageType("arrow", Set.of(DamageTypeTags.f_268524_));
    public static final DamageType FALL = new DamageType("fall", Set.of());
    public static final DamageType EXPLOSION = new DamageType("explosion", Set.of());

    private final DamageType type;
    private final Entity causing, direct;

    public DamageSource(DamageType type, Entity direct, Entity causing) { this.type = type; this.direct = direct; this.causing = causing; }

    public DamageType type() { return type; }
    public Entity m_7639_() { return causing; }
    public Entity m_7640_() { return direct; }
    public boolean m_269533_(net.minecraft.tags.TagKey<DamageType> tag) { return type.tags().contains(tag); }
}
