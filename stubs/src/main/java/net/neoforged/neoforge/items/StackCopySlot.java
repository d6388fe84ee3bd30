// Stand-in for NeoForge's StackCopySlot: a slot over a copy of its stack, written back on set() and setChanged().
package net.neoforged.neoforge.items;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public abstract class StackCopySlot extends Slot {
    private ItemStack lastHandedOut;

    public StackCopySlot(int x, int y) {
        super(new SimpleContainer(0), 0, x, y);
    }

    protected abstract ItemStack getStackCopy();

    protected abstract void setStackCopy(ItemStack stack);

    @Override
    public ItemStack getItem() {
        lastHandedOut = getStackCopy();
        return lastHandedOut;
    }

    @Override
    public void set(ItemStack stack) {
        lastHandedOut = stack;
        setStackCopy(stack);
    }

    @Override
    public void setChanged() {
        if (lastHandedOut != null) {
            setStackCopy(lastHandedOut);
        }
    }

    @Override
    public ItemStack remove(int amount) {
        ItemStack stack = getStackCopy().copy();
        ItemStack removed = stack.split(amount);
        set(stack);
        return removed;
    }
}
