// Stand-in for the host (Forge 47), not the real loader: see README.
package net.minecraftforge.event.entity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class EntityMountEvent extends EntityEvent {
    private final Entity mounted;
    private final boolean mounting;

    /**
     * Level is ignored here, while Forge keeps it for getLevel.
     */
    public EntityMountEvent(Entity mounting, Entity mounted, Level level, boolean isMounting) {
        super(mounting);
        this.mounted = mounted;
        this.mounting = isMounting;
    }

    public Entity getEntityMounting() { return getEntity(); }
    public Entity getEntityBeingMounted() { return mounted; }
    public boolean isMounting() { return mounting; }
    @Override public boolean isCancelable() { return true; }
}
