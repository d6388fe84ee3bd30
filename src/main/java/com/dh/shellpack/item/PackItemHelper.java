/*
 * Static helpers that treat any item implementing PackItem as a pack and derive slot counts and
 * slot limits from it. Empty or non-pack stacks give 0 for both the count and the multiplier, and
 * negative values from an item are raised to 0.
 */
package com.dh.shellpack.item;

import net.minecraft.world.item.ItemStack;

public final class PackItemHelper {
    public static boolean isPack(ItemStack stack) {
        if (stack.isEmpty()) return false;
        return stack.getItem() instanceof PackItem;
    }

    public static int getSlotCount(ItemStack stack) {
        if (stack.isEmpty()) return 0;
        if (stack.getItem() instanceof PackItem packItem) {
            return Math.max(0, packItem.getShellpackSlotCount(stack));
        }
        return 0;
    }

    public static int getStackMultiplier(ItemStack stack) {
        if (stack.isEmpty()) return 0;
        if (stack.getItem() instanceof PackItem packItem) {
            return Math.max(0, packItem.getShellpackStackMultiplier(stack));
        }
        return 0;
    }

    public static int getDefaultSlotLimit(ItemStack shellpackStack) {
        // This is not clamped, so a non-pack stack or a zero multiplier gives 0.
        return 64 * getStackMultiplier(shellpackStack);
    }

    public static int getSlotLimit(ItemStack shellpackStack, ItemStack storedStack) {
        return getSlotLimitForMultiplier(getStackMultiplier(shellpackStack), storedStack);
    }

    public static int getSlotLimitForMultiplier(int stackMultiplier, ItemStack storedStack) {
        // Raising the multiplier to at least 1 means a multiplier of 0 still gives the item's
        // normal stack size.
        int multiplier = Math.max(1, stackMultiplier);
        if (storedStack.isEmpty()) {
            return 64 * multiplier;
        }
        int vanillaMaxStackSize = storedStack.getMaxStackSize();
        // Unstackable items such as tools stay at 1 whatever the multiplier is.
        if (vanillaMaxStackSize <= 1) return 1;
        return vanillaMaxStackSize * multiplier;
    }

    public static boolean canPlaceInsidePack(ItemStack stack) {
        // Every pack item is refused, which blocks packs inside packs.
        return !PackItemHelper.isPack(stack);
    }

    private PackItemHelper() {}
}
