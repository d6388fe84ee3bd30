/*
 * Exposes one index of an item handler as a menu slot whose capacity is scaled by a stack
 * multiplier, and rejects items that PackItemHelper forbids inside a pack; reads and writes go
 * straight to the handler at that index.
 */
package com.dh.shellpack.slot;

import com.dh.shellpack.item.PackItemHelper;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.neoforged.neoforge.items.IItemHandlerModifiable;
import net.neoforged.neoforge.items.ItemHandlerCopySlot;

import org.jetbrains.annotations.NotNull;

public class ShellpackContainerSlot extends ItemHandlerCopySlot {
    private final IItemHandler itemHandler;
    private final int index;
    private final int stackMultiplier;

    public ShellpackContainerSlot(IItemHandler itemHandler, int index, int xPosition, int yPosition, int stackMultiplier) {
        super(itemHandler, index, xPosition, yPosition);
        this.itemHandler = itemHandler;
        this.index = index;
        // Clamped so a zero or negative multiplier still yields single-stack capacity.
        this.stackMultiplier = Math.max(1, stackMultiplier);
    }

    // 拒絕不允許放入背包內的物品。
    @Override
    public boolean mayPlace(@NotNull ItemStack stack) {
        if (!PackItemHelper.canPlaceInsidePack(stack)) {
            return false;
        }

        return super.mayPlace(stack);
    }

    @Override
    public int getMaxStackSize() {
        // Item-independent cap, e.g. a multiplier of 3 gives 192.
        return 64 * stackMultiplier;
    }

    @Override
    public int getMaxStackSize(@NotNull ItemStack stack) {
        return PackItemHelper.getSlotLimitForMultiplier(stackMultiplier, stack);
    }

    @Override
    protected ItemStack getStackCopy() {
        return itemHandler.getStackInSlot(index);
    }

    /**
     * Writes need the handler to implement IItemHandlerModifiable, or the cast throws.
     */
    @Override
    protected void setStackCopy(ItemStack stack) {
        ((IItemHandlerModifiable) itemHandler).setStackInSlot(index, stack);
    }
}
