// Stand-in for Forge (not the real Forge): Forge's view of one registry (ids to objects).
package net.minecraftforge.registries;

import java.util.Set;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public interface IForgeRegistry<V> {
    ResourceKey<Registry<V>> getRegistryKey();

    /** The id of a registered object, or null. */
    ResourceLocation getKey(V value);

    /** The object under an id, or the registry's default entry (items: air), or null. */
    V getValue(ResourceLocation key);

    Set<ResourceLocation> getKeys();

    /** Plain: puts an object under an id (the registry events do this for DeferredRegister). */
    void register(ResourceLocation key, V value);
}
