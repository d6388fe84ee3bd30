/*
 * Menu slot over one index of a Container whose stack cap is 64 times a multiplier, with each
 * item's own limit taken from PackItemHelper. It reads and writes through StackCopySlot's
 * getStackCopy and setStackCopy hooks, so every change goes through container.getItem and
 * container.setItem. Placing needs both PackItemHelper.canPlaceInsidePack and the container's
 * canPlaceItem.
 */
package com.dh.shellpack.menu;

import com.dh.shellpack.item.PackItemHelper;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.StackCopySlot;

import org.jetbrains.annotations.NotNull;

public class ShellpackOverstackSlot extends StackCopySlot {
    private final Container container;
    private final int slot;
    private final int stackMultiplier;

    public ShellpackOverstackSlot(Container container, int slot, int x, int y, int stackMultiplier) {
        super(x, y);
        this.container = container;
        this.slot = slot;
        // A multiplier below 1 is raised to 1, so the cap is never below the normal 64.
        this.stackMultiplier = Math.max(1, stackMultiplier);
    }

    @Override
    public boolean mayPlace(@NotNull ItemStack stack) {
        return PackItemHelper.canPlaceInsidePack(stack) && this.container.canPlaceItem(this.slot, stack);
    }

    @Override
    public boolean mayPickup(Player player) {
        return this.container.canTakeItem(this.container, this.slot, this.getItem());
    }

    @Override
    public int getMaxStackSize() {
        // General cap; for example, a multiplier of 2 allows 128.
        return 64 * this.stackMultiplier;
    }

    @Override
    public int getMaxStackSize(@NotNull ItemStack stack) {
        // The per-item limit comes from PackItemHelper for this slot's multiplier, so it can
        // differ from the general cap above.
        return PackItemHelper.getSlotLimitForMultiplier(this.stackMultiplier, stack);
    }

    public int getContainerSlot() {
        return this.slot;
    }

    public boolean isSameInventory(Slot other) {
        // Compares backing containers by identity, so only shellpack slots over the very same
        // container count as the same inventory.
        return other instanceof ShellpackOverstackSlot shellpackSlot && shellpackSlot.container == this.container;
    }

    @Override
    protected ItemStack getStackCopy() {
        return this.container.getItem(this.slot);
    }

    @Override
    protected void setStackCopy(ItemStack stack) {
        this.container.setItem(this.slot, stack);
    }
}
