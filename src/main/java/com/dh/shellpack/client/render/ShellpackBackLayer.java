/*
 * Draws a shellpack on a player's back as one of the player renderer's layers, whenever
 * ShellpackStackFinder reports a worn stack. The placed model is baked once when the layer is
 * built. Each frame the layer picks the netherite or basic texture from
 * ShellpackBlockEntityRenderer's constants. It then hangs the model on the parent player model's
 * body transform, applies the fixed offset, rotation and scale from ShellpackRenderConfig, and
 * renders it with the cutout entity render type.
 */
package com.dh.shellpack.client.render;

import com.dh.shellpack.client.model.ShellpackPlacedModel;
import com.dh.shellpack.inventory.ShellpackStackFinder;
import com.dh.shellpack.registry.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class ShellpackBackLayer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private final ShellpackPlacedModel model;

    public ShellpackBackLayer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> renderer) {
        super(renderer);
        // Baked once here and then reused for every player and every frame this layer draws.
        this.model = new ShellpackPlacedModel(Minecraft.getInstance().getEntityModels().bakeLayer(ShellpackModelLayers.SHELLPACK_PLACED));
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, AbstractClientPlayer player, float limbSwing,
            float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
        ItemStack wornStack = ShellpackStackFinder.findWornShellpack(player);
        // Players with nothing worn return before any pose is pushed, so the pose stack is left as
        // it was given.
        if (wornStack.isEmpty()) {
            return;
        }
        ResourceLocation texture = wornStack.is(ModItems.NETHERITE_SHELLPACK.get())
                ? ShellpackBlockEntityRenderer.NETHERITE_TEXTURE
                : ShellpackBlockEntityRenderer.TEXTURE;

        poseStack.pushPose();
        // Starting from the body part's transform makes the pack follow the torso as it bends and
        // turns. The offsets below are therefore in body space, not world space.
        this.getParentModel().body.translateAndRotate(poseStack);
        poseStack.translate(ShellpackRenderConfig.BACK_OFFSET_X, ShellpackRenderConfig.BACK_OFFSET_Y, ShellpackRenderConfig.BACK_OFFSET_Z);
        // The three rotations are multiplied in X, Y, Z order. Reordering them changes the final
        // orientation whenever more than one angle is non-zero.
        poseStack.mulPose(Axis.XP.rotationDegrees(ShellpackRenderConfig.ROTATION_X));
        poseStack.mulPose(Axis.YP.rotationDegrees(ShellpackRenderConfig.ROTATION_Y));
        poseStack.mulPose(Axis.ZP.rotationDegrees(ShellpackRenderConfig.ROTATION_Z));
        poseStack.scale(ShellpackRenderConfig.SCALE, ShellpackRenderConfig.SCALE, ShellpackRenderConfig.SCALE);
        // A colour of -1 has every bit set, which means opaque with a white tint. NO_OVERLAY
        // leaves out the red hurt flash.
        this.model.renderToBuffer(poseStack, bufferSource.getBuffer(RenderType.entityCutout(texture)), packedLight, OverlayTexture.NO_OVERLAY, -1);
        // The pop balances the push above, so the layers drawn after this one are not shifted by
        // the pack's transform.
        poseStack.popPose();
    }
}
