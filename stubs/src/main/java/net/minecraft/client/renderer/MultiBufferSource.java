// Stand-in for Minecraft's MultiBufferSource: keeps the buffers asked for.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

public class MultiBufferSource {
    public final List<VertexConsumer> buffers = new ArrayList<>();

    public VertexConsumer getBuffer(RenderType type) {
        VertexConsumer buffer = new VertexConsumer(type);
        buffers.add(buffer);
        return buffer;
    }
}
