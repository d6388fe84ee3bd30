// Stand-in for Minecraft's VertexConsumer: keeps the model parts drawn into it, with their lid angle and pose.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.RenderType;

import org.joml.Matrix4f;

public class VertexConsumer {
    public final RenderType type;
    public final List<Part> parts = new ArrayList<>();

    public VertexConsumer(RenderType type) {
        this.type = type;
    }

    public record Part(ModelPart part, float xRot, Matrix4f pose) {
    }
}
