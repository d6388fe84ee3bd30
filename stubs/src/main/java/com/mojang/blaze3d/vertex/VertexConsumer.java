// Stand-in for Minecraft's VertexConsumer: keeps the x rotation and pose of each model part drawn into it.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.RenderType;

import org.joml.Matrix4f;

public class VertexConsumer {
    public final RenderType type;
    public final List<Part> parts = new ArrayList<>();

    public VertexConsumer(RenderType type) {
        this.type = type;
    }

    public record Part(float xRot, Matrix4f pose) {
    }
}
