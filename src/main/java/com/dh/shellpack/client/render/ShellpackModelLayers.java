/*
 * Holds the layer key that ties the placed model's layer definition to the renderer's bakeLayer
 * call; both must use this same key.
 */
package com.dh.shellpack.client.render;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.ResourceLocation;

public final class ShellpackModelLayers {
    public static final ModelLayerLocation SHELLPACK_PLACED = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("shellpack", "shellpack"),
            "main"
    );

    private ShellpackModelLayers() {
    }
}
