/*
 * Exposes the items inside the shellpack stack held by a placed block entity, both as a NeoForge
 * item handler and as a vanilla Container. Each call wraps the block entity's current stack in a
 * new ShellpackItemHandler, so no handler is kept between calls. Every real write then calls
 * setChangedAndUpdate on the block entity. Slots past the pack's own slot count read as empty and
 * refuse items. All slots do so when the block holds no pack. The Container methods forward to the
 * matching handler methods.
 */
package com.dh.shellpack.inventory;

import com.dh.shellpack.ShellpackLayout;
import com.dh.shellpack.block.entity.ShellpackBlockEntity;
import com.dh.shellpack.item.PackItemHelper;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

public class PlacedShellpackContainer implements IItemHandlerModifiable, Container {
    private final ShellpackBlockEntity blockEntity;

    public PlacedShellpackContainer(ShellpackBlockEntity blockEntity) {
        this.blockEntity = blockEntity;
    }

    @Override
    public int getSlots() {
        // The size is fixed at the maximum so it does not change when the pack does; isSlotActive
        // decides which of these slots actually hold items.
        return ShellpackLayout.MAX_SLOT_COUNT;
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        if (!this.isSlotActive(slot)) {
            return ItemStack.EMPTY;
        }

        IItemHandlerModifiable handler = this.getHandler();
        return handler == null ? ItemStack.EMPTY : handler.getStackInSlot(slot);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (!this.isSlotActive(slot)) {
            return stack;
        }

        ItemStack shellpackStack = this.blockEntity.getShellpackStack();
        if (shellpackStack.isEmpty()) {
            return stack;
        }

        // A fresh handler is built for each call, so it always reads the stack the block entity
        // holds at that moment.
        ShellpackItemHandler handler = new ShellpackItemHandler(shellpackStack);
        ItemStack remainder = handler.insertItem(slot, stack, simulate);
        // Only real inserts commit; simulated ones leave the block unmarked and send no update.
        if (!simulate) {
            this.commit();
        }
        return remainder;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        if (!this.isSlotActive(slot)) {
            return ItemStack.EMPTY;
        }

        ItemStack shellpackStack = this.blockEntity.getShellpackStack();
        if (shellpackStack.isEmpty()) {
            return ItemStack.EMPTY;
        }

        ShellpackItemHandler handler = new ShellpackItemHandler(shellpackStack);
        ItemStack extracted = handler.extractItem(slot, amount, simulate);
        // Like insertItem, only a real extraction marks the block changed and sends an update.
        if (!simulate) {
            this.commit();
        }
        return extracted;
    }

    @Override
    public int getSlotLimit(int slot) {
        if (!this.isSlotActive(slot)) {
            return 0;
        }

        ItemStack shellpackStack = this.blockEntity.getShellpackStack();
        // The default limit comes from the pack stack and does not depend on any item.
        return shellpackStack.isEmpty() ? 64 : PackItemHelper.getDefaultSlotLimit(shellpackStack);
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        if (!this.isSlotActive(slot)) {
            return false;
        }

        IItemHandlerModifiable handler = this.getHandler();
        return handler != null && handler.isItemValid(slot, stack);
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        if (!this.isSlotActive(slot)) {
            return;
        }

        ItemStack shellpackStack = this.blockEntity.getShellpackStack();
        if (shellpackStack.isEmpty()) {
            return;
        }

        ShellpackItemHandler handler = new ShellpackItemHandler(shellpackStack);
        handler.setStackInSlot(slot, stack);
        // Unlike insert and extract, a set always commits, because it has no simulate mode.
        this.commit();
    }

    public int getDefaultStackLimitForSlot(int slot) {
        if (!this.isSlotActive(slot)) {
            return 0;
        }

        ItemStack shellpackStack = this.blockEntity.getShellpackStack();
        return shellpackStack.isEmpty() ? 64 : PackItemHelper.getDefaultSlotLimit(shellpackStack);
    }

    /**
     * Unlike getDefaultStackLimitForSlot, this limit depends on the item offered, through
     * PackItemHelper.getSlotLimit.
     */
    public int getStackLimitForSlot(int slot, ItemStack stack) {
        if (!this.isSlotActive(slot)) {
            return 0;
        }

        ItemStack shellpackStack = this.blockEntity.getShellpackStack();
        return shellpackStack.isEmpty() ? stack.getMaxStackSize() : PackItemHelper.getSlotLimit(shellpackStack, stack);
    }

    /**
     * Active slots run from 0 up to the pack's slot count, not including it: a pack that reports
     * 27 slots makes indices 0 to 26 active and 27 and above inactive.
     */
    public boolean isSlotActive(int slot) {
        if (slot < 0) {
            return false;
        }

        ItemStack shellpackStack = this.blockEntity.getShellpackStack();
        if (shellpackStack.isEmpty()) {
            return false;
        }

        return slot < PackItemHelper.getSlotCount(shellpackStack);
    }

    @Override
    public int getContainerSize() {
        return this.getSlots();
    }

    @Override
    public boolean isEmpty() {
        // The scan covers the full maximum slot range, but inactive slots read as empty, so only
        // the pack's real slots decide the result.
        for (int slot = 0; slot < this.getSlots(); slot++) {
            if (!this.getStackInSlot(slot).isEmpty()) {
                return false;
            }
        }

        return true;
    }

    @Override
    public ItemStack getItem(int slot) {
        return this.getStackInSlot(slot);
    }

    @Override
    public ItemStack removeItem(int slot, int amount) {
        return this.extractItem(slot, amount, false);
    }

    @Override
    public ItemStack removeItemNoUpdate(int slot) {
        // Integer.MAX_VALUE asks for the whole stack in the slot, whatever its size.
        return this.extractItem(slot, Integer.MAX_VALUE, false);
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        this.setStackInSlot(slot, stack);
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        return this.isItemValid(slot, stack);
    }

    @Override
    public void setChanged() {
        // Vanilla callers that mark the container changed end up updating the block entity.
        this.commit();
    }

    @Override
    public boolean stillValid(Player player) {
        // Uses the vanilla check, which ties the container's validity to the block entity and the
        // player's distance from it.
        return Container.stillValidBlockEntity(this.blockEntity, player);
    }

    @Override
    public void clearContent() {
        // Each active slot is cleared through setStackInSlot, which commits once per slot, so
        // clearing sends one update for each active slot.
        for (int slot = 0; slot < this.getSlots(); slot++) {
            this.setStackInSlot(slot, ItemStack.EMPTY);
        }
    }

    private IItemHandlerModifiable getHandler() {
        ItemStack shellpackStack = this.blockEntity.getShellpackStack();
        // Returns null when no pack is held, and callers treat null as an empty, item-refusing
        // slot.
        return shellpackStack.isEmpty() ? null : new ShellpackItemHandler(shellpackStack);
    }

    private void commit() {
        this.blockEntity.setChangedAndUpdate();
    }
}
