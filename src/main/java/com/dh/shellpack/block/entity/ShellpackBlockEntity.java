/*
 * Block entity that stores one shellpack item stack and opens a ShellpackBlockMenu on it. It
 * counts open, non-spectator viewers on the server. Shulker-box sounds play when the first viewer
 * opens it and when the last one leaves. The count goes to clients through block event 1, and
 * clientTick then eases a lid progress value toward open or closed. Each change to the stack is
 * saved and sent to clients through the same tag used for disk storage.
 */
package com.dh.shellpack.block.entity;

import com.dh.shellpack.inventory.ShellpackItemHandler;
import com.dh.shellpack.menu.ShellpackBlockMenu;
import com.dh.shellpack.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class ShellpackBlockEntity extends BlockEntity implements MenuProvider {
    /**
     * NBT key for the stored stack; it is absent when the stack is empty.
     */
    private static final String SHELLPACK_STACK_TAG = "ShellpackStack";

    private ItemStack shellpackStack = ItemStack.EMPTY;
    /**
     * Viewers with the menu open; on clients it is overwritten by triggerEvent from the server's
     * block event.
     */
    private int openCount = 0;
    /**
     * Client-side animation value from 0 (closed) to 1 (open), with the previous tick's value kept
     * beside it for interpolation.
     */
    private float openProgress = 0.0F;
    private float oldOpenProgress = 0.0F;

    public ShellpackBlockEntity(BlockPos pos, BlockState blockState) {
        super(ModBlockEntities.SHELLPACK.get(), pos, blockState);
    }

    public ItemStack getShellpackStack() {
        return shellpackStack;
    }

    public ItemStack removeShellpackStack() {
        // The copy is returned before the field is cleared, so the caller owns the result and
        // later changes to this entity cannot alter it.
        ItemStack removedStack = shellpackStack.copy();
        shellpackStack = ItemStack.EMPTY;
        setChangedAndUpdate();
        return removedStack;
    }

    /**
     * Keeps a private copy trimmed to a count of 1, so a stack of several items still stores just
     * one shellpack. The copy is migrated to the handler's format before it is saved.
     */
    public void setShellpackStack(ItemStack stack) {
        if (stack.isEmpty()) {
            shellpackStack = ItemStack.EMPTY;
        } else {
            shellpackStack = stack.copy();
            shellpackStack.setCount(1);
            ShellpackItemHandler.migrateVanillaContainer(shellpackStack);
        }
        setChangedAndUpdate();
    }

    public void startOpen(Player player) {
        if (player.isSpectator()) {
            return;
        }
        int previousOpenCount = openCount;
        openCount++;
        // The sound plays only on the 0 → 1 change, so a second viewer opening the menu makes no
        // sound.
        if (previousOpenCount == 0) {
            playOpenSound();
        }
        signalOpenCount();
    }

    public void stopOpen(Player player) {
        if (player.isSpectator()) {
            return;
        }
        int previousOpenCount = openCount;
        // Clamped at zero so an unmatched stop cannot make the count negative; the close sound
        // then needs a real 1 → 0 change.
        openCount = Math.max(0, openCount - 1);
        if (previousOpenCount > 0 && openCount == 0) {
            playCloseSound();
        }
        signalOpenCount();
    }

    private void playOpenSound() {
        if (level == null) {
            return;
        }
        level.playSound(null, worldPosition, SoundEvents.SHULKER_BOX_OPEN, SoundSource.BLOCKS, 0.5F, 1.25F);
    }

    private void playCloseSound() {
        if (level == null) {
            return;
        }
        level.playSound(null, worldPosition, SoundEvents.SHULKER_BOX_CLOSE, SoundSource.BLOCKS, 0.5F, 1.1F);
    }

    private void signalOpenCount() {
        if (level == null) {
            return;
        }
        // Event id 1 carries the new count as its parameter; triggerEvent on each client copies it
        // into openCount.
        level.blockEvent(worldPosition, getBlockState().getBlock(), 1, openCount);
        level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS + Block.UPDATE_NEIGHBORS);
    }

    /**
     * Moves openProgress 0.12 per tick toward 1 while anyone has the menu open, otherwise toward
     * 0. From closed: 0.12 × 8 = 0.96 after eight ticks, and the ninth tick clamps to 1.
     */
    public static void clientTick(Level level, BlockPos pos, BlockState state, ShellpackBlockEntity blockEntity) {
        // Saved before the step so getOpenProgress can blend between this tick and the last one.
        blockEntity.oldOpenProgress = blockEntity.openProgress;
        float target = blockEntity.openCount > 0 ? 1.0F : 0.0F;
        float speed = 0.12F;
        if (blockEntity.openProgress < target) {
            blockEntity.openProgress = Math.min(target, blockEntity.openProgress + speed);
        } else if (blockEntity.openProgress > target) {
            blockEntity.openProgress = Math.max(target, blockEntity.openProgress - speed);
        }
    }

    public float getOpenProgress(float partialTick) {
        return Mth.lerp(partialTick, oldOpenProgress, openProgress);
    }

    @Override
    public boolean triggerEvent(int id, int type) {
        // Only event id 1 is handled here; any other id falls through to the default handling.
        if (id == 1) {
            openCount = type;
            return true;
        }
        return super.triggerEvent(id, type);
    }

    @Override
    public Component getDisplayName() {
        return Component.translatable("container.shellpack.shellpack");
    }

    @Override
    public @Nullable AbstractContainerMenu createMenu(int containerId, Inventory playerInventory, Player player) {
        return new ShellpackBlockMenu(containerId, playerInventory, this);
    }

    /**
     * Marks the entity for saving and pushes a block update so clients get the new stack through
     * getUpdateTag.
     */
    public void setChangedAndUpdate() {
        setChanged();
        if (level != null) {
            level.sendBlockUpdated(worldPosition, getBlockState(), getBlockState(), Block.UPDATE_CLIENTS + Block.UPDATE_NEIGHBORS);
        }
    }

    @Override
    protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        // An empty stack writes no key, which loadAdditional reads back as ItemStack.EMPTY.
        if (!shellpackStack.isEmpty()) {
            ShellpackItemHandler.migrateVanillaContainer(shellpackStack);
            tag.put(SHELLPACK_STACK_TAG, shellpackStack.save(registries));
        }
    }

    @Override
    protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        if (tag.contains(SHELLPACK_STACK_TAG)) {
            shellpackStack = ItemStack.parseOptional(registries, tag.getCompound(SHELLPACK_STACK_TAG));
            ShellpackItemHandler.migrateVanillaContainer(shellpackStack);
        } else {
            shellpackStack = ItemStack.EMPTY;
        }
    }

    /**
     * Reuses the save format, so clients receive the same stack data that is written to disk.
     */
    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        saveAdditional(tag, registries);
        return tag;
    }

    @Override
    public @Nullable ClientboundBlockEntityDataPacket getUpdatePacket() {
        // The packet is built from this entity's getUpdateTag.
        return ClientboundBlockEntityDataPacket.create(this);
    }
}
