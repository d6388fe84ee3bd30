/*
 * Returns the stack held in a player's WORN_SHELLPACK attachment only when it is a pack item, and
 * ItemStack.EMPTY otherwise; hasWornShellpack is the same check as a boolean.
 */
package com.dh.shellpack.inventory;

import com.dh.shellpack.attachment.ModAttachments;
import com.dh.shellpack.item.PackItemHelper;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class ShellpackStackFinder {
    public static ItemStack findWornShellpack(Player player) {
        ItemStack stack = player.getData(ModAttachments.WORN_SHELLPACK.get());
        if (PackItemHelper.isPack(stack)) return stack;
        return ItemStack.EMPTY;
    }

    public static boolean hasWornShellpack(Player player) {
        return !findWornShellpack(player).isEmpty();
    }

    private ShellpackStackFinder() {}
}
