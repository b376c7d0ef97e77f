// Stand-in for the host (Minecraft 1.20.1), not the real game: see README.
package net.minecraft.world.entity.animal;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** A fox; its synched data holds the type (id 17) and the state flag byte (id 18). */
public class Fox extends Mob {
    public Fox(EntityType<? extends Fox> type, Level level) {
        super(type, level);
        m_20088_().m_135372_(new EntityDataAccessor<>(17, EntityDataSerializers.f_135028_), 0);
        m_20088_().m_135372_(new EntityDataAccessor<>(18, EntityDataSerializers.f_135027_), (byte) 0);
    }

    private boolean flag(int bit) { return (m_20088_().m_135370_(new EntityDataAccessor<>(18, EntityDataSerializers.f_135027_)) & bit) != 0; }
    /** isCrouching and isSleeping read the state flag byte (bits 4 and 32), as the game's fox does. */
    @Override public boolean m_6047_() { return flag(4); }
    @Override public boolean m_5803_() { return flag(32); }
}
