// Stand-in for Minecraft 1.20.1 (not the real game): a reference to a value, maybe with its registry key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

import java.util.Optional;

public interface Holder<T> {
    /** unwrapKey: the registry key of the value, when it has one */
    Optional<ResourceKey<T>> m_203543_();

    /** A holder that knows its key. */
    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        public Reference(ResourceKey<T> key, T value) { this.key = key; this.value = value; }

        /** value */
        public T m_203334_() { return value; }
        @Override public Optional<ResourceKey<T>> m_203543_() { return Optional.of(key); }
        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
