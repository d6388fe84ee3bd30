/*
 * Checks that a placed pack's menu reaches the client through the mod's own slot and content
 * payloads, that server and client slots stay equal across clicks, that data changes still go out
 * as vanilla packets, and that payloads for another container id are ignored. The opened helper
 * places a netherite pack holding 200 cobblestone at (0, 64, 2), gives the player 16 ender pearls
 * and opens the placed block.
 */
package com.dh.shellpack.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dh.shellpack.inventory.ShellpackItemHandler;
import com.dh.shellpack.network.ShellpackMenuSetContentPayload;
import com.dh.shellpack.network.ShellpackMenuSetSlotPayload;
import com.dh.shellpack.registry.ModItems;

import host.Host;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundContainerSetDataPacket;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class BlockMenuSyncTest {
    private static Host opened() {
        Host host = new Host();
        ItemStack pack = new ItemStack(ModItems.NETHERITE_SHELLPACK.get());
        new ShellpackItemHandler(pack).insertItem(0, new ItemStack(Items.COBBLESTONE, 200), false);
        host.give(pack);
        host.give(new ItemStack(Items.ENDER_PEARL, 16));
        host.player.setPos(0, 64, 0);
        host.useItemOn(new BlockPos(0, 64, 2));
        host.useBlock(new BlockPos(0, 64, 2));
        return host;
    }

    @Test
    void theBlockMenuReachesTheClientThroughTheModsPayloads() {
        Host host = opened();
        AbstractContainerMenu server = host.player.containerMenu;
        AbstractContainerMenu client = host.client.player.containerMenu;
        // Right after opening, every client slot must match its server slot, including the 200
        // count in pack slot 0.
        assertEquals(200, client.getSlot(0).getItem().getCount());
        for (int slot = 0; slot < server.slots.size(); slot++) {
            assertTrue(ItemStack.matches(server.getSlot(slot).getItem(), client.getSlot(slot).getItem()));
        }
        // Slot 58 is the second hotbar slot after the 30 pack slots, holding the pearls; clicking
        // picks up all 16, and clicking pack slot 1 puts them down and empties the client cursor.
        host.click(58);
        assertEquals(16, client.getCarried().getCount());
        host.click(1);
        assertEquals(16, client.getSlot(1).getItem().getCount());
        assertTrue(client.getCarried().isEmpty());
        // A data change is expected as a vanilla ClientboundContainerSetDataPacket, as the first
        // entry in the connection's sent list.
        new ShellpackContainerSynchronizer(host.player).sendDataChange(server, 0, 7);
        assertEquals(new ClientboundContainerSetDataPacket(server.containerId, 0, 7), host.player.connection.sent.get(0));
    }

    @Test
    void aPayloadForAnotherMenuChangesNothing() {
        Host host = opened();
        AbstractContainerMenu client = host.client.player.containerMenu;
        // Adding one to the open menu's id guarantees a mismatch, so neither payload may touch the
        // slots or the cursor.
        int other = client.containerId + 1;
        PacketDistributor.sendToPlayer(host.player, new ShellpackMenuSetSlotPayload(other, 0, 0, ItemStack.EMPTY));
        PacketDistributor.sendToPlayer(host.player, new ShellpackMenuSetContentPayload(other, 0, List.of(ItemStack.EMPTY), new ItemStack(Items.COBBLESTONE)));
        assertEquals(200, client.getSlot(0).getItem().getCount());
        assertTrue(client.getCarried().isEmpty());
    }
}
