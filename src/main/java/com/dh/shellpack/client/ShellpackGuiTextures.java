/*
 * Shared texture locations under the "shellpack" namespace for the storage panels and the equip
 * slot, with separate left and right panel images for the basic and netherite variants.
 */
package com.dh.shellpack.client;

import net.minecraft.resources.ResourceLocation;

public final class ShellpackGuiTextures {
    public static final ResourceLocation SHELLPACK_PANEL_LEFT = ResourceLocation.fromNamespaceAndPath(
        "shellpack",
        "textures/gui/shellpack_panel_left.png"
    );
    public static final ResourceLocation SHELLPACK_PANEL_RIGHT = ResourceLocation.fromNamespaceAndPath(
        "shellpack",
        "textures/gui/shellpack_panel_right.png"
    );
    /**
     * Matches the taller NETHERITE_PANEL_TEXTURE_HEIGHT of 106 in ShellpackLayout, against 70 for
     * the basic panel.
     */
    public static final ResourceLocation NETHERITE_SHELLPACK_PANEL_LEFT = ResourceLocation.fromNamespaceAndPath(
        "shellpack",
        "textures/gui/netherite_shellpack_panel_left.png"
    );
    public static final ResourceLocation NETHERITE_SHELLPACK_PANEL_RIGHT = ResourceLocation.fromNamespaceAndPath(
        "shellpack",
        "textures/gui/netherite_shellpack_panel_right.png"
    );
    /**
     * Drawn at EQUIP_SLOT_TEXTURE_SIZE, 16 pixels square.
     */
    public static final ResourceLocation SHELLPACK_EQUIP_SLOT = ResourceLocation.fromNamespaceAndPath(
        "shellpack",
        "textures/gui/shellpack_equip_slot.png"
    );

    private ShellpackGuiTextures() {
    }
}
