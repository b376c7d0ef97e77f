// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.entity.animal;

import java.util.UUID;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.level.Level;

public class Wolf extends Mob implements NeutralMob {
    private UUID angerTarget;
    private boolean tame;

    public Wolf(EntityType<? extends Wolf> type, Level level) { super(type, level); }

    @Override public UUID m_6120_() { return angerTarget; }
    @Override public void m_6925_(UUID target) { angerTarget = target; }
    /** stopBeingAngry: the anger target and the target are dropped. */
    @Override public void m_21662_() { angerTarget = null; m_6703_(null); m_6710_(null); }
    public boolean m_21824_() { return tame; }
    public void m_7105_(boolean tame) { this.tame = tame; }
}
