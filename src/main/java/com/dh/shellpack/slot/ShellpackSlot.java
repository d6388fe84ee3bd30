/*
 * Binds one index of a ShellpackDynamicItemHandler to a menu slot that belongs to either the basic
 * or the netherite layout. isActive decides from the handler's current active slot count whether
 * the slot is usable. Every placement, pickup, read, write and capacity query checks it first, so
 * an inactive slot shows empty, accepts nothing, reports capacity 0 and ignores writes.
 */
package com.dh.shellpack.slot;

import com.dh.shellpack.ShellpackLayout;
import com.dh.shellpack.inventory.ShellpackDynamicItemHandler;
import com.dh.shellpack.item.PackItemHelper;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.ItemHandlerCopySlot;

import org.jetbrains.annotations.NotNull;

public class ShellpackSlot extends ItemHandlerCopySlot {
    private final ShellpackDynamicItemHandler shellpackInventory;
    private final int shellpackSlotIndex;
    /**
     * Which layout this slot was built for; compared against the layout implied by the live slot
     * count.
     */
    private final boolean netheriteLayoutSlot;

    public ShellpackSlot(ShellpackDynamicItemHandler itemHandler, int index, int xPosition, int yPosition, boolean netheriteLayoutSlot) {
        super(itemHandler, index, xPosition, yPosition);
        this.shellpackInventory = itemHandler;
        this.shellpackSlotIndex = index;
        this.netheriteLayoutSlot = netheriteLayoutSlot;
    }

    // 拒絕不允許放入背包內的物品
    @Override
    public boolean mayPlace(@NotNull ItemStack stack) {
        // 未啟用的槽位不接受放入
        if (!this.isActive()) {
            return false;
        }

        if (!PackItemHelper.canPlaceInsidePack(stack)) {
            return false;    //此道具禁止放入背包內
        }

        return super.mayPlace(stack);
    }

    @Override
    public boolean mayPickup(Player player) {
        return this.isActive() && super.mayPickup(player);
    }

    // 回傳此槽位在目前背包上的最大可放入容量。
    @Override
    public int getMaxStackSize() {
        if (!this.isActive()) {
            return 0;
        }

        // Looked up from the handler on each call, so the limit tracks the handler's current state
        // instead of a fixed value.
        return this.shellpackInventory.getDefaultStackLimitForSlot(this.shellpackSlotIndex);
    }

    @Override
    public int getMaxStackSize(@NotNull ItemStack stack) {
        if (!this.isActive()) {
            return 0;
        }

        return this.shellpackInventory.getStackLimitForSlot(this.shellpackSlotIndex, stack);
    }

    /**
     * 未啟用時回傳空物品。
     */
    @Override
    protected ItemStack getStackCopy() {
        if (!this.isActive()) {
            return ItemStack.EMPTY;
        }

        return this.shellpackInventory.getStackInSlot(this.shellpackSlotIndex);
    }

    @Override
    protected void setStackCopy(ItemStack stack) {
        if (!this.isActive()) {
            return;
        }

        this.shellpackInventory.setStackInSlot(this.shellpackSlotIndex, stack);
    }

    public boolean isActive() {
        int activeSlotCount = this.shellpackInventory.getActiveSlotCount();
        // A zero or negative count means no pack slots are usable.
        if (activeSlotCount <= 0) {
            return false;
        }

        // 啟用格數超過 18 時使用獄髓佈局
        boolean currentNetheriteLayout = activeSlotCount > ShellpackLayout.BASIC_SLOT_COUNT;
        // A slot built for the other layout stays hidden even when its index is below the count.
        if (this.netheriteLayoutSlot != currentNetheriteLayout) {
            return false;
        }

        // E.g. with the basic layout in effect and 5 active slots, index 4 is active and index 5
        // is not.
        return this.shellpackSlotIndex < activeSlotCount;
    }
}
