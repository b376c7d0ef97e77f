// Stand-in for the host (Forge 47), not the real loader: see README.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * Listeners are the @SubscribeEvent instance methods of registered objects (their one parameter
 * says which events they take) and added consumers; they run in priority order, and a cancelled
 * event skips the rest unless they ask for cancelled ones.
 */
public class EventBus implements IEventBus {
    private record Listener(Class<?> type, EventPriority priority, boolean receiveCanceled, Consumer<Event> call) {}

    private final List<Listener> listeners = new ArrayList<>();
    /** The objects registered, in order. */
    public final List<Object> registered = new ArrayList<>();

    @Override public void register(Object target) {
        registered.add(target);
        for (Method m : target.getClass().getMethods()) {
            SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
            if (sub == null || m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) continue;
            add(new Listener(m.getParameterTypes()[0], sub.priority(), sub.receiveCanceled(), e -> {
                try {
                    m.invoke(target, e);
                } catch (InvocationTargetException ex) {
                    if (ex.getCause() instanceof RuntimeException r) throw r;
                    if (ex.getCause() instanceof Error err) throw err;
                    throw new RuntimeException(ex.getCause());
                } catch (IllegalAccessException ex) {
                    throw new RuntimeException(ex);
                }
            }));
        }
    }

    /** The event type of a lambda is not known here, so the consumer gets events its parameter accepts. */
    @SuppressWarnings("unchecked")
    @Override public <T extends Event> void addListener(Consumer<T> consumer) {
        add(new Listener(Event.class, EventPriority.NORMAL, false, e -> {
            try {
                ((Consumer<Event>) consumer).accept(e);
            } catch (ClassCastException wrongType) {
                // Thrown by the cast into the consumer (its frames are hidden), not from inside it.
                if (wrongType.getStackTrace().length == 0 || !wrongType.getStackTrace()[0].getClassName().equals(EventBus.class.getName())) throw wrongType;
            }
        }));
    }

    private void add(Listener l) {
        listeners.add(l);
        listeners.sort(Comparator.comparing(Listener::priority));
    }

    @Override public boolean post(Event event) {
        for (Listener l : new ArrayList<>(listeners)) {
            if (!l.type().isInstance(event)) continue;
            if (event.isCanceled() && !l.receiveCanceled()) continue;
            l.call().accept(event);
        }
        return event.isCanceled();
    }
}
