// Stand-in for Minecraft 1.20.1 (not the real game): a piece of chat/UI text.
package net.minecraft.network.chat;

public interface Component {
    /** literal */
    static MutableComponent m_237113_(String text) { return MutableComponent.literal(text); }
    /** translatable (resolved through the en_us language files found on the class path) */
    static MutableComponent m_237115_(String key) { return MutableComponent.translatable(key); }
    /** Plain: translatable with arguments filling %s / %1$s */
    static MutableComponent translatable(String key, Object... args) { return MutableComponent.translatable(key, args); }
    /** empty */
    static MutableComponent m_237119_() { return MutableComponent.literal(""); }

    /** The plain text, with its parts joined (no formatting). */
    String getString();

    /** copy: a changeable copy with the same content, style and parts */
    MutableComponent m_6881_();

    /** Plain: a changeable copy with the same content only. */
    MutableComponent plainCopy();
}
