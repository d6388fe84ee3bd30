// Stand-in for Minecraft's InventoryMenu: crafting 0-4, armor 5-8, inventory 9-35, hotbar 36-44, offhand 45.
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class InventoryMenu extends AbstractContainerMenu {
    public InventoryMenu(Inventory inventory, boolean active, Player owner) {
        super(null, 0);
        // Plain slots on one container here, so nothing is crafted; Minecraft pairs a result slot
        // with a 2x2 crafting grid.
        SimpleContainer crafting = new SimpleContainer(5);
        addSlot(new Slot(crafting, 0, 154, 28));
        for (int slot = 0; slot < 4; slot++) {
            addSlot(new Slot(crafting, slot + 1, 98 + slot % 2 * 18, 18 + slot / 2 * 18));
        }
        for (int slot = 0; slot < 4; slot++) {
            addSlot(new Slot(inventory, 39 - slot, 8, 8 + slot * 18));
        }
        for (int slot = 0; slot < 27; slot++) {
            addSlot(new Slot(inventory, slot + 9, 8 + slot % 9 * 18, 84 + slot / 9 * 18));
        }
        for (int slot = 0; slot < 9; slot++) {
            addSlot(new Slot(inventory, slot, 8 + slot * 18, 142));
        }
        addSlot(new Slot(inventory, 40, 77, 62));
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        ItemStack stack = slot.getItem();
        ItemStack copy = stack.copy();
        boolean toHotbar = index >= 9 && index < 36;
        if (stack.isEmpty() || !moveItemStackTo(stack, toHotbar ? 36 : 9, toHotbar || index < 9 ? 45 : 36, false)) {
            return ItemStack.EMPTY;
        }
        slot.setChanged();
        return copy;
    }

    @Override
    public boolean stillValid(Player player) {
        return true;
    }
}
