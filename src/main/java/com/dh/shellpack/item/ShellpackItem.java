/*
 * Basic shellpack item that passes ShellpackLayout's basic slot count and stack multiplier to the
 * shared shellpack item base.
 */
package com.dh.shellpack.item;

import com.dh.shellpack.ShellpackLayout;

import net.minecraft.world.level.block.Block;

public class ShellpackItem extends AbstractShellpackItem {
    public ShellpackItem(Block block, Properties properties) {
        super(block, properties, ShellpackLayout.BASIC_SLOT_COUNT, ShellpackLayout.BASIC_STACK_MULTIPLIER);
    }
}
