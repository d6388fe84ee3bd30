/*
 * Presents the player's worn pack as a single menu slot whose contents live in the WORN_SHELLPACK
 * attachment instead of a container. Every write funnels through shellpack$setStoredStack, which
 * copies the stack, runs ShellpackItemHandler.migrateVanillaContainer on it, stores it on the
 * player and then syncs it to clients when on the server.
 */
package com.dh.shellpack.slot;

import com.dh.shellpack.attachment.ModAttachments;
import com.dh.shellpack.inventory.ShellpackItemHandler;
import com.dh.shellpack.item.PackItemHelper;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class ShellpackEquipSlot extends Slot {
    private final Player owner;

    public ShellpackEquipSlot(Player owner, int xPosition, int yPosition) {
        // 這個槽位不使用原版 Container 來源，內容完全改為讀寫玩家 attachment。
        super(EMPTY_CONTAINER, 0, xPosition, yPosition);
        this.owner = owner;
    }

    @Override
    public boolean mayPlace(@NotNull ItemStack stack) {
        if (stack.isEmpty()) {
            return false;
        }
        return PackItemHelper.isPack(stack);
    }

    @Override
    public boolean mayPickup(@NotNull Player player) {
        // Nothing to take when the attachment holds an empty stack.
        return !getItem().isEmpty();
    }

    @Override
    public @NotNull ItemStack getItem() {
        return owner.getData(ModAttachments.WORN_SHELLPACK.get());
    }

    @Override
    public void set(@NotNull ItemStack stack) {
        if (stack.isEmpty()) {
            shellpack$setStoredStack(ItemStack.EMPTY);
            return;
        }

        // Copying leaves the caller's stack untouched, and a stack of 3 packs is stored with a
        // count of 1.
        ItemStack copy = stack.copy();
        copy.setCount(1);
        shellpack$setStoredStack(copy);
    }

    @Override
    public @NotNull ItemStack remove(int amount) {
        // Works on a copy so the attachment changes only through the write-back below.
        ItemStack currentStack = getItem().copy();
        if (currentStack.isEmpty()) {
            return ItemStack.EMPTY;
        }

        // With a single stored pack, any amount of 1 or more removes it and the emptied copy is
        // stored as ItemStack.EMPTY.
        ItemStack removedStack = currentStack.split(Math.min(amount, currentStack.getCount()));
        if (currentStack.isEmpty()) {
            shellpack$setStoredStack(ItemStack.EMPTY);
        } else {
            shellpack$setStoredStack(currentStack);
        }
        return removedStack;
    }

    @Override
    public void onQuickCraft(@NotNull ItemStack oldStack, @NotNull ItemStack newStack) {
        // 刻意不做任何處理。
    }

    @Override
    public int getMaxStackSize() {
        return 1;
    }

    @Override
    public int getMaxStackSize(@NotNull ItemStack stack) {
        return 1;
    }

    @Override
    public void setChanged() {
        // Menu change notifications become an attachment sync, since no container backs this slot.
        shellpack$sync();
    }

    private void shellpack$setStoredStack(ItemStack stack) {
        ItemStack storedStack = stack.copy();
        ShellpackItemHandler.migrateVanillaContainer(storedStack);
        owner.setData(ModAttachments.WORN_SHELLPACK.get(), storedStack);
        shellpack$sync();
    }

    private void shellpack$sync() {
        // Clients skip the sync, so only the server side sends attachment data.
        if (!owner.getCommandSenderWorld().isClientSide()) {
            owner.syncData(ModAttachments.WORN_SHELLPACK.get());
        }
    }

    private static final Container EMPTY_CONTAINER = new SimpleContainer(0);
}
