/*
 * Exposes the shellpack worn by a player as an item handler that always reports
 * ShellpackLayout.MAX_SLOT_COUNT slots, while only slots below the worn pack's own slot count are
 * active. Each call reads the worn stack from the player's WORN_SHELLPACK attachment again and
 * wraps it in a new ShellpackItemHandler. Writes edit that stack's components, then commit stores
 * a copy back into the attachment and syncs it when running on the server. Inactive slots,
 * including every slot when no pack is worn, read as empty, hand inserted stacks back untouched
 * and report a limit of 0.
 */
package com.dh.shellpack.inventory;

import com.dh.shellpack.ShellpackLayout;
import com.dh.shellpack.attachment.ModAttachments;
import com.dh.shellpack.item.PackItemHelper;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

public class ShellpackDynamicItemHandler implements IItemHandlerModifiable {
    /**
     * No pack stack is cached, so a pack swapped in or out of the attachment is seen on the very
     * next call.
     */
    private final Player player;

    public ShellpackDynamicItemHandler(Player player) {
        this.player = player;
    }

    @Override
    public int getSlots() {
        // The count stays the same for every pack tier, so callers must use isSlotActive or
        // getActiveSlotCount to find the usable slots.
        return ShellpackLayout.MAX_SLOT_COUNT;
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        if (!isSlotActive(slot)) return ItemStack.EMPTY;

        IItemHandlerModifiable handler = getHandler();
        if (handler == null) return ItemStack.EMPTY;
        return handler.getStackInSlot(slot);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (!isSlotActive(slot)) return stack;
        ItemStack shellpackStack = ShellpackStackFinder.findWornShellpack(player);
        if (shellpackStack.isEmpty()) return stack;

        // The wrapper writes the new contents onto shellpackStack itself, and commit then saves
        // that edited stack into the attachment.
        ShellpackItemHandler handler = new ShellpackItemHandler(shellpackStack);
        ItemStack result = handler.insertItem(slot, stack, simulate);
        // A simulated insert changes nothing, so only a real insert saves and syncs the
        // attachment.
        if (!simulate) {
            commit(shellpackStack);
        }
        return result;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        if (!isSlotActive(slot)) return ItemStack.EMPTY;
        ItemStack shellpackStack = ShellpackStackFinder.findWornShellpack(player);
        if (shellpackStack.isEmpty()) return ItemStack.EMPTY;

        ShellpackItemHandler handler = new ShellpackItemHandler(shellpackStack);
        ItemStack result = handler.extractItem(slot, amount, simulate);
        // A real extraction has to be saved the same way as an insert, or the removed items would
        // stay in the stored pack.
        if (!simulate) {
            commit(shellpackStack);
        }
        return result;
    }

    @Override
    public int getSlotLimit(int slot) {
        if (!isSlotActive(slot)) return 0;
        IItemHandlerModifiable handler = getHandler();
        if (handler == null) return 64;
        return handler.getSlotLimit(slot);
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        if (!isSlotActive(slot)) return false;
        IItemHandlerModifiable handler = getHandler();
        if (handler == null) return false;
        return handler.isItemValid(slot, stack);
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        if (!isSlotActive(slot)) return;
        ItemStack shellpackStack = ShellpackStackFinder.findWornShellpack(player);
        if (shellpackStack.isEmpty()) return;

        ShellpackItemHandler handler = new ShellpackItemHandler(shellpackStack);
        handler.setStackInSlot(slot, stack);
        // Unlike insert and extract, this has no simulate mode, so every call that reaches here
        // saves and syncs.
        commit(shellpackStack);
    }

    public boolean hasShellpack() {
        return ShellpackStackFinder.hasWornShellpack(player);
    }

    public int getActiveSlotCount() {
        ItemStack shellpackStack = ShellpackStackFinder.findWornShellpack(player);
        if (shellpackStack.isEmpty()) return 0;
        return PackItemHelper.getSlotCount(shellpackStack);
    }

    public int getDefaultStackLimitForSlot(int slot) {
        if (!isSlotActive(slot)) return 0;
        ItemStack shellpackStack = ShellpackStackFinder.findWornShellpack(player);
        if (shellpackStack.isEmpty()) return 64;
        return PackItemHelper.getDefaultSlotLimit(shellpackStack);
    }

    public int getStackLimitForSlot(int slot, ItemStack stack) {
        if (!isSlotActive(slot)) return 0;
        ItemStack shellpackStack = ShellpackStackFinder.findWornShellpack(player);
        // With no pack worn, the item's own max stack size is returned instead of a scaled limit.
        if (shellpackStack.isEmpty()) return stack.getMaxStackSize();
        return PackItemHelper.getSlotLimit(shellpackStack, stack);
    }

    public boolean isSlotActive(int slot) {
        if (slot < 0) return false;
        // Active slots run from 0 up to the pack's slot count minus one; with no pack the count is
        // 0, so every slot is inactive.
        return slot < getActiveSlotCount();
    }

    public boolean isNetheriteLayout() {
        // Any pack with more slots than the basic layout is treated as using the netherite layout.
        return getActiveSlotCount() > ShellpackLayout.BASIC_SLOT_COUNT;
    }

    private IItemHandlerModifiable getHandler() {
        ItemStack shellpackStack = ShellpackStackFinder.findWornShellpack(player);
        if (shellpackStack.isEmpty()) return null;
        return new ShellpackItemHandler(shellpackStack);
    }

    private void commit(ItemStack shellpackStack) {
        // A copy is stored so that the attachment holds its own stack object, separate from the
        // one the handler edited.
        player.setData(ModAttachments.WORN_SHELLPACK.get(), shellpackStack.copy());
        // Syncing is started only from the server side, which sends the attachment to clients.
        if (!player.getCommandSenderWorld().isClientSide()) {
            player.syncData(ModAttachments.WORN_SHELLPACK.get());
        }
    }

}
