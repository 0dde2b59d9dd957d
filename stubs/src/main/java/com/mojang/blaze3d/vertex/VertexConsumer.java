// Stand-in for Minecraft 1.20.1 (not the real game): receives vertices. Nothing is drawn; each finished
// vertex (position after the matrix, uv) is kept so it can be counted and printed.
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
    public record Vertex(float x, float y, float z, float u, float v) {}

    private final RenderType type;
    private final List<Vertex> vertices = new ArrayList<>();
    private float x, y, z, u, v;

    public VertexConsumer(RenderType type) { this.type = type; }

    /** vertex(matrix, x, y, z) */
    public VertexConsumer m_252986_(Matrix4f matrix, float x, float y, float z) {
        Vector3f p = matrix.transformPosition(new Vector3f(x, y, z));
        this.x = p.x; this.y = p.y; this.z = p.z;
        return this;
    }

    /** color(r, g, b, a): not kept */
    public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
    /** uv */
    public VertexConsumer m_7421_(float u, float v) { this.u = u; this.v = v; return this; }
    /** overlayCoords: not kept */
    public VertexConsumer m_86008_(int overlay) { return this; }
    /** uv2 (packed light): not kept */
    public VertexConsumer m_85969_(int light) { return this; }

    /** normal(matrix, x, y, z): not kept */
    public VertexConsumer m_252939_(Matrix3f matrix, float x, float y, float z) { return this; }

    /** endVertex */
    public void m_5752_() {
        vertices.add(new Vertex(x, y, z, u, v));
    }

    /** Plain: "<render type> vertices N" and the vertex positions. */
    public String summary() {
        StringBuilder sb = new StringBuilder(type + " vertices " + vertices.size());
        for (Vertex vx : vertices)
            sb.append(String.format(Locale.ROOT, " (%.2f %.2f %.2f uv %.0f,%.0f)", vx.x, vx.y, vx.z, vx.u, vx.v));
        return sb.toString();
    }
}
