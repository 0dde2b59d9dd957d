// Stand-in for Minecraft 1.20.1 (not the real game): receives vertices. Nothing is drawn; each finished
// vertex (position after the matrix, colour, uv, light, normal) is kept so it can be counted and printed.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import net.minecraft.client.renderer.RenderType;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class VertexConsumer {
    /** Plain: one finished vertex. */
    public record Vertex(float x, float y, float z, int r, int g, int b, int a, float u, float v,
                         int overlay, int light, float nx, float ny, float nz) {}

    private final RenderType type;
    private final List<Vertex> vertices = new ArrayList<>();
    private float x, y, z, u, v, nx, ny, nz;
    private int r = 255, g = 255, b = 255, a = 255, overlay, light;

    public VertexConsumer(RenderType type) { this.type = type; }

    /** vertex(matrix, x, y, z) */
    public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        Vector3f p = matrix.transformPosition(new Vector3f(x, y, z));
        this.x = p.x; this.y = p.y; this.z = p.z;
        return this;
    }

    /** color(r, g, b, a) */
    public VertexConsumer m_6122_(int r, int g, int b, int a) { this.r = r; this.g = g; this.b = b; this.a = a; return this; }
    /** uv */
    public VertexConsumer m_7421_(float u, float v) { this.u = u; this.v = v; return this; }
    /** overlayCoords */
    public VertexConsumer m_86008_(int overlay) { this.overlay = overlay; return this; }
    /** uv2 (packed light) */
    public VertexConsumer m_85969_(int light) { this.light = light; return this; }

    /** normal(matrix, x, y, z) */
    public VertexConsumer m_252939_(Matrix3f matrix, float x, float y, float z) {
        Vector3f n = matrix.transform(new Vector3f(x, y, z));
        this.nx = n.x; this.ny = n.y; this.nz = n.z;
        return this;
    }

    /** endVertex */
    public void m_5752_() {
        vertices.add(new Vertex(x, y, z, r, g, b, a, u, v, overlay, light, nx, ny, nz));
    }

    /** Plain: "<render type> vertices N" and the vertex positions. */
    public String summary() {
        StringBuilder sb = new StringBuilder(type + " vertices " + vertices.size());
        for (Vertex vx : vertices)
            sb.append(String.format(Locale.ROOT, " (%.2f %.2f %.2f uv %.0f,%.0f)", vx.x, vx.y, vx.z, vx.u, vx.v));
        return sb.toString();
    }
}
