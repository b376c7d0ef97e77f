// Stand-in for the host (Forge 47), not the real loader: see README.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    void register(Object target);
    <T extends Event> void addListener(Consumer<T> consumer);
    /** Posts the event to every listener of its type; true when it ends cancelled. */
    boolean post(Event event);
}
