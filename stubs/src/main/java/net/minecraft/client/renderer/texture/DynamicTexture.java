// Stand-in for Minecraft 1.20.1 (not the real game): a texture made in code from a NativeImage. Nothing goes to
// a GPU; uploads and the filter setting are counted/kept so they can be checked.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.NativeImage;

public class DynamicTexture implements AutoCloseable {
    private NativeImage pixels;
    private boolean blur, mipmap;
    private int uploads;
    private boolean closed;

    public DynamicTexture(NativeImage image) {
        this.pixels = image;
        this.uploads = 1; // the image goes up once when the texture is made
    }

    /** getPixels */
    public NativeImage m_117991_() { return pixels; }

    /** upload: sends the current pixels again. */
    public void m_117985_() {
        if (closed || pixels == null) throw new IllegalStateException("Trying to upload disposed texture");
        uploads++;
    }

    /** setFilter(blur, mipmap) */
    public void m_117960_(boolean blur, boolean mipmap) { this.blur = blur; this.mipmap = mipmap; }

    @Override public void close() {
        if (pixels != null) { pixels.close(); pixels = null; }
        closed = true;
    }
}
