// Stand-in for Minecraft 1.20.1 (not the real game): the client's options; only the render distance is asked for.
package net.minecraft.client;

public class Options {
    private final OptionInstance<Integer> renderDistance = new OptionInstance<>(12);

    /** renderDistance (in chunks) */
    public OptionInstance<Integer> m_231984_() { return renderDistance; }
}
