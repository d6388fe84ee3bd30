// Stand-in for Minecraft's ContainerSynchronizer.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

public interface ContainerSynchronizer {
    void sendInitialData(AbstractContainerMenu menu, NonNullList<ItemStack> items, ItemStack carriedStack, int[] dataSlots);

    void sendSlotChange(AbstractContainerMenu menu, int slot, ItemStack stack);

    void sendCarriedChange(AbstractContainerMenu menu, ItemStack stack);

    void sendDataChange(AbstractContainerMenu menu, int id, int value);
}
