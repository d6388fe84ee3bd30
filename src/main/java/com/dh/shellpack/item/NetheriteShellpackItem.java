package com.dh.shellpack.item;

import net.minecraft.world.level.block.Block;

public class NetheriteShellpackItem extends AbstractShellpackItem {
    public NetheriteShellpackItem(Block block, Properties properties) {
        super(block, properties, 30, 4);
    }
}
