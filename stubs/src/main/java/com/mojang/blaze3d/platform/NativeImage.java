// Stand-in for Minecraft 1.20.1 (not the real game): an image in memory, a real pixel array
// (each pixel an int 0xAABBGGRR: red in the lowest byte).
package com.mojang.blaze3d.platform;

public class NativeImage implements AutoCloseable {
    public enum Format { RGBA, RGB, LUMINANCE_ALPHA, LUMINANCE }

    private final Format format;
    private final int width;
    private final int height;
    private int[] pixels;

    public NativeImage(Format format, int width, int height, boolean useCalloc) {
        if (width <= 0 || height <= 0) throw new IllegalArgumentException("Invalid texture size: " + width + "x" + height);
        this.format = format;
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

    public Format format() { return format; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public boolean isClosed() { return pixels == null; }

    /** Plain: one line per row, each pixel as 8 hex digits 0xAABBGGRR, separated by spaces. */
    public java.util.List<String> dumpRows() {
        java.util.List<String> rows = new java.util.ArrayList<>();
        if (pixels == null) return rows;
        for (int y = 0; y < height; y++) {
            StringBuilder sb = new StringBuilder();
            for (int x = 0; x < width; x++) {
                if (x > 0) sb.append(' ');
                sb.append(String.format("%08X", pixels[y * width + x]));
            }
            rows.add(sb.toString());
        }
        return rows;
    }

    @Override public void close() { pixels = null; }
}
