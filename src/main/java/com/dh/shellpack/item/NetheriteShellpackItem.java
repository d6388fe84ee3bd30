/*
 * Shellpack item built with the netherite layout's slot count and stack multiplier, which helpers
 * read back through PackItem.
 */
package com.dh.shellpack.item;

import com.dh.shellpack.ShellpackLayout;

import net.minecraft.world.level.block.Block;

public class NetheriteShellpackItem extends AbstractShellpackItem {
    public NetheriteShellpackItem(Block block, Properties properties) {
        super(block, properties, ShellpackLayout.NETHERITE_SLOT_COUNT, ShellpackLayout.NETHERITE_STACK_MULTIPLIER);
    }
}
