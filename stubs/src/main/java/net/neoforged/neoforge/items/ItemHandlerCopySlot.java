// Stand-in for NeoForge's ItemHandlerCopySlot.
package net.neoforged.neoforge.items;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ItemHandlerCopySlot extends StackCopySlot {
    private final IItemHandler itemHandler;
    private final int index;

    public ItemHandlerCopySlot(IItemHandler itemHandler, int index, int x, int y) {
        super(x, y);
        this.itemHandler = itemHandler;
        this.index = index;
    }

    @Override
    public boolean mayPlace(ItemStack stack) {
        return !stack.isEmpty() && itemHandler.isItemValid(index, stack);
    }

    @Override
    public boolean mayPickup(Player player) {
        return !itemHandler.extractItem(index, 1, true).isEmpty();
    }

    @Override
    protected ItemStack getStackCopy() {
        return itemHandler.getStackInSlot(index);
    }

    @Override
    protected void setStackCopy(ItemStack stack) {
        ((IItemHandlerModifiable) itemHandler).setStackInSlot(index, stack);
    }
}
