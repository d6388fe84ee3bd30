/*
 * Places a pack as a horizontally facing block whose block entity holds the pack's item stack.
 * Placement turns FACING toward the placing player, the model is drawn by the block entity
 * renderer rather than a baked block model, and only the client gets a ticker. Using the block on
 * the server opens the block entity's menu and writes position, slot count and stack multiplier
 * into the opening buffer, so the client side can size its copy of the menu. When the block is
 * replaced by a different block, the stored stack is popped into the world before the block entity
 * is removed.
 */
package com.dh.shellpack.block;

import com.dh.shellpack.block.entity.ShellpackBlockEntity;
import com.dh.shellpack.item.PackItemHelper;
import com.dh.shellpack.registry.ModBlockEntities;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class ShellpackBlock extends BaseEntityBlock {
    /**
     * simpleCodec rebuilds the block from its Properties alone; FACING lives in the block state,
     * so the codec needs nothing more.
     */
    public static final MapCodec<ShellpackBlock> CODEC = simpleCodec(ShellpackBlock::new);
    public static final DirectionProperty FACING = BlockStateProperties.HORIZONTAL_FACING;

    public ShellpackBlock(Properties properties) {
        super(properties);
        // NORTH is only the registered default; getStateForPlacement replaces it when a player
        // places the block.
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH));
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return CODEC;
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        // FACING must be part of the state definition before any setValue on it, including the one
        // in the constructor.
        builder.add(FACING);
    }

    @Override
    public BlockState getStateForPlacement(BlockPlaceContext context) {
        // Opposite of the look direction: a player at yaw 90 looks west, so the block faces EAST,
        // which is what the placement test expects.
        return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        // ENTITYBLOCK_ANIMATED skips the baked block model, leaving all drawing to the block
        // entity renderer.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new ShellpackBlockEntity(pos, state);
    }

    @Override
    public <T extends BlockEntity> @Nullable BlockEntityTicker<T> getTicker(Level level, BlockState state, BlockEntityType<T> type) {
        // On the server this returns null, so no ticker runs there; createTickerHelper also yields
        // null when the given type is not the shellpack block entity type.
        return level.isClientSide() ? createTickerHelper(type, ModBlockEntities.SHELLPACK.get(), ShellpackBlockEntity::clientTick) : null;
    }

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // Both pattern checks must pass; on the client, or without a shellpack block entity at
        // pos, nothing opens, yet the method still reports success.
        if (player instanceof ServerPlayer serverPlayer && level.getBlockEntity(pos) instanceof ShellpackBlockEntity blockEntity) {
            serverPlayer.openMenu(blockEntity, buffer -> {
                buffer.writeBlockPos(pos);
                // Slot count and multiplier both come from the stored stack; any reader of this
                // buffer must consume position, slot count and multiplier in this same order.
                buffer.writeVarInt(PackItemHelper.getSlotCount(blockEntity.getShellpackStack()));
                buffer.writeVarInt(PackItemHelper.getStackMultiplier(blockEntity.getShellpackStack()));
            });
        }
        // sidedSuccess gives SUCCESS on the client, which swings the arm, and CONSUME on the
        // server.
        return InteractionResult.sidedSuccess(level.isClientSide());
    }

    @Override
    protected void onRemove(BlockState state, Level level, BlockPos pos, BlockState newState, boolean movedByPiston) {
        // The block check skips state changes within the same block, such as a FACING update, so
        // the contents drop only when the block is actually replaced or broken.
        if (!state.is(newState.getBlock()) && level.getBlockEntity(pos) instanceof ShellpackBlockEntity blockEntity) {
            Block.popResource(level, pos, blockEntity.removeShellpackStack());
        }
        // super must run after the drop, because BaseEntityBlock's onRemove removes the block
        // entity that the drop reads from.
        super.onRemove(state, level, pos, newState, movedByPiston);
    }
}
