/*
 * Base block item for shellpacks that fixes the slot count and stack multiplier at construction
 * and returns them whatever stack is asked about. When the block is placed, it hands a one-count
 * copy of the held stack to the ShellpackBlockEntity, so the placed block keeps the pack's
 * components, including its contents.
 */
package com.dh.shellpack.item;

import com.dh.shellpack.block.entity.ShellpackBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public abstract class AbstractShellpackItem extends BlockItem implements PackItem {
    private final int slotCount;
    private final int stackMultiplier;

    protected AbstractShellpackItem(Block block, Properties properties, int slotCount, int stackMultiplier) {
        super(block, properties);
        this.slotCount = slotCount;
        this.stackMultiplier = stackMultiplier;
    }

    @Override
    public int getShellpackSlotCount(ItemStack stack) {
        return slotCount;
    }

    @Override
    public int getShellpackStackMultiplier(ItemStack stack) {
        return stackMultiplier;
    }

    @Override
    protected boolean updateCustomBlockEntityTag(BlockPos pos, Level level, @Nullable Player player, ItemStack stack, BlockState state) {
        // The superclass runs first so its default block entity tag handling still applies.
        boolean updated = super.updateCustomBlockEntityTag(pos, level, player, stack, state);
        BlockEntity blockEntity = level.getBlockEntity(pos);

        if (blockEntity instanceof ShellpackBlockEntity shellpackBlockEntity) {
            ItemStack storedStack = stack.copy();
            // The count is forced to 1 because the placed block stands for one pack even when the
            // held stack had more.
            storedStack.setCount(1);
            shellpackBlockEntity.setShellpackStack(storedStack);
            // Returning true reports that the block entity was updated, whatever the superclass
            // returned.
            return true;
        }
        return updated;
    }
}
