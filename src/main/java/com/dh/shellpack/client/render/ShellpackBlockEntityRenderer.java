/*
 * Draws a placed shellpack block entity with a single shared ShellpackPlacedModel. It turns the
 * block entity's open progress into a lid angle and rotates the model to the block's FACING. It
 * picks the netherite or the plain texture from the stored stack or the block type.
 */
package com.dh.shellpack.client.render;

import com.dh.shellpack.block.ShellpackBlock;
import com.dh.shellpack.block.entity.ShellpackBlockEntity;
import com.dh.shellpack.client.model.ShellpackPlacedModel;
import com.dh.shellpack.registry.ModBlocks;
import com.dh.shellpack.registry.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class ShellpackBlockEntityRenderer implements BlockEntityRenderer<ShellpackBlockEntity> {
    static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("shellpack", "textures/entity/shellpack.png");
    static final ResourceLocation NETHERITE_TEXTURE = ResourceLocation.fromNamespaceAndPath("shellpack", "textures/entity/netherite_shellpack.png");
    private final ShellpackPlacedModel model;

    public ShellpackBlockEntityRenderer(BlockEntityRendererProvider.Context context) {
        this.model = new ShellpackPlacedModel(context.bakeLayer(ShellpackModelLayers.SHELLPACK_PLACED));
    }

    @Override
    public void render(ShellpackBlockEntity blockEntity, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        // The three steps compute 1 - (1 - p)^3, an ease-out curve: for example p = 0.5 gives 1 -
        // 0.125 = 0.875, so the lid moves fast at first and slows near fully open.
        float eased = blockEntity.getOpenProgress(partialTick);
        eased = 1.0F - eased;
        eased = 1.0F - eased * eased * eased;
        // At full progress the lid reaches -1.25 radians; the sign is negative because of the X
        // flip applied below.
        float lidAngle = -(eased * 1.25F);
        Direction facing = blockEntity.getBlockState().getValue(ShellpackBlock.FACING);

        poseStack.pushPose();
        // The model is moved to the block's horizontal centre and raised, then turned 180 degrees
        // on X, because model parts are built in y-down coordinates (the parts sit at y = 20).
        poseStack.translate(0.5F, 1.5F, 0.5F);
        poseStack.mulPose(Axis.XP.rotationDegrees(180.0F));
        poseStack.mulPose(Axis.YP.rotationDegrees(this.getYRotation(facing)));

        // The lid angle must be set on every frame, because one model instance is shared by every
        // block entity this renderer draws.
        this.model.setLidAngle(lidAngle);
        // A colour of -1 has every ARGB bit set, which is opaque white, so the texture is drawn
        // without a tint.
        this.model.renderToBuffer(poseStack, bufferSource.getBuffer(RenderType.entityCutout(this.getTexture(blockEntity))), packedLight, packedOverlay, -1);

        poseStack.popPose();
    }

    /**
     * The stored stack is checked first, then the block itself, so either a netherite item or a
     * netherite block selects the netherite texture.
     */
    private ResourceLocation getTexture(ShellpackBlockEntity blockEntity) {
        ItemStack shellpackStack = blockEntity.getShellpackStack();
        if (shellpackStack.is(ModItems.NETHERITE_SHELLPACK.get())) {
            return NETHERITE_TEXTURE;
        }
        if (blockEntity.getBlockState().is(ModBlocks.NETHERITE_SHELLPACK.get())) {
            return NETHERITE_TEXTURE;
        }
        return TEXTURE;
    }

    /**
     * Yaw in degrees for each horizontal facing; UP and DOWN fall to the default of 0, the same as
     * SOUTH.
     */
    private float getYRotation(Direction facing) {
        return switch (facing) {
            case NORTH -> 180.0F;
            case SOUTH -> 0.0F;
            case WEST -> 90.0F;
            case EAST -> -90.0F;
            default -> 0.0F;
        };
    }
}
