// Stand-in for Forge (not the real Forge): a handle to an object a DeferredRegister creates when its registry event fires.
package net.minecraftforge.registries;

import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation id;
    private T value;

    RegistryObject(ResourceLocation id) { this.id = id; }

    /** The object; throws when its registry event has not fired yet. */
    @Override
    public T get() {
        if (value == null) throw new NullPointerException("Registry Object not present: " + id);
        return value;
    }

    public ResourceLocation getId() { return id; }

    /** Plain: set when the object is registered. */
    void bind(T value) { this.value = value; }

    @Override public String toString() { return "RegistryObject[" + id + "]"; }
}
