// Stand-in for Forge (not the real Forge): an IForgeRegistry backed by the game's Registry object of the same key.
package net.minecraftforge.registries;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * Holds no maps, unlike Forge's, which keeps its own; lookups and registration go to the backing
 * registry.
 */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;
    private final Registry<V> backing;

    public ForgeRegistry(ResourceKey<Registry<V>> key, Registry<V> backing) {
        this.key = key; this.backing = backing;
    }

    @Override public ResourceKey<Registry<V>> getRegistryKey() { return key; }
    @Override public ResourceLocation getKey(V value) { return backing.getKey(value); }
    @Override public V getValue(ResourceLocation id) { return backing.m_7745_(id); }
    @Override public Set<ResourceLocation> getKeys() { return backing.keySet(); }

    @Override
    public void register(ResourceLocation id, V value) {
        if (backing.containsKey(id))
            throw new IllegalStateException("Duplicate registration " + id + " in " + key.m_135782_());
        backing.register(id, value);
    }

    @Override public String toString() { return "ForgeRegistry[" + key.m_135782_() + "]"; }
}
