// Stand-in for Minecraft's Player: inventory, inventory menu and open menu.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;

    public Player(Level level) {
        super(level);
        this.inventoryMenu = new InventoryMenu(inventory, !level.isClientSide(), this);
        this.containerMenu = inventoryMenu;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getMainHandItem() {
        return inventory.getItem(inventory.selected);
    }

    public boolean isSpectator() {
        // Always false in this stub; Minecraft's Player reports whether it is in spectator mode.
        return false;
    }

    public boolean canInteractWithBlock(BlockPos pos, double distance) {
        double dx = pos.x() + 0.5 - getX();
        double dy = pos.y() + 0.5 - getY() - 1.62;
        double dz = pos.z() + 0.5 - getZ();
        // Fixed at 4.5 here, where Minecraft reads the player's block interaction range attribute.
        double range = 4.5 + distance;
        return dx * dx + dy * dy + dz * dz < range * range;
    }
}
