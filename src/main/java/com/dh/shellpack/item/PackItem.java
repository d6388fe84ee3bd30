/*
 * Items implementing this count as packs and supply their slot count and stack multiplier.
 */
package com.dh.shellpack.item;

import net.minecraft.world.item.ItemStack;

public interface PackItem {
    int getShellpackSlotCount(ItemStack stack);
    int getShellpackStackMultiplier(ItemStack stack);

}
