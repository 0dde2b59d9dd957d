// Stand-in for Minecraft 1.20.1 (not the real game): a registry, an ordered map from id to object.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();
    private ResourceLocation defaultKey;

    public Registry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    /** Plain: the entry m_7745_ hands out for an unknown id (for items: minecraft:air). */
    public Registry<T> setDefaultKey(ResourceLocation id) { this.defaultKey = id; return this; }

    /** Plain: put an object under an id (an id already present is replaced). */
    public synchronized <V extends T> V register(ResourceLocation id, V value) {
        T old = byId.put(id, value);
        if (old != null) byValue.remove(old);
        byValue.put(value, id);
        return value;
    }

    /** Plain: the id of an object, or null when it is not registered. */
    public ResourceLocation getKey(T value) { return byValue.get(value); }

    /** Plain: the object under an id, or null. */
    public T get(ResourceLocation id) { return byId.get(id); }

    /** get: the object under an id, or the default entry (null if the registry has none). */
    public T m_7745_(ResourceLocation id) {
        T v = byId.get(id);
        if (v == null && defaultKey != null) v = byId.get(defaultKey);
        return v;
    }

    public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }

    /** Plain: all entries in the order they were registered (read-only view). */
    public Map<ResourceLocation, T> entries() { return Collections.unmodifiableMap(byId); }
    public Set<ResourceLocation> keySet() { return Collections.unmodifiableSet(byId.keySet()); }

    @Override public String toString() { return "Registry[" + key.m_135782_() + "]"; }
}
