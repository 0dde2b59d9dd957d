// Stand-in for Forge (not the real Forge): an event bus that calls its listeners for each posted event.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** Registers every @SubscribeEvent method: static ones for a Class, instance ones for an object. */
    void register(Object target);

    /** A listener whose event type is found by trying it (the stand-in cannot read a lambda's generic type). */
    <T extends Event> void addListener(Consumer<T> consumer);

    /** A listener for the given event type (and its subclasses). */
    <T extends Event> void addListener(Class<T> eventType, Consumer<T> consumer);

    /** Calls the listeners; returns true when the event ended up canceled. */
    boolean post(Event event);
}
