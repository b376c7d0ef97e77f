// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.LivingEntity;

public class DamageSources {
    public DamageSource m_269047_() { return new DamageSource(DamageSource.GENERIC, null, null); }
    public DamageSource m_269333_(LivingEntity mob) { return new DamageSource(DamageSource.MOB_ATTACK, mob, mob); }
}
