// Stand-in for Minecraft's ModelPart: a posed part that records itself into the buffer it is drawn to.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.Map;
import java.util.NoSuchElementException;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public final class ModelPart {
    private final Map<String, ModelPart> children;
    public float x;
    public float y;
    public float z;
    public float xRot;
    public float yRot;
    public float zRot;

    public ModelPart(Map<String, ModelPart> children) {
        this.children = children;
    }

    public ModelPart getChild(String name) {
        ModelPart child = children.get(name);
        if (child == null) {
            throw new NoSuchElementException("Can't find part " + name);
        }
        return child;
    }

    public void translateAndRotate(PoseStack poseStack) {
        poseStack.translate(x / 16.0F, y / 16.0F, z / 16.0F);
        poseStack.mulPose(new Quaternionf().rotationZYX(zRot, yRot, xRot));
    }

    /**
     * There is no visible flag and there are no cubes here: every part and child is recorded with
     * its pose. Minecraft skips hidden parts and draws their cubes.
     */
    public void render(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        poseStack.pushPose();
        translateAndRotate(poseStack);
        buffer.parts.add(new VertexConsumer.Part(xRot, new Matrix4f(poseStack.pose())));
        children.values().forEach(child -> child.render(poseStack, buffer, packedLight, packedOverlay, color));
        poseStack.popPose();
    }
}
