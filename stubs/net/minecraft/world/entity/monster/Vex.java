// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.entity.monster;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class Vex extends Mob {
    private int limitedLife = -1;
    private boolean charging;
    private BlockPos boundOrigin;

    public Vex(EntityType<? extends Vex> type, Level level) { super(type, level); }

    /**
     * Nothing counts this down in this stub; the game's vex starts taking damage once it runs out.
     */
    public void m_33987_(int ticks) { limitedLife = ticks; }
    public int limitedLife() { return limitedLife; }
    public void m_34042_(boolean charging) { this.charging = charging; }
    public void m_34033_(BlockPos pos) { boundOrigin = pos; }
    public BlockPos m_34027_() { return boundOrigin; }
}
