// Stand-in for the host (Forge 47 client), not the real loader: see README.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class RenderHandEvent extends Event {
    @Override public boolean isCancelable() { return true; }
}
