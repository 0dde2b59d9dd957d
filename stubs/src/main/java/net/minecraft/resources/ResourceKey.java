// Stand-in for Minecraft 1.20.1 (not the real game): an id tied to the registry it belongs to.
package net.minecraft.resources;

import net.minecraft.core.Registry;

import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class ResourceKey<T> {
    private static final Map<String, ResourceKey<?>> INTERNED = new ConcurrentHashMap<>();

    private final ResourceLocation registryName;
    private final ResourceLocation location;

    private ResourceKey(ResourceLocation registryName, ResourceLocation location) {
        this.registryName = registryName; this.location = location;
    }

    @SuppressWarnings("unchecked")
    private static <T> ResourceKey<T> intern(ResourceLocation registryName, ResourceLocation location) {
        return (ResourceKey<T>) INTERNED.computeIfAbsent(registryName + " / " + location, k -> new ResourceKey<>(registryName, location));
    }

    /** create: the key of an entry in the given registry */
    public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends Registry<T>> registry, ResourceLocation location) {
        return intern(registry.location, location);
    }

    /** Plain: the key of a registry itself (its parent is minecraft:root). */
    public static <T> ResourceKey<Registry<T>> createRegistryKey(ResourceLocation registryName) {
        return intern(new ResourceLocation("minecraft", "root"), registryName);
    }

    /** createRegistryKey (same as the plain one) */
    public static <T> ResourceKey<Registry<T>> m_135788_(ResourceLocation registryName) { return createRegistryKey(registryName); }

    /** location */
    public ResourceLocation m_135782_() { return location; }

    @Override public String toString() { return "ResourceKey[" + registryName + " / " + location + "]"; }
    @Override public boolean equals(Object o) {
        return o instanceof ResourceKey<?> k && k.registryName.equals(registryName) && k.location.equals(location);
    }
    @Override public int hashCode() { return Objects.hash(registryName, location); }
}
