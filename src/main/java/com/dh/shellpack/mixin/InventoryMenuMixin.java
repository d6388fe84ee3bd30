/*
 * Adds a shellpack equip slot and grid slots for a worn pack to the player's own inventory menu,
 * and gives shift-click rules for moving items between them and the player inventory. The
 * constructor hook appends one equip slot and then six panels of pack slots that all share one
 * ShellpackDynamicItemHandler for the owner. The shift-click hook finds those slots by scanning
 * the slot list by type. When it moves anything it returns its own result in place of vanilla's;
 * when it moves nothing, vanilla handling runs.
 */
package com.dh.shellpack.mixin;

import com.dh.shellpack.ShellpackLayout;
import com.dh.shellpack.inventory.ShellpackDynamicItemHandler;
import com.dh.shellpack.item.PackItemHelper;
import com.dh.shellpack.slot.ShellpackEquipSlot;
import com.dh.shellpack.slot.ShellpackSlot;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(InventoryMenu.class)
public abstract class InventoryMenuMixin extends AbstractContainerMenu {

    /**
     * Together with the end value this is the half-open range 9 to 45 of vanilla's main inventory
     * and hotbar slots, leaving out crafting, armor and offhand.
     */
    @Unique
    private static final int SHELLPACK_PLAYER_INVENTORY_START = 9;
    @Unique
    private static final int SHELLPACK_PLAYER_INVENTORY_END = 45;


    /**
     * The mixin is merged into InventoryMenu and never built itself; this constructor only
     * satisfies the superclass.
     */
    private InventoryMenuMixin(MenuType<?> menuType, int containerId) {
        super(menuType, containerId);
    }

    /**
     * Injected at TAIL so every shellpack slot is appended after the vanilla slots and vanilla
     * slot indices stay as they were.
     */
    @Inject(method = "<init>", at = @At("TAIL"))
    private void shellpack$addShellpackSlots(
            Inventory inventory,
            boolean active,
            Player owner,
            CallbackInfo callbackInfo
    ) {
        // Added before any panel slot, so the equip slot comes first among the added slots.
        this.addSlot(new ShellpackEquipSlot(owner, ShellpackLayout.EQUIP_SLOT_X, ShellpackLayout.EQUIP_SLOT_Y));

        // All panels share this one handler, and each slot reaches its item by the index computed
        // in shellpack$addPanelSlots.
        ShellpackDynamicItemHandler shellpackInventory = new ShellpackDynamicItemHandler(owner);

        shellpack$addPanelSlots(
                shellpackInventory,
                ShellpackLayout.LEFT_SLOT_START,
                ShellpackLayout.LEFT_PANEL_X,
                ShellpackLayout.BASIC_PANEL_Y,
                ShellpackLayout.LEFT_PANEL_SLOT_OFFSET_X,
                ShellpackLayout.LEFT_PANEL_SLOT_OFFSET_Y,
                ShellpackLayout.BASIC_PANEL_ROWS,
                false
        );

        shellpack$addPanelSlots(
                shellpackInventory,
                ShellpackLayout.RIGHT_SLOT_START,
                ShellpackLayout.RIGHT_PANEL_X,
                ShellpackLayout.BASIC_PANEL_Y,
                ShellpackLayout.RIGHT_PANEL_SLOT_OFFSET_X,
                ShellpackLayout.RIGHT_PANEL_SLOT_OFFSET_Y,
                ShellpackLayout.BASIC_PANEL_ROWS,
                false
        );

        // The netherite panels reuse the same start indices as the basic panels, one panel height
        // lower, so two slots point at each of those handler indices and only the last argument
        // differs.
        shellpack$addPanelSlots(
                shellpackInventory,
                ShellpackLayout.LEFT_SLOT_START,
                ShellpackLayout.LEFT_PANEL_X,
                ShellpackLayout.NETHERITE_PANEL_Y,
                ShellpackLayout.LEFT_PANEL_SLOT_OFFSET_X,
                ShellpackLayout.LEFT_PANEL_SLOT_OFFSET_Y,
                ShellpackLayout.BASIC_PANEL_ROWS,
                true
        );

        shellpack$addPanelSlots(
                shellpackInventory,
                ShellpackLayout.RIGHT_SLOT_START,
                ShellpackLayout.RIGHT_PANEL_X,
                ShellpackLayout.NETHERITE_PANEL_Y,
                ShellpackLayout.RIGHT_PANEL_SLOT_OFFSET_X,
                ShellpackLayout.RIGHT_PANEL_SLOT_OFFSET_Y,
                ShellpackLayout.BASIC_PANEL_ROWS,
                true
        );

        // The extra rows use their own start indices and are flagged as netherite layout slots,
        // like the panels above them.
        shellpack$addPanelSlots(
                shellpackInventory,
                ShellpackLayout.LEFT_EXTRA_SLOT_START,
                ShellpackLayout.LEFT_PANEL_X,
                112,
                ShellpackLayout.LEFT_PANEL_SLOT_OFFSET_X,
                ShellpackLayout.LEFT_PANEL_SLOT_OFFSET_Y,
                ShellpackLayout.EXTRA_PANEL_ROWS,
                true
        );

        shellpack$addPanelSlots(
                shellpackInventory,
                ShellpackLayout.RIGHT_EXTRA_SLOT_START,
                ShellpackLayout.RIGHT_PANEL_X,
                112,
                ShellpackLayout.RIGHT_PANEL_SLOT_OFFSET_X,
                ShellpackLayout.RIGHT_PANEL_SLOT_OFFSET_Y,
                ShellpackLayout.EXTRA_PANEL_ROWS,
                true
        );
    }

    /**
     * Cancellable at HEAD: setting a return value skips vanilla's quickMoveStack, and every plain
     * return leaves vanilla to handle the click.
     */
    @Inject(method = "quickMoveStack", at = @At("HEAD"), cancellable = true)
    private void shellpack$quickMoveStack(
            Player player,
            int slotIndex,
            CallbackInfoReturnable<ItemStack> callbackInfo
    ) {
        if (slotIndex < 0 || slotIndex >= slots.size()) {
            return;
        }

        Slot slot = slots.get(slotIndex);

        if (!slot.hasItem()) {
            return;
        }

        // Found by scanning types rather than fixed numbers; -1 means no such slot and hands the
        // click back to vanilla.
        int equipSlotIndex = shellpack$getEquipSlotIndex();
        int firstShellpackSlotIndex = shellpack$getFirstShellpackSlotIndex();
        int lastShellpackSlotIndex = shellpack$getLastShellpackSlotIndex();

        if (
                equipSlotIndex < 0
                        || firstShellpackSlotIndex < 0
                        || lastShellpackSlotIndex < 0
        ) {
            return;
        }

        ItemStack originalStack = slot.getItem();
        ItemStack copiedStack = originalStack.copy();

        boolean moved = false;

        // Equip and pack slots both empty into player slots 9 to 44; passing true fills from the
        // end, so the hotbar is tried before the main inventory.
        if (slot instanceof ShellpackEquipSlot) {
            moved = moveItemStackTo(
                    originalStack,
                    SHELLPACK_PLAYER_INVENTORY_START,
                    SHELLPACK_PLAYER_INVENTORY_END,
                    true
            );
        } else if (slot instanceof ShellpackSlot) {
            moved = moveItemStackTo(
                    originalStack,
                    SHELLPACK_PLAYER_INVENTORY_START,
                    SHELLPACK_PLAYER_INVENTORY_END,
                    true
            );
        } else if (shellpack$isPlayerInventorySlot(slotIndex)) {
            // A pack can only go into the single equip slot, the half-open range from
            // equipSlotIndex to equipSlotIndex + 1.
            if (PackItemHelper.isPack(originalStack)) {
                moved = moveItemStackTo(
                        originalStack,
                        equipSlotIndex,
                        equipSlotIndex + 1,
                        false
                );
            } else if (shellpack$hasEquippedShellpack(equipSlotIndex)) {
                // Other items enter pack slots only while a pack is equipped; the end is +1
                // because moveItemStackTo's end is exclusive. With no pack, moved stays false and
                // vanilla decides.
                moved = moveItemStackTo(
                        originalStack,
                        firstShellpackSlotIndex,
                        lastShellpackSlotIndex + 1,
                        false
                );
            }
        }

        if (!moved) {
            return;
        }

        // moveItemStackTo shrinks originalStack in place, so an empty stack here means all of it
        // moved and the slot is cleared.
        if (originalStack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }

        slot.onTake(player, originalStack);
        // The copy holds the stack as it was before the move, as vanilla's quickMoveStack returns.
        callbackInfo.setReturnValue(copiedStack);
    }

    @Unique
    private void shellpack$addPanelSlots(
            ShellpackDynamicItemHandler inventory,
            int slotStart,
            int panelX,
            int panelY,
            int slotOffsetX,
            int slotOffsetY,
            int rows,
            boolean netheriteLayoutSlot
    ) {
        // Panel slots map row by row; with three columns, for example, row 1 column 2 gets handler
        // index slotStart + 5 and sits 2 slot widths right and 1 slot height down from the panel's
        // first slot.
        for (int row = 0; row < rows; row++) {
            for (int column = 0; column < ShellpackLayout.PANEL_COLUMNS; column++) {
                int slotIndex = slotStart + column + row * ShellpackLayout.PANEL_COLUMNS;

                int x = panelX + slotOffsetX + column * ShellpackLayout.SLOT_SIZE;
                int y = panelY + slotOffsetY + row * ShellpackLayout.SLOT_SIZE;

                this.addSlot(new ShellpackSlot(
                        inventory,
                        slotIndex,
                        x,
                        y,
                        netheriteLayoutSlot
                ));
            }
        }
    }

    @Unique
    private boolean shellpack$isPlayerInventorySlot(int slotIndex) {
        return slotIndex >= SHELLPACK_PLAYER_INVENTORY_START
                && slotIndex < SHELLPACK_PLAYER_INVENTORY_END;
    }

    @Unique
    private boolean shellpack$hasEquippedShellpack(int equipSlotIndex) {
        Slot equipSlot = slots.get(equipSlotIndex);

        if (!equipSlot.hasItem()) {
            return false;
        }

        return PackItemHelper.isPack(equipSlot.getItem());
    }

    @Unique
    private int shellpack$getEquipSlotIndex() {
        for (int index = 0; index < slots.size(); index++) {
            Slot slot = slots.get(index);

            if (slot instanceof ShellpackEquipSlot) {
                return index;
            }
        }

        return -1;
    }

    @Unique
    private int shellpack$getFirstShellpackSlotIndex() {
        for (int index = 0; index < slots.size(); index++) {
            Slot slot = slots.get(index);

            if (slot instanceof ShellpackSlot) {
                return index;
            }
        }

        return -1;
    }

    @Unique
    private int shellpack$getLastShellpackSlotIndex() {
        for (int index = slots.size() - 1; index >= 0; index--) {
            Slot slot = slots.get(index);

            if (slot instanceof ShellpackSlot) {
                return index;
            }
        }

        return -1;
    }

}
