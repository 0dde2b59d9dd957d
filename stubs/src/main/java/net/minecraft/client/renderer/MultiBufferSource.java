// Stand-in for Minecraft 1.20.1 (not the real game): hands out one vertex consumer per render type.
// Recording (plain) keeps them so the host can print what a block-entity renderer emitted.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    /** getBuffer */
    VertexConsumer m_6299_(RenderType type);

    /** Plain: keeps every consumer it hands out. */
    class Recording implements MultiBufferSource {
        private final Map<RenderType, VertexConsumer> buffers = new LinkedHashMap<>();

        @Override public VertexConsumer m_6299_(RenderType type) {
            return buffers.computeIfAbsent(type, VertexConsumer::new);
        }

        /** One line per render type: "<type> vertices N". */
        public List<String> summary() {
            List<String> out = new ArrayList<>();
            for (VertexConsumer vc : buffers.values()) out.add(vc.summary());
            return out;
        }
    }
}
