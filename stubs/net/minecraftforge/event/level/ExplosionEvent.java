// Stand-in for the host (Forge 47), not the real loader: see README.
package net.minecraftforge.event.level;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.Event;

public class ExplosionEvent extends Event {
    private final Level level;

    /**
     * The explosion is dropped here; Forge keeps it for getExplosion().
     */
    public ExplosionEvent(Level level, Explosion explosion) { this.level = level; }

    public Level getLevel() { return level; }

    public static class Detonate extends ExplosionEvent {
        private final List<Entity> entities;

        public Detonate(Level level, Explosion explosion, List<Entity> entities) { super(level, explosion); this.entities = entities; }

        public List<Entity> getAffectedEntities() { return entities; }
    }
}
