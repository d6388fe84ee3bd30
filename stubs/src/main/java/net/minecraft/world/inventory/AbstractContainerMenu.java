// Stand-in for Minecraft's AbstractContainerMenu: slots, clicks, shift-click moves, the carried stack and sync to the client.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> slots = NonNullList.create();
    private final NonNullList<ItemStack> remoteSlots = NonNullList.create();
    private final MenuType<?> menuType;
    public final int containerId;
    private ItemStack carried = ItemStack.EMPTY;
    private ItemStack remoteCarried = ItemStack.EMPTY;
    private int stateId;
    private ContainerSynchronizer synchronizer;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected Slot addSlot(Slot slot) {
        slot.index = slots.size();
        slots.add(slot);
        remoteSlots.add(ItemStack.EMPTY);
        return slot;
    }

    public Slot getSlot(int index) {
        return slots.get(index);
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    protected static boolean stillValid(ContainerLevelAccess access, Player player, Block block) {
        return access.evaluate((level, pos) -> level.getBlockState(pos).is(block) && player.canInteractWithBlock(pos, 4.0), true);
    }

    /**
     * Does nothing in this stub; Minecraft's removed hands the carried stack back to the player's
     * inventory or drops it.
     */
    public void removed(Player player) {
    }

    public ItemStack getCarried() {
        return carried;
    }

    public void setCarried(ItemStack carried) {
        this.carried = carried;
    }

    public int getStateId() {
        return stateId;
    }

    public int incrementStateId() {
        stateId = stateId + 1 & 32767;
        return stateId;
    }

    public void setItem(int slot, int stateId, ItemStack stack) {
        getSlot(slot).set(stack);
        this.stateId = stateId;
    }

    public void setSynchronizer(ContainerSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
        sendAllDataToRemote();
    }

    public void sendAllDataToRemote() {
        for (int index = 0; index < slots.size(); index++) {
            remoteSlots.set(index, slots.get(index).getItem().copy());
        }
        remoteCarried = carried.copy();
        if (synchronizer != null) {
            // No data-slot values are sent, as this stub tracks none; Minecraft sends its data
            // slots' values here as well.
            synchronizer.sendInitialData(this, remoteSlots, remoteCarried, new int[0]);
        }
    }

    public void broadcastChanges() {
        for (int index = 0; index < slots.size(); index++) {
            ItemStack stack = slots.get(index).getItem();
            if (!ItemStack.matches(remoteSlots.get(index), stack)) {
                remoteSlots.set(index, stack.copy());
                if (synchronizer != null) {
                    synchronizer.sendSlotChange(this, index, stack.copy());
                }
            }
        }
        if (!ItemStack.matches(remoteCarried, carried)) {
            remoteCarried = carried.copy();
            if (synchronizer != null) {
                synchronizer.sendCarriedChange(this, carried.copy());
            }
        }
    }

    /**
     * Handles only a plain click: a carried stack goes into the slot, otherwise the whole slot
     * stack is picked up; Minecraft's clicked also takes a button and click type for right-clicks,
     * shift-clicks, swaps and throws.
     */
    public void clicked(int slotIndex, Player player) {
        Slot slot = slots.get(slotIndex);
        if (!carried.isEmpty()) {
            carried = slot.safeInsert(carried);
        } else if (slot.hasItem() && slot.mayPickup(player)) {
            carried = slot.remove(slot.getItem().getCount());
            slot.onTake(player, carried);
        }
    }

    protected boolean moveItemStackTo(ItemStack stack, int startIndex, int endIndex, boolean reverseDirection) {
        boolean moved = false;
        int step = reverseDirection ? -1 : 1;
        if (stack.getMaxStackSize() > 1) {
            for (int index = reverseDirection ? endIndex - 1 : startIndex; !stack.isEmpty() && index >= startIndex && index < endIndex; index += step) {
                Slot slot = slots.get(index);
                ItemStack held = slot.getItem();
                if (!held.isEmpty() && ItemStack.isSameItemSameComponents(stack, held)) {
                    int limit = slot.getMaxStackSize(held);
                    int total = held.getCount() + stack.getCount();
                    if (total <= limit) {
                        stack.setCount(0);
                        held.setCount(total);
                        slot.setChanged();
                        moved = true;
                    } else if (held.getCount() < limit) {
                        stack.shrink(limit - held.getCount());
                        held.setCount(limit);
                        slot.setChanged();
                        moved = true;
                    }
                }
            }
        }
        for (int index = reverseDirection ? endIndex - 1 : startIndex; !stack.isEmpty() && index >= startIndex && index < endIndex; index += step) {
            Slot slot = slots.get(index);
            if (!slot.hasItem() && slot.mayPlace(stack)) {
                slot.setByPlayer(stack.split(Math.min(stack.getCount(), slot.getMaxStackSize(stack))));
                slot.setChanged();
                return true;
            }
        }
        return moved;
    }
}
