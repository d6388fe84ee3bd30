// The stand-in host's example session: a single-player world where the player wears, fills, places, opens and breaks a netherite shellpack.
package host;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public final class Example {
    public static void main(String[] arguments) {
        Host host = new Host();
        Item pack = BuiltInRegistries.ITEM.get(ResourceLocation.fromNamespaceAndPath("shellpack", "netherite_shellpack"));
        System.out.println("Loaded: " + pack + ", inventory menu slots: " + host.player.inventoryMenu.slots.size());

        host.give(new ItemStack(pack));
        host.shiftClick(36);
        System.out.println("Worn on the server: " + host.player.inventoryMenu.getSlot(46).getItem()
                + ", on the client: " + host.client.player.inventoryMenu.getSlot(46).getItem());

        host.give(new ItemStack(Items.COBBLESTONE, 200));
        for (int slot = 36; slot < 40; slot++) {
            host.shiftClick(slot);
        }
        System.out.println("Stored: " + describe(host.client.player.inventoryMenu.slots.subList(47, host.client.player.inventoryMenu.slots.size())));

        host.shiftClick(46);
        host.player.setPos(0, 64, 0);
        host.player.getInventory().selected = 8;
        BlockPos pos = new BlockPos(0, 64, 2);
        host.useItemOn(pos);
        System.out.println("Placed: " + BuiltInRegistries.BLOCK.getKey(host.serverLevel.getBlockState(pos).getBlock()) + " facing "
                + host.serverLevel.getBlockState(pos).getValue(BlockStateProperties.HORIZONTAL_FACING)
                + ", hand now " + host.player.getMainHandItem());

        host.useBlock(pos);
        System.out.println("Opened: " + host.client.screen.getClass().getSimpleName() + " with client slots "
                + describe(host.client.player.containerMenu.slots.subList(0, 30)) + ", sounds " + host.clientLevel.sounds);
        host.closeMenu();

        host.breakBlock(pos);
        for (var entity : host.serverLevel.entities) {
            System.out.println("Dropped: " + ((ItemEntity) entity).getItem().save(null));
        }
    }

    private static String describe(java.util.List<Slot> slots) {
        StringBuilder text = new StringBuilder();
        for (Slot slot : slots) {
            if (slot.hasItem()) {
                text.append(slot.getItem()).append("; ");
            }
        }
        return text.toString();
    }
}
