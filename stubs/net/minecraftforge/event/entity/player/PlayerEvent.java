// Stand-in for the host (Forge 47), not the real loader: see README.
package net.minecraftforge.event.entity.player;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.entity.living.LivingEvent;

public class PlayerEvent extends LivingEvent {
    public PlayerEvent(Player player) { super(player); }

    @Override public Player getEntity() { return (Player) super.getEntity(); }

    public static class Clone extends PlayerEvent {
        private final Player original;
        private final boolean wasDeath;

        public Clone(Player now, Player original, boolean wasDeath) { super(now); this.original = original; this.wasDeath = wasDeath; }

        public Player getOriginal() { return original; }
        public boolean isWasDeath() { return wasDeath; }
    }

    public static class PlayerLoggedInEvent extends PlayerEvent {
        public PlayerLoggedInEvent(Player p) { super(p); }
    }

    public static class PlayerLoggedOutEvent extends PlayerEvent {
        public PlayerLoggedOutEvent(Player p) { super(p); }
    }

    public static class PlayerRespawnEvent extends PlayerEvent {
        /**
         * Forge's event also carries an end-conquered flag, read by isEndConquered; none here.
         */
        public PlayerRespawnEvent(Player p) { super(p); }
    }

    public static class PlayerChangedDimensionEvent extends PlayerEvent {
        /**
         * From and to are dropped, while Forge's event returns them from getFrom and getTo.
         */
        public PlayerChangedDimensionEvent(Player p, ResourceKey<Level> from, ResourceKey<Level> to) { super(p); }

    }

    public static class StartTracking extends PlayerEvent {
        private final Entity target;

        public StartTracking(Player p, Entity target) { super(p); this.target = target; }

        public Entity getTarget() { return target; }
    }

    public static class HarvestCheck extends PlayerEvent {
        private final BlockState state;
        private boolean success;

        public HarvestCheck(Player p, BlockState state, boolean success) { super(p); this.state = state; this.success = success; }

        public BlockState getTargetBlock() { return state; }
        public boolean canHarvest() { return success; }
        public void setCanHarvest(boolean success) { this.success = success; }
    }
}
