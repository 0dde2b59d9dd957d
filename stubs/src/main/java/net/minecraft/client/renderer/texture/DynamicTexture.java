// Stand-in for Minecraft 1.20.1 (not the real game): a texture made in code from a NativeImage. Nothing goes to
// a GPU.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture implements AutoCloseable {
    private NativeImage pixels;
    private boolean closed;

    public DynamicTexture(NativeImage image) { this.pixels = image; }

    /** getPixels */
    public NativeImage m_117991_() { return pixels; }

    /** upload: sends the current pixels again (here: only checks that the texture is still open). */
    public void m_117985_() {
        if (closed || pixels == null) throw new IllegalStateException("Trying to upload disposed texture");
    }

    /** setFilter(blur, mipmap): nothing is drawn, so the filter does not matter. */
    public void m_117960_(boolean blur, boolean mipmap) {}

    @Override public void close() {
        if (pixels != null) { pixels.close(); pixels = null; }
        closed = true;
    }
}
