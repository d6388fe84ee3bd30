// Stand-in for Minecraft's SimpleContainer.
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class SimpleContainer implements Container {
    private final NonNullList<ItemStack> items;

    public SimpleContainer(int size) {
        this.items = NonNullList.withSize(size, ItemStack.EMPTY);
    }

    public int getContainerSize() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.stream().allMatch(ItemStack::isEmpty);
    }

    public ItemStack getItem(int slot) {
        return items.get(slot);
    }

    public ItemStack removeItem(int slot, int amount) {
        ItemStack removed = items.get(slot).split(amount);
        setChanged();
        return removed;
    }

    public ItemStack removeItemNoUpdate(int slot) {
        return items.set(slot, ItemStack.EMPTY);
    }

    public void setItem(int slot, ItemStack stack) {
        items.set(slot, stack);
        setChanged();
    }

    public void setChanged() {
    }

    public boolean stillValid(Player player) {
        return true;
    }

    public void clearContent() {
        items.replaceAll(stack -> ItemStack.EMPTY);
    }

    /**
     * Slots are filled in a single pass, so an empty slot ahead of a matching stack takes the
     * items. Minecraft's SimpleContainer first tops up matching stacks and only then fills empty
     * slots.
     */
    public ItemStack addItem(ItemStack stack) {
        ItemStack remainder = stack.copy();
        for (int slot = 0; slot < items.size() && !remainder.isEmpty(); slot++) {
            ItemStack held = items.get(slot);
            if (held.isEmpty()) {
                items.set(slot, remainder.split(remainder.getMaxStackSize()));
            } else if (ItemStack.isSameItemSameComponents(held, remainder)) {
                int moved = Math.min(remainder.getCount(), held.getMaxStackSize() - held.getCount());
                held.grow(moved);
                remainder.shrink(moved);
            }
        }
        return remainder;
    }
}
