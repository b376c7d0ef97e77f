// Stand-in for the host (Minecraft 1.20.1 client rendering), not the real game: see README.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Keeps each finished vertex, transformed by its pose. */
public class BufferBuilder implements VertexConsumer {
    public final List<Vector3f> vertices = new ArrayList<>();
    private Vector3f current;

    @Override public VertexConsumer m_252986_(Matrix4f pose, float x, float y, float z) { current = pose.transformPosition(new Vector3f(x, y, z)); return this; }
    @Override public VertexConsumer m_85950_(float r, float g, float b, float a) { return this; }
    @Override public void m_5752_() { vertices.add(current); }
}
