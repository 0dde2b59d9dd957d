// Stand-in for Minecraft 1.20.1 (not the real game): the colour a block shows on maps, with shading.
package net.minecraft.world.level.material;

public final class MapColor {
    /** NONE: nothing drawn (air) */
    public static final MapColor f_283808_ = new MapColor(0x000000, "none");
    /** METAL: light grey metal */
    public static final MapColor f_283906_ = new MapColor(0xA7A7A7, "metal");
    /** SNOW: white */
    public static final MapColor f_283811_ = new MapColor(0xFFFFFF, "snow");
    /** COLOR_LIGHT_BLUE */
    public static final MapColor f_283869_ = new MapColor(0x6699D8, "color_light_blue");
    /** COLOR_LIGHT_GRAY: silver */
    public static final MapColor f_283779_ = new MapColor(0x999999, "color_light_gray");
    /** COLOR_CYAN: glass-like blue green */
    public static final MapColor f_283743_ = new MapColor(0x4C7F99, "color_cyan");
    /** COLOR_GREEN */
    public static final MapColor f_283784_ = new MapColor(0x667F33, "color_green");

    // Plain-named colours for the stand-in's own blocks.
    public static final MapColor GRASS = new MapColor(0x7FB238, "grass");
    public static final MapColor STONE = new MapColor(0x707070, "stone");

    /** Plain: the base colour 0xRRGGBB. */
    public final int col;
    private final String name;

    private MapColor(int col, String name) { this.col = col; this.name = name; }

    /** calculateRGBColor: the colour shaded by the brightness, as opaque 0xAABBGGRR, the order NativeImage pixels take (0 for NONE) */
    public int m_284280_(Brightness brightness) {
        if (this == f_283808_) return 0;
        int m = brightness.modifier;
        int r = (col >> 16 & 0xFF) * m / 255;
        int g = (col >> 8 & 0xFF) * m / 255;
        int b = (col & 0xFF) * m / 255;
        return 0xFF000000 | b << 16 | g << 8 | r;
    }

    @Override public String toString() { return "MapColor[" + name + "]"; }

    /** The shades of a map colour the mod uses (the modifier is out of 255). */
    public enum Brightness {
        LOW(180), NORMAL(220), HIGH(255);

        public final int modifier;
        Brightness(int modifier) { this.modifier = modifier; }
    }
}
