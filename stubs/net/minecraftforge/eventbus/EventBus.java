// Forge stand-in.
package net.minecraftforge.eventbus;

import java.util.*;
import java.util.function.Consumer;

import net.minecraftforge.eventbus.api.*;

public class EventBus implements IEventBus {
    private final List<Listener<?>> listeners = new ArrayList<>();
    private record Listener<T extends Event>(Class<T> type, Consumer<T> consumer) {
        void offer(Event event) { if (type.isInstance(event)) consumer.accept(type.cast(event)); }
    }
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCancelled, Class<T> eventType, Consumer<T> consumer) {
        // Priority and the cancelled-event flag are ignored; Forge orders listeners by priority.
        listeners.add(new Listener<>(eventType, consumer));
    }
    public boolean post(Event event) {
        List.copyOf(listeners).forEach(listener -> listener.offer(event));
        return false;
    }
}
