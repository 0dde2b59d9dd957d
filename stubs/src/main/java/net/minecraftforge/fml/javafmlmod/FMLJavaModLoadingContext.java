// Stand-in for Forge (not the real Forge): the loading context of the mod being constructed; holds its mod event bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext current;

    private final IEventBus modEventBus;

    private FMLJavaModLoadingContext(IEventBus modEventBus) { this.modEventBus = modEventBus; }

    public static FMLJavaModLoadingContext get() {
        if (current == null) current = new FMLJavaModLoadingContext(new EventBus());
        return current;
    }

    /** Plain: starts a fresh context with a new mod bus (the host calls it before constructing the mod). */
    public static FMLJavaModLoadingContext begin() {
        current = new FMLJavaModLoadingContext(new EventBus());
        return current;
    }

    public IEventBus getModEventBus() { return modEventBus; }
}
