// Stand-in for Minecraft's ItemContainerContents: the vanilla container component.
package net.minecraft.world.item.component;

import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public final class ItemContainerContents {
    private final List<ItemStack> items;

    private ItemContainerContents(List<ItemStack> items) {
        // Keeps trailing empty stacks; Minecraft drops them, so its slot count can be smaller.
        this.items = items.stream().map(ItemStack::copy).toList();
    }

    public static ItemContainerContents fromItems(List<ItemStack> items) {
        return new ItemContainerContents(items);
    }

    public int getSlots() {
        return items.size();
    }

    public void copyInto(NonNullList<ItemStack> list) {
        for (int index = 0; index < list.size(); index++) {
            list.set(index, index < items.size() ? items.get(index).copy() : ItemStack.EMPTY);
        }
    }
}
