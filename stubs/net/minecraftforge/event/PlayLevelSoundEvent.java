// Stand-in for the host (Forge 47), not the real loader: see README.
package net.minecraftforge.event;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.eventbus.api.Event;

public class PlayLevelSoundEvent extends Event {
    private final Level level;
    private final Holder<SoundEvent> sound;

    /**
     * Only level and sound here; Forge's event also carries source, volume and pitch, with
     * setters.
     */
    public PlayLevelSoundEvent(Level level, Holder<SoundEvent> sound) { this.level = level; this.sound = sound; }

    public Level getLevel() { return level; }
    public Holder<SoundEvent> getSound() { return sound; }
    @Override public boolean isCancelable() { return true; }

    public static class AtEntity extends PlayLevelSoundEvent {
        private final Entity entity;

        public AtEntity(Entity entity, Holder<SoundEvent> sound) { super(entity.m_9236_(), sound); this.entity = entity; }

        public Entity getEntity() { return entity; }
    }

    public static class AtPosition extends PlayLevelSoundEvent {
        private final Vec3 position;

        public AtPosition(Level level, Vec3 position, Holder<SoundEvent> sound) { super(level, sound); this.position = position; }

        public Vec3 getPosition() { return position; }
    }
}
