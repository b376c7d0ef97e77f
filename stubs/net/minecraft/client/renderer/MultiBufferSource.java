// Stand-in for the host (Minecraft 1.20.1 client), not the real game: see README.
package net.minecraft.client.renderer;

import java.util.LinkedHashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.VertexConsumer;

public interface MultiBufferSource {
    VertexConsumer m_6299_(RenderType type);

    /** One buffer per render type; a batch that ends is drawn with its type's states set up. */
    class BufferSource implements MultiBufferSource {
        public final Map<RenderType, BufferBuilder> buffers = new LinkedHashMap<>();
        public final Map<RenderType, Integer> drawnVertices = new LinkedHashMap<>();

        @Override public VertexConsumer m_6299_(RenderType type) { return buffers.computeIfAbsent(type, t -> new BufferBuilder()); }
        public void m_109912_(RenderType type) {
            BufferBuilder b = buffers.remove(type);
            if (b == null) return;
            type.m_110185_();
            drawnVertices.merge(type, b.vertices.size(), Integer::sum);
            type.m_110188_();
        }
    }
}
