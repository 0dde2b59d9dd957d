// Stand-in for Minecraft 1.20.1 (not the real game): an image in memory, a real pixel array
// (each pixel an int 0xAABBGGRR: red in the lowest byte).
package com.mojang.blaze3d.platform;

public class NativeImage implements AutoCloseable {
    public enum Format { RGBA }

    private final int width;
    private final int height;
    private int[] pixels;

    public NativeImage(Format format, int width, int height, boolean useCalloc) {
        if (width <= 0 || height <= 0) throw new IllegalArgumentException("Invalid texture size: " + width + "x" + height);
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    /** setPixelRGBA(x, y, abgr) */
    public void m_84988_(int x, int y, int abgr) {
        check(x, y);
        pixels[y * width + x] = abgr;
    }

    /** Plain: the pixel at x, y (0xAABBGGRR). */
    public int getPixel(int x, int y) {
        check(x, y);
        return pixels[y * width + x];
    }

    private void check(int x, int y) {
        if (pixels == null) throw new IllegalStateException("Image is not allocated.");
        if (x < 0 || y < 0 || x >= width || y >= height)
            throw new IllegalArgumentException("(" + x + ", " + y + ") outside of image bounds (" + width + ", " + height + ")");
    }

    public int getWidth() { return width; }
    public int getHeight() { return height; }

    @Override public void close() { pixels = null; }
}
