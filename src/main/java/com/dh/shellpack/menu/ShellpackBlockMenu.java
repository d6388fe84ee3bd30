/*
 * Builds the container menu for a placed shellpack block. The public buffer constructor runs on
 * the client: it reads the block position, slot count and stack multiplier and backs the pack
 * slots with a local ClientShellpackContainer. The block-entity constructor backs them with a
 * PlacedShellpackContainer and takes the counts from the block entity's stored pack stack. Both
 * paths meet in one private constructor that clamps the counts, works out a 9- or 10-column grid
 * and adds pack slots first, then 27 main inventory slots, then 9 hotbar slots. Quick-move and the
 * layout getters depend on that slot order.
 */
package com.dh.shellpack.menu;

import com.dh.shellpack.ShellpackLayout;
import com.dh.shellpack.block.entity.ShellpackBlockEntity;
import com.dh.shellpack.inventory.PlacedShellpackContainer;
import com.dh.shellpack.item.PackItemHelper;
import com.dh.shellpack.registry.ModBlocks;
import com.dh.shellpack.registry.ModMenus;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public class ShellpackBlockMenu extends ShellpackOverstackMenu {
    /**
     * Column counts for the two layouts; 10 columns is chosen only when the slot count exceeds
     * ShellpackLayout.BASIC_SLOT_COUNT.
     */
    private static final int BASIC_COLUMNS = 9;
    private static final int NETHERITE_COLUMNS = 10;
    private static final int SLOT_SIZE = 18;
    private static final int SHELLPACK_SLOT_X = 8;
    private static final int SHELLPACK_SLOT_Y = 18;
    /**
     * Vertical space between the last pack row and the first player inventory row, which leaves
     * room for the inventory label drawn 12 pixels above that row.
     */
    private static final int PLAYER_INVENTORY_GAP = 30;

    /**
     * ContainerLevelAccess.NULL on the client, so the position-based check in stillValid only
     * applies where a real level and position were given.
     */
    private final ContainerLevelAccess access;
    /**
     * Null on the client when no ShellpackBlockEntity is found at the received position;
     * stillValid then always returns true and open/close are not reported.
     */
    @Nullable
    private final ShellpackBlockEntity blockEntity;
    private final Container shellpackContainer;
    private final int shellpackSlotCount;
    private final int shellpackStackMultiplier;
    private final int shellpackColumns;
    private final int shellpackRows;
    /**
     * Slot index boundaries: pack slots are [0, playerInventoryStart), main inventory is
     * [playerInventoryStart, playerHotbarStart), hotbar is [playerHotbarStart, playerSlotEnd).
     */
    private final int playerInventoryStart;
    private final int playerHotbarStart;
    private final int playerSlotEnd;
    private final int imageWidth;
    private final int imageHeight;
    private final int playerInventoryX;
    private final int playerInventoryY;
    private final int playerHotbarY;

    public ShellpackBlockMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
        // The buffer must be read once into ClientMenuData, because the delegating this(...) call
        // needs all three values and must be the first statement.
        this(containerId, playerInventory, ClientMenuData.read(playerInventory, extraData));
    }

    private ShellpackBlockMenu(int containerId, Inventory playerInventory, ClientMenuData clientMenuData) {
        this(
                containerId,
                playerInventory,
                clientMenuData.blockEntity,
                new ClientShellpackContainer(clientMenuData.slotCount, clientMenuData.stackMultiplier),
                ContainerLevelAccess.NULL,
                clientMenuData.slotCount,
                clientMenuData.stackMultiplier);
    }

    /**
     * The slot count and multiplier come from the block entity's pack stack, so the counts the
     * client reads from the buffer must match them or the two slot layouts will differ.
     */
    public ShellpackBlockMenu(int containerId, Inventory playerInventory, ShellpackBlockEntity blockEntity) {
        this(
                containerId,
                playerInventory,
                blockEntity,
                new PlacedShellpackContainer(blockEntity),
                ContainerLevelAccess.create(blockEntity.getLevel(), blockEntity.getBlockPos()),
                PackItemHelper.getSlotCount(blockEntity.getShellpackStack()),
                PackItemHelper.getStackMultiplier(blockEntity.getShellpackStack()));
    }

    private ShellpackBlockMenu(
            int containerId,
            Inventory playerInventory,
            @Nullable ShellpackBlockEntity blockEntity,
            Container shellpackContainer,
            ContainerLevelAccess access,
            int slotCount,
            int stackMultiplier) {
        super(ModMenus.SHELLPACK_BLOCK_MENU.get(), containerId);
        this.blockEntity = blockEntity;
        this.shellpackContainer = shellpackContainer;
        this.access = access;
        // Clamping both values here means the layout maths never divides by zero or builds a
        // negative slot count.
        this.shellpackSlotCount = normalizeSlotCount(slotCount);
        this.shellpackStackMultiplier = Math.max(1, stackMultiplier);
        this.shellpackColumns = this.shellpackSlotCount > ShellpackLayout.BASIC_SLOT_COUNT ? NETHERITE_COLUMNS : BASIC_COLUMNS;
        // Ceiling division: with 10 columns, 25 slots give (25 + 9) / 10 = 3 rows, the last one
        // partly filled.
        this.shellpackRows = (this.shellpackSlotCount + this.shellpackColumns - 1) / this.shellpackColumns;
        this.imageWidth = this.shellpackColumns == NETHERITE_COLUMNS ? 196 : 176;
        // Example with 3 pack rows: 18 + 3 * 18 + 30 = 102, so the hotbar sits at 160 and the
        // image is 184 tall.
        this.playerInventoryY = SHELLPACK_SLOT_Y + this.shellpackRows * SLOT_SIZE + PLAYER_INVENTORY_GAP;
        // 58 is the three inventory rows (3 * 18 = 54) plus a 4-pixel gap before the hotbar.
        this.playerHotbarY = this.playerInventoryY + 58;
        this.imageHeight = this.playerHotbarY + 24;
        this.playerInventoryX = this.shellpackColumns == NETHERITE_COLUMNS ? 17 : 8;
        // Pack slots are added first, so the first player slot index equals the pack slot count;
        // the +27 and +9 match the loops below.
        this.playerInventoryStart = this.shellpackSlotCount;
        this.playerHotbarStart = this.playerInventoryStart + 27;
        this.playerSlotEnd = this.playerHotbarStart + 9;
        // These three calls must stay in this order, or the index boundaries above will no longer
        // match the real slot list.
        this.addShellpackSlots();
        this.addPlayerInventorySlots(playerInventory);
        this.addPlayerHotbarSlots(playerInventory);

        // Only the server-side block entity is told about the viewer; the client copy, if any, is
        // left alone.
        if (this.blockEntity != null && this.blockEntity.getLevel() != null && !this.blockEntity.getLevel().isClientSide()) {
            this.blockEntity.startOpen(playerInventory.player);
        }
    }

    private void addShellpackSlots() {
        for (int slotIndex = 0; slotIndex < this.shellpackSlotCount; slotIndex++) {
            int column = slotIndex % this.shellpackColumns;
            int row = slotIndex / this.shellpackColumns;
            int x = SHELLPACK_SLOT_X + column * SLOT_SIZE;
            int y = SHELLPACK_SLOT_Y + row * SLOT_SIZE;
            // Each pack slot maps one-to-one to the same index in the backing container, laid out
            // row by row.
            this.addSlot(new ShellpackOverstackSlot(this.shellpackContainer, slotIndex, x, y, this.shellpackStackMultiplier));
        }
    }

    private void addPlayerInventorySlots(Inventory playerInventory) {
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 9; column++) {
                // Player Inventory indices 0 to 8 are the hotbar, so the three main rows start at
                // index 9.
                int slotIndex = column + row * 9 + 9;
                int x = this.playerInventoryX + column * SLOT_SIZE;
                int y = this.playerInventoryY + row * SLOT_SIZE;
                this.addSlot(new Slot(playerInventory, slotIndex, x, y));
            }
        }
    }

    private void addPlayerHotbarSlots(Inventory playerInventory) {
        for (int column = 0; column < 9; column++) {
            int x = this.playerInventoryX + column * SLOT_SIZE;
            this.addSlot(new Slot(playerInventory, column, x, this.playerHotbarY));
        }
    }

    /**
     * Zero or negative counts fall back to the basic layout, and larger counts are capped at
     * ShellpackLayout.MAX_SLOT_COUNT.
     */
    private int normalizeSlotCount(int slotCount) {
        if (slotCount <= 0) {
            return ShellpackLayout.BASIC_SLOT_COUNT;
        }

        return Math.min(slotCount, ShellpackLayout.MAX_SLOT_COUNT);
    }

    public int getShellpackSlotCount() {
        return this.shellpackSlotCount;
    }

    public int getImageWidth() {
        return this.imageWidth;
    }

    public int getImageHeight() {
        return this.imageHeight;
    }

    /**
     * Places the player inventory label 12 pixels above the first inventory row.
     */
    public int getInventoryLabelY() {
        return this.playerInventoryY - 12;
    }

    /**
     * Uses the same threshold that picked the column count, so it is true exactly when the
     * 10-column layout is in use.
     */
    public boolean isNetheriteLayout() {
        return this.shellpackSlotCount > ShellpackLayout.BASIC_SLOT_COUNT;
    }

    @Override
    public boolean stillValid(Player player) {
        if (this.blockEntity == null) {
            return true;
        }

        // Checks against the block type currently at the position, so both the netherite and the
        // basic block keep the menu open, and the menu closes once the block changes or the player
        // fails the distance check.
        if (this.blockEntity.getBlockState().is(ModBlocks.NETHERITE_SHELLPACK.get())) {
            return AbstractContainerMenu.stillValid(this.access, player, ModBlocks.NETHERITE_SHELLPACK.get());
        }

        return AbstractContainerMenu.stillValid(this.access, player, ModBlocks.SHELLPACK.get());
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        // Paired with startOpen in the constructor under the same server-side condition, so every
        // counted open gets one matching close.
        if (this.blockEntity != null && this.blockEntity.getLevel() != null && !this.blockEntity.getLevel().isClientSide()) {
            this.blockEntity.stopOpen(player);
        }
    }

    @Override
    public ItemStack quickMoveStack(Player player, int slotIndex) {
        if (slotIndex < 0 || slotIndex >= this.slots.size()) {
            return ItemStack.EMPTY;
        }

        Slot slot = this.slots.get(slotIndex);
        if (!slot.hasItem()) {
            return ItemStack.EMPTY;
        }

        ItemStack rawStack = slot.getItem();
        ItemStack copiedStack = rawStack.copy();

        if (slotIndex < this.playerInventoryStart) {
            // Reverse order fills from the end of the range, so the hotbar is tried before the
            // main inventory.
            if (!this.moveItemStackTo(rawStack, this.playerInventoryStart, this.playerSlotEnd, true)) {
                return ItemStack.EMPTY;
            }
        } else if (slotIndex < this.playerSlotEnd) {
            if (!this.moveItemStackTo(rawStack, 0, this.playerInventoryStart, false)) {
                return ItemStack.EMPTY;
            }
        } else {
            return ItemStack.EMPTY;
        }

        // moveItemStackTo shrinks rawStack in place, so an empty stack here means all of it moved
        // and the slot is cleared.
        if (rawStack.isEmpty()) {
            slot.set(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }

        slot.onTake(player, rawStack);
        return copiedStack;
    }

    @Nullable
    private static ShellpackBlockEntity getClientBlockEntity(Inventory playerInventory, BlockPos blockPos) {
        if (playerInventory.player.level().getBlockEntity(blockPos) instanceof ShellpackBlockEntity shellpackBlockEntity) {
            return shellpackBlockEntity;
        }

        return null;
    }

    /**
     * Static form of normalizeSlotCount, needed while the buffer is read and the client container
     * is sized, before any menu instance exists.
     */
    private static int normalizeClientSlotCount(int slotCount) {
        if (slotCount <= 0) {
            return ShellpackLayout.BASIC_SLOT_COUNT;
        }

        return Math.min(slotCount, ShellpackLayout.MAX_SLOT_COUNT);
    }

    private static final class ClientMenuData {
        @Nullable
        private final ShellpackBlockEntity blockEntity;
        private final int slotCount;
        private final int stackMultiplier;

        private ClientMenuData(@Nullable ShellpackBlockEntity blockEntity, int slotCount, int stackMultiplier) {
            this.blockEntity = blockEntity;
            this.slotCount = slotCount;
            this.stackMultiplier = Math.max(1, stackMultiplier);
        }

        private static ClientMenuData read(Inventory playerInventory, RegistryFriendlyByteBuf extraData) {
            BlockPos blockPos = extraData.readBlockPos();
            // The read order (position, slot count, multiplier) must match the order in which the
            // extra data was written when the menu was opened.
            int slotCount = normalizeClientSlotCount(extraData.readVarInt());
            int stackMultiplier = Math.max(1, extraData.readVarInt());
            ShellpackBlockEntity blockEntity = getClientBlockEntity(playerInventory, blockPos);
            return new ClientMenuData(blockEntity, slotCount, stackMultiplier);
        }
    }

    /**
     * Client-only storage for the pack slots: it holds copies of the stacks the server sends,
     * keeps no data of its own and has a no-op setChanged.
     */
    private static final class ClientShellpackContainer implements Container {
        private final NonNullList<ItemStack> items;
        private final int stackMultiplier;

        private ClientShellpackContainer(int slotCount, int stackMultiplier) {
            this.items = NonNullList.withSize(normalizeClientSlotCount(slotCount), ItemStack.EMPTY);
            this.stackMultiplier = Math.max(1, stackMultiplier);
        }

        @Override
        public int getContainerSize() {
            return this.items.size();
        }

        @Override
        public boolean isEmpty() {
            for (ItemStack stack : this.items) {
                if (!stack.isEmpty()) {
                    return false;
                }
            }

            return true;
        }

        @Override
        public ItemStack getItem(int slot) {
            if (!this.isValidSlot(slot)) {
                return ItemStack.EMPTY;
            }

            return this.items.get(slot);
        }

        @Override
        public ItemStack removeItem(int slot, int amount) {
            if (!this.isValidSlot(slot)) {
                return ItemStack.EMPTY;
            }

            ItemStack stack = this.items.get(slot);
            if (stack.isEmpty()) {
                return ItemStack.EMPTY;
            }

            // split takes up to amount items off the stored stack; a fully drained slot is set
            // back to the shared EMPTY instance.
            ItemStack removedStack = stack.split(amount);
            if (stack.isEmpty()) {
                this.items.set(slot, ItemStack.EMPTY);
            }

            this.setChanged();
            return removedStack;
        }

        /**
         * Empties the slot without calling setChanged and hands back the stored stack itself.
         */
        @Override
        public ItemStack removeItemNoUpdate(int slot) {
            if (!this.isValidSlot(slot)) {
                return ItemStack.EMPTY;
            }

            ItemStack stack = this.items.get(slot);
            this.items.set(slot, ItemStack.EMPTY);
            return stack;
        }

        @Override
        public void setItem(int slot, ItemStack stack) {
            if (!this.isValidSlot(slot)) {
                return;
            }

            // Stores a copy, so the caller's stack can change later without affecting this slot.
            this.items.set(slot, stack.copy());
            this.setChanged();
        }

        @Override
        public void setChanged() {
        }

        @Override
        public boolean stillValid(Player player) {
            return true;
        }

        @Override
        public void clearContent() {
            for (int slot = 0; slot < this.items.size(); slot++) {
                this.items.set(slot, ItemStack.EMPTY);
            }

            this.setChanged();
        }

        @Override
        public int getMaxStackSize() {
            // Matches ShellpackOverstackSlot's general cap, for example 64 * 4 = 256 with a
            // multiplier of 4.
            return 64 * this.stackMultiplier;
        }

        private boolean isValidSlot(int slot) {
            return slot >= 0 && slot < this.items.size();
        }
    }
}
