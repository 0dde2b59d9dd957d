// Stand-in for Minecraft 1.20.1 (not the real game): one option value.
package net.minecraft.client;

public class OptionInstance<T> {
    private T value;

    public OptionInstance(T initial) { this.value = initial; }

    /** get */
    public T m_231551_() { return value; }
}
