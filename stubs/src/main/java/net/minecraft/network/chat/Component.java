// Stand-in for Minecraft 1.20.1 (not the real game): a piece of chat/UI text.
package net.minecraft.network.chat;

public interface Component {
    /** literal */
    static MutableComponent m_237113_(String text) { return MutableComponent.literal(text); }
    /** translatable (resolved through the en_us language files found on the class path) */
    static MutableComponent m_237115_(String key) { return MutableComponent.translatable(key); }
    /** empty */
    static MutableComponent m_237119_() { return MutableComponent.literal(""); }

    /** The plain text, with its parts joined (no formatting). */
    String getString();

    /** copy: a changeable copy with the same content, style and parts */
    MutableComponent m_6881_();
}
