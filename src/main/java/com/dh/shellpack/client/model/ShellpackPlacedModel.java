/*
 * Describes a two-part placed-shellpack model, a fixed body box and a lid box that can swing, read
 * from a 32x32 texture layer. createBodyLayer builds the mesh under the child names "body" and
 * "lid". The constructor looks those same names up in the baked root, so renaming one side alone
 * breaks the lookup. Callers set the lid angle before each render, because the angle stays on the
 * shared part between draws.
 */
package com.dh.shellpack.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.RenderType;

public class ShellpackPlacedModel extends Model {
    private final ModelPart body;
    private final ModelPart lid;

    public ShellpackPlacedModel(ModelPart root) {
        super(RenderType::entityCutout);
        this.body = root.getChild("body");
        this.lid = root.getChild("lid");
    }

    public static LayerDefinition createBodyLayer() {
        MeshDefinition meshDefinition = new MeshDefinition();
        PartDefinition partDefinition = meshDefinition.getRoot();

        partDefinition.addOrReplaceChild(
                "body",
                CubeListBuilder.create().texOffs(12, 15).addBox(-3.0F, 0.0F, -4.0F, 6.0F, 4.0F, 4.0F),
                PartPose.offset(0.0F, 20.0F, 2.0F)
        );
        // Both parts share the pivot (0, 20, 2), and the lid box spans z -4 to 0 from it, so the
        // pivot lies on the lid's z=0 face and xRot swings the lid around a line across that face.
        partDefinition.addOrReplaceChild(
                "lid",
                CubeListBuilder.create().texOffs(12, 23).addBox(-3.0F, -4.0F, -4.0F, 6.0F, 5.0F, 4.0F),
                PartPose.offset(0.0F, 20.0F, 2.0F)
        );

        // The 32x32 size must match the texture file, since texOffs (12, 15) and (12, 23) are read
        // as positions within it.
        return LayerDefinition.create(meshDefinition, 32, 32);
    }

    /**
     * The angle replaces any earlier rotation rather than adding to it, and it stays set until the
     * next call.
     */
    public void setLidAngle(float angleRadians) {
        this.lid.xRot = angleRadians;
    }

    @Override
    public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int packedLight, int packedOverlay, int color) {
        // The body and lid are drawn with the same pose, light and colour; only the lid's own xRot
        // differs.
        this.body.render(poseStack, buffer, packedLight, packedOverlay, color);
        this.lid.render(poseStack, buffer, packedLight, packedOverlay, color);
    }
}
