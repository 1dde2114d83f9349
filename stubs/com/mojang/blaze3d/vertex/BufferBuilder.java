// Minecraft stand-in.
package com.mojang.blaze3d.vertex;

import java.util.*;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class BufferBuilder implements VertexConsumer {
    public final List<float[]> vertices = new ArrayList<>();
    /**
     * Only UVs are kept; Minecraft's builder writes every vertex element.
     */
    public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) { return this; }
    public VertexConsumer m_7421_(float u, float v) { vertices.add(new float[] {u, v}); return this; }
    public VertexConsumer m_6122_(int r, int g, int b, int a) { return this; }
    public VertexConsumer m_86008_(int overlay) { return this; }
    public VertexConsumer m_85969_(int light) { return this; }
    public VertexConsumer m_252939_(Matrix3f normal, float x, float y, float z) { return this; }
    public void m_5752_() { }
}
