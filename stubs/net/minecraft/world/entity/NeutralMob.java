// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.entity;

import java.util.UUID;

public interface NeutralMob {
    UUID m_6120_();
    void m_6925_(UUID target);
    void m_21662_();
}
