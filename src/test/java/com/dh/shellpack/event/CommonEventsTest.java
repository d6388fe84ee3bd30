/*
 * Covers the worn pack, stored as a player attachment, through death, respawn, return from the End
 * and saving. The wearing helper puts a netherite pack holding 200 cobblestone into equip slot 46,
 * so each test starts with a non-empty worn pack; the worn helper reads the attachment from either
 * the server or the client player.
 */
package com.dh.shellpack.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dh.shellpack.attachment.ModAttachments;
import com.dh.shellpack.inventory.ShellpackItemHandler;
import com.dh.shellpack.registry.ModItems;

import host.Host;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.GameRules;

import org.junit.jupiter.api.Test;

class CommonEventsTest {
    private static Host wearing() {
        Host host = new Host();
        ItemStack pack = new ItemStack(ModItems.NETHERITE_SHELLPACK.get());
        new ShellpackItemHandler(pack).insertItem(0, new ItemStack(Items.COBBLESTONE, 200), false);
        host.player.inventoryMenu.setCarried(pack);
        host.click(46);
        return host;
    }

    private static ItemStack worn(Player player) {
        return player.getData(ModAttachments.WORN_SHELLPACK.get());
    }

    @Test
    void withoutKeepInventoryTheWornPackDropsOnDeathAndIsGoneAfterRespawn() {
        Host host = wearing();
        // A copy keeps the expected value independent of whatever death does to the attachment's
        // stack.
        ItemStack pack = worn(host.player).copy();
        assertTrue(ItemStack.matches(pack, host.player.die().get(0).getItem()));
        // After death the attachment must be empty on both sides, and it stays empty after
        // respawn.
        assertTrue(worn(host.player).isEmpty());
        assertTrue(worn(host.client.player).isEmpty());
        host.respawn(true);
        assertTrue(worn(host.player).isEmpty());
    }

    @Test
    void withKeepInventoryTheWornPackStaysThroughDeathAndRespawn() {
        Host host = wearing();
        host.serverLevel.getGameRules().set(GameRules.RULE_KEEPINVENTORY, true);
        // With keepInventory on nothing drops, and the pack must survive respawn on both sides.
        assertTrue(host.player.die().isEmpty());
        ItemStack pack = worn(host.player);
        host.respawn(true);
        assertTrue(ItemStack.matches(pack, worn(host.player)));
        assertTrue(ItemStack.matches(pack, worn(host.client.player)));
    }

    @Test
    void comingBackFromTheEndWithoutKeepInventoryKeepsTheWornPack() {
        Host host = wearing();
        ItemStack pack = worn(host.player);
        // respawn(false) is this test's return from the End; with keepInventory off the pack must
        // still carry over.
        host.respawn(false);
        assertTrue(ItemStack.matches(pack, worn(host.player)));
        assertTrue(ItemStack.matches(pack, worn(host.client.player)));
    }

    @Test
    void theWornPackIsSavedWithThePlayerAndSentToTheClientOnLogin() {
        Host host = wearing();
        // A new Host built from the saved attachments must see the same pack on both the server
        // and the client player.
        Host next = new Host(host.player.serializeAttachments(null));
        assertTrue(ItemStack.matches(worn(host.player), worn(next.player)));
        assertTrue(ItemStack.matches(worn(host.player), worn(next.client.player)));
    }
}
