/*
 * Presents the contents held in a shellpack stack's SHELLPACK_CONTENTS data component as a fixed
 * number of slots, sized by the pack's slot count. Before anything else, the constructor moves any
 * vanilla CONTAINER component into that component. Reads go through getContents, which falls back
 * to ShellpackContents.EMPTY. Every write rebuilds the whole item list in updateContents and
 * replaces the component on the stack, removing the component when the result is empty. Per-item
 * limits come from PackItemHelper and scale with the pack's stack multiplier.
 */
package com.dh.shellpack.inventory;

import com.dh.shellpack.item.PackItemHelper;
import com.dh.shellpack.registry.ModDataComponents;

import net.minecraft.core.NonNullList;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.ItemContainerContents;
import net.neoforged.neoforge.items.IItemHandlerModifiable;

public class ShellpackItemHandler implements IItemHandlerModifiable {
    /**
     * Writes change this stack's components directly, so anyone holding the same stack sees the
     * new contents.
     */
    private final ItemStack shellpackStack;
    /**
     * The size is captured once at construction and is what validateSlotIndex checks against.
     */
    private final int size;

    public ShellpackItemHandler(ItemStack shellpackStack) {
        this.shellpackStack = shellpackStack;
        this.size = PackItemHelper.getSlotCount(shellpackStack);
        // Running on every construction is harmless, because the vanilla component is removed
        // after the first run.
        migrateVanillaContainer(shellpackStack);
    }

    // Moves items stored in the vanilla container component into the shellpack contents component.
    public static void migrateVanillaContainer(ItemStack shellpackStack) {
        if (!PackItemHelper.isPack(shellpackStack)) return;

        ItemContainerContents vanillaContents = shellpackStack.get(DataComponents.CONTAINER);
        if (vanillaContents == null) return;

        // If shellpack contents already exist, the vanilla items are not merged in and are dropped
        // when the component is removed below.
        if (shellpackStack.get(ModDataComponents.SHELLPACK_CONTENTS.get()) == null) {
            // Taking the larger size keeps every vanilla slot; for example, a 30-slot container in
            // a pack with fewer slots still yields a 30-entry list.
            int size = Math.max(PackItemHelper.getSlotCount(shellpackStack), vanillaContents.getSlots());
            NonNullList<ItemStack> migratedItems = NonNullList.withSize(size, ItemStack.EMPTY);
            vanillaContents.copyInto(migratedItems);
            setContents(shellpackStack, ShellpackContents.fromItems(migratedItems));
        }
        // The vanilla component is removed whether or not its items were copied, so the migration
        // happens at most once.
        shellpackStack.remove(DataComponents.CONTAINER);
    }

    @Override
    public int getSlots() {
        return size;
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        validateSlotIndex(slot);
        ShellpackContents contents = getContents();
        // The stored list can hold fewer entries than the handler has slots, and the missing slots
        // read as empty.
        if (slot >= contents.getSlots()) {
            return ItemStack.EMPTY;
        }
        return contents.getStackInSlot(slot);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        validateSlotIndex(slot);

        if (stack.isEmpty()) return ItemStack.EMPTY;
        if (!isItemValid(slot, stack)) return stack;

        ItemStack existingStack = getStackInSlot(slot);
        // The limit follows the incoming item; for example, with multiplier 2 an item that stacks
        // to 16 gets 32, a slot already holding 20 leaves room for 12, and inserting 16 returns a
        // remainder of 4.
        int stackLimit = PackItemHelper.getSlotLimit(shellpackStack, stack);

        if (!existingStack.isEmpty()) {
            // A slot only merges with the same item that has equal components; anything else is
            // refused whole.
            if (!ItemStack.isSameItemSameComponents(existingStack, stack)) return stack;
            stackLimit -= existingStack.getCount();
        }

        // A slot already at or over its limit leaves zero or a negative room, and the whole stack
        // is returned.
        if (stackLimit <= 0) return stack;

        int insertedCount = Math.min(stackLimit, stack.getCount());

        if (!simulate) {
            // The incoming stack is copied so its components are kept, and only the count is set
            // to the existing count plus the inserted amount.
            ItemStack changedStack = stack.copy();
            changedStack.setCount(existingStack.getCount() + insertedCount);
            updateContents(slot, changedStack);
        }

        if (insertedCount >= stack.getCount()) {
            return ItemStack.EMPTY;
        }
        ItemStack remainder = stack.copy();
        remainder.shrink(insertedCount);
        return remainder;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        validateSlotIndex(slot);
        if (amount <= 0) return ItemStack.EMPTY;

        ItemStack existingStack = getStackInSlot(slot);
        if (existingStack.isEmpty()) return ItemStack.EMPTY;

        // For example, 100 items in the slot with an amount of 64 returns 64 and leaves 36 stored.
        int extractedCount = Math.min(amount, existingStack.getCount());
        ItemStack extractedStack = existingStack.copy();
        extractedStack.setCount(extractedCount);

        if (!simulate) {
            int remainingCount = existingStack.getCount() - extractedCount;
            if (remainingCount <= 0) {
                // An emptied slot is stored as ItemStack.EMPTY rather than a zero-count stack.
                updateContents(slot, ItemStack.EMPTY);
            } else {
                ItemStack remainingStack = existingStack.copy();
                remainingStack.setCount(remainingCount);
                updateContents(slot, remainingStack);
            }
        }
        return extractedStack;
    }

    @Override
    public int getSlotLimit(int slot) {
        validateSlotIndex(slot);
        // This is the item-independent limit of 64 times the multiplier; insertItem uses the
        // per-item limit instead.
        return PackItemHelper.getDefaultSlotLimit(shellpackStack);
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        validateSlotIndex(slot);
        return PackItemHelper.canPlaceInsidePack(stack);
    }

    @Override
    public void setStackInSlot(int slot, ItemStack stack) {
        validateSlotIndex(slot);
        if (!stack.isEmpty()) {
            if (!isItemValid(slot, stack)) {
                // Pack items are rejected here, so packs cannot be nested.
                throw new RuntimeException("Invalid stack " + stack + " for slot " + slot + ")");
            }
            ItemStack copy = stack.copy();
            int limit = PackItemHelper.getSlotLimit(this.shellpackStack, copy);
            // A stack over the limit is cut down, and the excess is not returned anywhere.
            if (copy.getCount() > limit) {
                copy.setCount(limit);
            }
            updateContents(slot, copy);
        } else {
            updateContents(slot, ItemStack.EMPTY);
        }
    }

    private ShellpackContents getContents() {
        return shellpackStack.getOrDefault(ModDataComponents.SHELLPACK_CONTENTS.get(), ShellpackContents.EMPTY);
    }

    private void updateContents(int slot, ItemStack stack) {
        ShellpackContents contents = getContents();
        // The list is large enough for the stored entries, the handler's slots and the target
        // slot, so neither copyInto nor set runs past its end and stored entries beyond the
        // handler's size are kept.
        int listSize = Math.max(Math.max(contents.getSlots(), getSlots()), slot + 1);
        NonNullList<ItemStack> items = NonNullList.withSize(listSize, ItemStack.EMPTY);
        contents.copyInto(items);
        items.set(slot, stack.copy());
        setContents(shellpackStack, ShellpackContents.fromItems(items));
    }

    private static void setContents(ItemStack shellpackStack, ShellpackContents contents) {
        // An emptied pack carries no contents component, and getContents then falls back to EMPTY.
        if (contents.isEmpty()) {
            shellpackStack.remove(ModDataComponents.SHELLPACK_CONTENTS.get());
        } else {
            shellpackStack.set(ModDataComponents.SHELLPACK_CONTENTS.get(), contents);
        }
    }

    private void validateSlotIndex(int slot) {
        // Valid indices are 0 through size minus one; anything else throws rather than being
        // ignored.
        if (slot < 0 || slot >= getSlots()) {
            throw new RuntimeException("Slot " + slot + " not in valid range - [0," + getSlots() + ")");
        }
    }

}
