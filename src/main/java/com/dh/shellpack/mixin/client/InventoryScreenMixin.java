/*
 * Draws the shellpack side panels and equip slot on the player inventory screen, sliding the
 * panels in when a pack is worn and out when it is removed. Each background pass first moves a 0
 * to 1 progress value toward the target by real elapsed time, then eases it and blends each panel
 * between a hidden and an open x. The panels are drawn before the vanilla background and the equip
 * slot after it. The layout seen last is stored in a field, so the panels keep their textures
 * while sliding away.
 */
package com.dh.shellpack.mixin.client;

import com.dh.shellpack.ShellpackLayout;
import com.dh.shellpack.client.ShellpackGuiTextures;
import com.dh.shellpack.inventory.ShellpackStackFinder;
import com.dh.shellpack.item.PackItemHelper;
import com.dh.shellpack.slot.ShellpackEquipSlot;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(InventoryScreen.class)
public abstract class InventoryScreenMixin extends AbstractContainerScreen<InventoryMenu> {

    @Unique
    private float shellpack$animationProgress = 0.0F;

    @Unique
    private long shellpack$lastFrameTime = 0L;
    @Unique
    private boolean shellpack$initialized = false;
    @Unique
    private boolean shellpack$lastNetheriteLayout = false;

    private InventoryScreenMixin(InventoryMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
    }

    @Inject(method = "renderBg", at = @At("HEAD"))
    private void shellpack$renderBack(GuiGraphics graphics, float partialTick, int mouseX, int mouseY, CallbackInfo callbackInfo) {

        boolean hasShellpack = this.shellpack$hasEquippedShellpack();

        float targetProgress = hasShellpack ? 1.0F : 0.0F;

        if (!shellpack$initialized) {
            shellpack$initialized = true;
            shellpack$animationProgress = targetProgress;
            shellpack$lastFrameTime = System.nanoTime();
        } else {
            shellpack$updateAnimation(targetProgress);
        }

        // Skips drawing once the panels are at or near fully hidden.
        if (shellpack$animationProgress <= 0.001F) {
            return;
        }

        ItemStack shellpackStack = ShellpackStackFinder.findWornShellpack(this.minecraft.player);
        if (hasShellpack) {
            // A slot count above BASIC_SLOT_COUNT selects the netherite textures, height and y.
            int slotCount = PackItemHelper.getSlotCount(shellpackStack);
            shellpack$lastNetheriteLayout = slotCount > ShellpackLayout.BASIC_SLOT_COUNT;
        }

        // Keeps the last layout while the panels slide out after unequipping
        boolean netheriteLayout = shellpack$lastNetheriteLayout;


        ResourceLocation leftTexture = netheriteLayout
                ? ShellpackGuiTextures.NETHERITE_SHELLPACK_PANEL_LEFT
                : ShellpackGuiTextures.SHELLPACK_PANEL_LEFT;

        ResourceLocation rightTexture = netheriteLayout
                ? ShellpackGuiTextures.NETHERITE_SHELLPACK_PANEL_RIGHT
                : ShellpackGuiTextures.SHELLPACK_PANEL_RIGHT;

        int panelHeight = netheriteLayout
                ? ShellpackLayout.NETHERITE_PANEL_TEXTURE_HEIGHT
                : ShellpackLayout.BASIC_PANEL_TEXTURE_HEIGHT;

        int panelY = netheriteLayout
                ? ShellpackLayout.NETHERITE_PANEL_Y
                : ShellpackLayout.BASIC_PANEL_Y;

        // Easing makes the slide fast at first and slow at the end: progress 0.5 becomes 1 - 0.5^3
        // = 0.875.
        float easedProgress = shellpack$easeOutCubic(shellpack$animationProgress);

        // Direction 1 hides the left panel PANEL_SLIDE_DISTANCE to the right of its open x; the
        // right panel below uses -1 and hides to the left.
        shellpack$drawShellpackPanel(
                graphics,
                leftTexture,
                ShellpackLayout.LEFT_PANEL_X,
                panelY,
                62,
                panelHeight,
                1,
                easedProgress
        );

        shellpack$drawShellpackPanel(
                graphics,
                rightTexture,
                ShellpackLayout.RIGHT_PANEL_X,
                panelY,
                62,
                panelHeight,
                -1,
                easedProgress
        );
    }

    @Inject(method = "renderBg", at = @At("TAIL"))
    private void shellpack$renderFront(GuiGraphics graphics, float partialTick, int mouseX, int mouseY, CallbackInfo callbackInfo) {
        this.shellpack$drawEquipSlot(graphics);
    }

    @Unique
    private boolean shellpack$hasEquippedShellpack() {
        for (Slot slot : this.menu.slots) {
            if (slot instanceof ShellpackEquipSlot && slot.hasItem()) {
                return true;
            }
        }

        return false;
    }

    @Unique
    private void shellpack$drawEquipSlot(GuiGraphics graphics) {
        int x = leftPos + ShellpackLayout.EQUIP_SLOT_X;
        int y = topPos + ShellpackLayout.EQUIP_SLOT_Y;

        graphics.blit(
                ShellpackGuiTextures.SHELLPACK_EQUIP_SLOT,
                x,
                y,
                0.0F,
                0.0F,
                ShellpackLayout.EQUIP_SLOT_TEXTURE_SIZE,
                ShellpackLayout.EQUIP_SLOT_TEXTURE_SIZE,
                ShellpackLayout.EQUIP_SLOT_TEXTURE_SIZE,
                ShellpackLayout.EQUIP_SLOT_TEXTURE_SIZE
        );
    }

    @Unique
    private void shellpack$updateAnimation(float targetProgress) {
        long now = System.nanoTime();

        // Without a stored time, this frame only records one and moves nothing.
        if (shellpack$lastFrameTime == 0L) {
            shellpack$lastFrameTime = now;
            return;
        }

        float deltaSeconds = (now - shellpack$lastFrameTime) / 1_000_000_000.0F;
        shellpack$lastFrameTime = now;

        // Caps a frame at 0.05 seconds, so after a pause the panels move at most one capped step
        // rather than jumping.
        if (deltaSeconds > 0.05F) {
            deltaSeconds = 0.05F;
        }

        // Progress per frame is the elapsed share of PANEL_ANIMATION_DURATION; with a 0.25 second
        // duration and 0.016 seconds elapsed, step is 0.064.
        float step = deltaSeconds / ShellpackLayout.PANEL_ANIMATION_DURATION;

        // Min and max stop the value at the target, so it never passes 0 or 1 in either direction.
        if (shellpack$animationProgress < targetProgress) {
            shellpack$animationProgress = Math.min(targetProgress, shellpack$animationProgress + step);
        } else if (shellpack$animationProgress > targetProgress) {
            shellpack$animationProgress = Math.max(targetProgress, shellpack$animationProgress - step);
        }
    }

    @Unique
    private void shellpack$drawShellpackPanel(
            GuiGraphics graphics,
            ResourceLocation texture,
            int openPanelX,
            int panelY,
            int width,
            int height,
            int slideDirection,
            float progress
    ) {
        int hiddenPanelX = openPanelX + ShellpackLayout.PANEL_SLIDE_DISTANCE * slideDirection;

        // Progress 0 gives the hidden x, 1 the open x, with leftPos and topPos added after.
        int currentPanelX = shellpack$lerpInt(hiddenPanelX, openPanelX, progress);

        int x = leftPos + currentPanelX;
        int y = topPos + panelY;

        graphics.blit(
                texture,
                x,
                y,
                0.0F,
                0.0F,
                width,
                height,
                width,
                height
        );
    }

    @Unique
    private float shellpack$easeOutCubic(float value) {
        float inverted = 1.0F - value;
        return 1.0F - inverted * inverted * inverted;
    }

    @Unique
    private int shellpack$lerpInt(int from, int to, float progress) {
        // Rounds to the nearest pixel: from 10 to 20 at 0.875 gives 18.75, drawn at 19.
        return Math.round(from + (to - from) * progress);
    }

}
