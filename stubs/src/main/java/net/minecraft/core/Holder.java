// Stand-in for Minecraft 1.20.1 (not the real game): a reference to a value, maybe with its registry key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;

import java.util.Optional;

public interface Holder<T> {
    /** value */
    T m_203334_();

    /** unwrapKey: the registry key of the value, when it has one */
    Optional<ResourceKey<T>> m_203543_();

    /** Plain: a holder of a value without a key. */
    static <T> Holder<T> direct(T value) { return new Direct<>(value); }

    record Direct<T>(T value) implements Holder<T> {
        @Override public T m_203334_() { return value; }
        @Override public Optional<ResourceKey<T>> m_203543_() { return Optional.empty(); }
    }

    /** A holder that knows its key. */
    class Reference<T> implements Holder<T> {
        private final ResourceKey<T> key;
        private final T value;

        public Reference(ResourceKey<T> key, T value) { this.key = key; this.value = value; }

        @Override public T m_203334_() { return value; }
        @Override public Optional<ResourceKey<T>> m_203543_() { return Optional.of(key); }
        /** Plain: the key. */
        public ResourceKey<T> key() { return key; }
        @Override public String toString() { return "Reference{" + key + "=" + value + "}"; }
    }
}
