/*
 * Draws the container screen for a placed shellpack menu. It takes the panel size and the
 * inventory label height from the menu, since these differ by layout. It draws one of two
 * full-panel background textures, chosen by whether the menu uses the netherite layout.
 */
package com.dh.shellpack.client.screen;

import com.dh.shellpack.menu.ShellpackBlockMenu;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class ShellpackBlockScreen extends AbstractContainerScreen<ShellpackBlockMenu> {
    private static final ResourceLocation BASIC_TEXTURE = ResourceLocation.fromNamespaceAndPath("shellpack", "textures/gui/shellpack_block_menu.png");
    private static final ResourceLocation NETHERITE_TEXTURE = ResourceLocation.fromNamespaceAndPath("shellpack", "textures/gui/netherite_shellpack_block_menu.png");

    public ShellpackBlockScreen(ShellpackBlockMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        // The panel size comes from the menu rather than a constant, so the screen and the menu's
        // slot positions agree for each layout.
        this.imageWidth = menu.getImageWidth();
        this.imageHeight = menu.getImageHeight();
        this.titleLabelX = 8;
        this.titleLabelY = 6;
        // Only the netherite layout moves the inventory label, to x 17; the title stays at (8, 6)
        // in both layouts.
        this.inventoryLabelX = menu.isNetheriteLayout() ? 17 : 8;
        this.inventoryLabelY = menu.getInventoryLabelY();
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        // Tooltips are drawn after super.render so they appear on top of the slots and items.
        this.renderTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        ResourceLocation texture = this.menu.isNetheriteLayout() ? NETHERITE_TEXTURE : BASIC_TEXTURE;
        // The region size and the texture size passed are both the panel size, so the whole
        // texture file is mapped onto the panel; a file of another size would be scaled to fit.
        guiGraphics.blit(texture, this.leftPos, this.topPos, 0.0F, 0.0F, this.imageWidth, this.imageHeight, this.imageWidth, this.imageHeight);
    }
}
