// Stand-in for Minecraft 1.20.1 (not the real game): how geometry is drawn; here just a name and an optional texture.
package net.minecraft.client.renderer;

import java.util.Objects;
import net.minecraft.resources.ResourceLocation;

public class RenderType {
    private static final RenderType CUTOUT = new RenderType("cutout", null);
    private static final RenderType TRANSLUCENT = new RenderType("translucent", null);

    private final String name;
    private final ResourceLocation texture;

    private RenderType(String name, ResourceLocation texture) { this.name = name; this.texture = texture; }

    /** entityCutout(texture): the photo frame's picture quad. */
    public static RenderType m_110458_(ResourceLocation texture) { return new RenderType("entity_cutout", texture); }
    /** cutout: block layer with see-through pixels (the computer). */
    public static RenderType m_110463_() { return CUTOUT; }
    /** translucent: block layer with partly transparent pixels (the bubble tube). */
    public static RenderType m_110466_() { return TRANSLUCENT; }

    @Override public boolean equals(Object o) {
        return o instanceof RenderType r && r.name.equals(name) && Objects.equals(r.texture, texture);
    }
    @Override public int hashCode() { return name.hashCode() * 31 + Objects.hashCode(texture); }
    @Override public String toString() { return texture == null ? name : name + "(" + texture + ")"; }
}
