// Stand-in for Forge (not the real Forge): a handle to an object a DeferredRegister creates when its registry event fires.
package net.minecraftforge.registries;

import java.util.NoSuchElementException;
import java.util.Optional;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private final ResourceKey<T> key;
    private T value;

    RegistryObject(ResourceKey<? extends Registry<? super T>> registryKey, ResourceLocation id) {
        this.id = id;
        @SuppressWarnings({"unchecked", "rawtypes"})
        ResourceKey<T> k = (ResourceKey<T>) ResourceKey.m_135785_((ResourceKey) registryKey, id);
        this.key = k;
    }

    /** The object; throws when its registry event has not fired yet. */
    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Registry Object not present: " + id);
        return value;
    }

    public ResourceLocation getId() { return id; }

    public ResourceKey<T> getKey() { return key; }

    public boolean isPresent() { return value != null; }

    public Optional<T> getOptional() { return Optional.ofNullable(value); }

    /** Plain: set when the object is registered. */
    void bind(T value) { this.value = value; }

    @Override public String toString() { return "RegistryObject[" + id + "]"; }
}
