// Stand-in for the host (Forge 47 client), not the real loader: see README.
package net.minecraftforge.client.event;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class RenderArmEvent extends Event {
    private final Player player;

    public RenderArmEvent(Player player) { this.player = player; }

    public Player getPlayer() { return player; }
    @Override public boolean isCancelable() { return true; }
}
