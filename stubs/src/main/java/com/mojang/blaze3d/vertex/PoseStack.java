// Stand-in for Minecraft 1.20.1 (not the real game): a stack of transforms (JOML matrices), kept for real.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class PoseStack {
    private final Deque<Pose> stack = new ArrayDeque<>();

    public PoseStack() { stack.addLast(new Pose(new Matrix4f(), new Matrix3f())); }

    /** pushPose */
    public void m_85836_() {
        Pose top = stack.getLast();
        stack.addLast(new Pose(new Matrix4f(top.pose), new Matrix3f(top.normal)));
    }

    /** popPose */
    public void m_85849_() {
        // Popping the bottom pose throws IllegalStateException here; Minecraft's popPose removes
        // it without a check.
        if (stack.size() <= 1) throw new IllegalStateException("PoseStack: pop without a matching push");
        stack.removeLast();
    }

    /** translate */
    public void m_252880_(float x, float y, float z) { stack.getLast().pose.translate(x, y, z); }

    /** scale */
    public void m_85841_(float x, float y, float z) {
        Pose top = stack.getLast();
        top.pose.scale(x, y, z);
        if (x != 0 && y != 0 && z != 0) top.normal.scale(1f / x, 1f / y, 1f / z);
    }

    /** last */
    public Pose m_85850_() { return stack.getLast(); }

    public static final class Pose {
        final Matrix4f pose;
        final Matrix3f normal;

        Pose(Matrix4f pose, Matrix3f normal) { this.pose = pose; this.normal = normal; }

        /** pose */
        public Matrix4f m_252922_() { return pose; }
        /** normal */
        public Matrix3f m_252943_() { return normal; }
    }
}
