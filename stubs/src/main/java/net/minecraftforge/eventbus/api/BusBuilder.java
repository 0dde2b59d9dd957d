// Stand-in for Forge (not the real Forge): makes new event buses.
package net.minecraftforge.eventbus.api;

import net.minecraftforge.eventbus.EventBus;

public final class BusBuilder {
    private BusBuilder() {}

    public static IEventBus newBus() { return new EventBus(); }
}
