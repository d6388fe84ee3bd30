/*
 * Exercises wearing a pack from the inventory menu: the equip slot at 46, the basic layout of 18
 * pack slots from 47 and the netherite layout of 30 from 65, which slots are active, slot limits,
 * the ban on nested packs, shift-click routing and the sliding side panels of the inventory
 * screen. The helpers wear a pack by setting the cursor and clicking the equip slot, click any
 * slot with a given cursor and return the new cursor, and count the active pack slots. Where
 * syncing matters, the client player's copy is checked too.
 */
package com.dh.shellpack.slot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dh.shellpack.attachment.ModAttachments;
import com.dh.shellpack.client.ShellpackGuiTextures;
import com.dh.shellpack.registry.ModDataComponents;
import com.dh.shellpack.registry.ModItems;

import host.Host;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;

import org.junit.jupiter.api.Test;

class WornShellpackTest {
    /**
     * Indices 0 to 45 are the vanilla slots; 47 + 18 = 65 starts the netherite layout.
     */
    private static final int EQUIP = 46;
    private static final int FIRST_BASIC = 47;
    private static final int FIRST_NETHERITE = 65;

    private static Host wearing(Item pack) {
        Host host = new Host();
        host.player.inventoryMenu.setCarried(new ItemStack(pack));
        host.click(EQUIP);
        return host;
    }

    private static ItemStack clickWith(Host host, int slot, ItemStack carried) {
        host.player.inventoryMenu.setCarried(carried);
        host.click(slot);
        return host.player.inventoryMenu.getCarried();
    }

    private static long activePackSlots(AbstractContainerMenu menu) {
        // Slots of the layout not worn are inactive, so a worn pack gives 18 or 30 here.
        return menu.slots.stream().filter(slot -> slot instanceof ShellpackSlot packSlot && packSlot.isActive()).count();
    }

    @Test
    void theEquipSlotWearsOnePackAndSyncsItToTheClient() {
        Host host = new Host();
        // Cobblestone is refused, so the cursor keeps its one item and nothing is worn.
        assertEquals(1, clickWith(host, EQUIP, new ItemStack(Items.COBBLESTONE)).getCount());
        assertTrue(host.player.getData(ModAttachments.WORN_SHELLPACK.get()).isEmpty());

        // With two packs carrying vanilla CONTAINER contents, only one is worn and one stays on
        // the cursor, and the worn pack's contents are moved into the shellpack component.
        ItemStack pack = new ItemStack(ModItems.NETHERITE_SHELLPACK.get(), 2);
        pack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(new ItemStack(Items.ENDER_PEARL, 5))));
        assertEquals(1, clickWith(host, EQUIP, pack).getCount());
        ItemStack worn = host.player.getData(ModAttachments.WORN_SHELLPACK.get());
        assertEquals(1, worn.getCount());
        assertNull(worn.get(DataComponents.CONTAINER));
        assertEquals(5, worn.get(ModDataComponents.SHELLPACK_CONTENTS.get()).getStackInSlot(0).getCount());
        assertTrue(ItemStack.matches(worn, host.client.player.getData(ModAttachments.WORN_SHELLPACK.get())));

        // Clicking with an empty cursor takes the pack off on both sides.
        assertEquals(ModItems.NETHERITE_SHELLPACK.get(), clickWith(host, EQUIP, ItemStack.EMPTY).getItem());
        assertTrue(host.player.getData(ModAttachments.WORN_SHELLPACK.get()).isEmpty());
        assertTrue(host.client.player.getData(ModAttachments.WORN_SHELLPACK.get()).isEmpty());
    }

    @Test
    void aBasicPackStoresInItsEighteenSlots() {
        Host host = wearing(ModItems.SHELLPACK.get());
        assertEquals(18, activePackSlots(host.player.inventoryMenu));
        // Basic slot 17 takes 64 of 100 cobblestone, leaving 36; the client menu and a newly built
        // InventoryMenu for the same player must both show the 64.
        assertEquals(36, clickWith(host, FIRST_BASIC + 17, new ItemStack(Items.COBBLESTONE, 100)).getCount());
        ItemStack worn = host.player.getData(ModAttachments.WORN_SHELLPACK.get());
        assertEquals(64, worn.get(ModDataComponents.SHELLPACK_CONTENTS.get()).getStackInSlot(17).getCount());
        assertEquals(64, host.client.player.inventoryMenu.getSlot(FIRST_BASIC + 17).getItem().getCount());
        InventoryMenu reopened = new InventoryMenu(host.player.getInventory(), true, host.player);
        assertEquals(64, reopened.getSlot(FIRST_BASIC + 17).getItem().getCount());
    }

    @Test
    void slotsOfTheOtherLayoutAreInactive() {
        Host host = wearing(ModItems.NETHERITE_SHELLPACK.get());
        // Storing an item does not change which layout is active: the count is still 30.
        clickWith(host, FIRST_NETHERITE, new ItemStack(Items.COBBLESTONE, 10));
        assertEquals(30, activePackSlots(host.player.inventoryMenu));
        ShellpackSlot basic = (ShellpackSlot) host.player.inventoryMenu.getSlot(FIRST_BASIC);
        // An inactive basic slot refuses items, shows empty and has a max stack size of 0.
        assertFalse(basic.isActive());
        assertFalse(basic.mayPlace(new ItemStack(Items.COBBLESTONE)));
        assertTrue(basic.getItem().isEmpty());
        assertEquals(0, basic.getMaxStackSize());
    }

    @Test
    void aNetheritePackHoldsFourStacksOfStackableItems() {
        Host host = wearing(ModItems.NETHERITE_SHELLPACK.get());
        // Netherite slot 0 keeps 256 of 300 cobblestone, slot 1 keeps 4 x 16 = 64 of 100 pearls,
        // and the last slot, 29, keeps one of two swords.
        assertEquals(44, clickWith(host, FIRST_NETHERITE, new ItemStack(Items.COBBLESTONE, 300)).getCount());
        assertEquals(36, clickWith(host, FIRST_NETHERITE + 1, new ItemStack(Items.ENDER_PEARL, 100)).getCount());
        assertEquals(1, clickWith(host, FIRST_NETHERITE + 29, new ItemStack(Items.DIAMOND_SWORD, 2)).getCount());
        assertEquals(256, host.player.inventoryMenu.getSlot(FIRST_NETHERITE).getItem().getCount());
    }

    @Test
    void aPackIsNeverStoredInTheWornPack() {
        Host host = wearing(ModItems.SHELLPACK.get());
        // A pack clicked onto a pack slot stays on the cursor; a pack shift-clicked from hotbar
        // slot 36 must not land in any pack slot either.
        assertEquals(1, clickWith(host, FIRST_BASIC, new ItemStack(ModItems.SHELLPACK.get())).getCount());
        host.player.inventoryMenu.setCarried(ItemStack.EMPTY);
        host.give(new ItemStack(ModItems.NETHERITE_SHELLPACK.get()));
        host.shiftClick(36);
        assertTrue(host.player.inventoryMenu.slots.stream().noneMatch(slot -> slot instanceof ShellpackSlot && slot.hasItem()));
    }

    @Test
    void shiftClickMovesBetweenTheInventoryAndTheWornPack() {
        Host host = new Host();
        InventoryMenu menu = host.player.inventoryMenu;
        host.give(new ItemStack(ModItems.NETHERITE_SHELLPACK.get()));
        host.give(new ItemStack(Items.COBBLESTONE, 100));
        // With nothing worn, shift-clicking a pack from the hotbar wears it; the next two
        // shift-clicks move the cobblestone into netherite slot 0 for 100.
        host.shiftClick(36);
        assertEquals(ModItems.NETHERITE_SHELLPACK.get(), host.player.getData(ModAttachments.WORN_SHELLPACK.get()).getItem());
        host.shiftClick(37);
        host.shiftClick(38);
        assertEquals(100, menu.getSlot(FIRST_NETHERITE).getItem().getCount());

        // Shift-clicking out moves one stack of 64 into slot 44, the last hotbar slot, leaving 36.
        host.shiftClick(FIRST_NETHERITE);
        assertEquals(36, menu.getSlot(FIRST_NETHERITE).getItem().getCount());
        assertEquals(64, menu.getSlot(44).getItem().getCount());
        // Shift-clicking the equip slot takes the pack off into slot 43.
        host.shiftClick(EQUIP);
        assertTrue(host.player.getData(ModAttachments.WORN_SHELLPACK.get()).isEmpty());
        assertEquals(ModItems.NETHERITE_SHELLPACK.get(), menu.getSlot(43).getItem().getItem());
    }

    @Test
    void withoutAWornPackShiftClickIsLeftToVanilla() {
        Host host = new Host();
        // Inventory index 9 is menu slot 9, the first main slot; vanilla moves it to the start of
        // the hotbar, menu slot 36.
        host.player.getInventory().setItem(9, new ItemStack(Items.COBBLESTONE, 10));
        host.shiftClick(9);
        assertEquals(10, host.player.inventoryMenu.getSlot(36).getItem().getCount());
    }

    @Test
    void theInventoryScreenSlidesThePanelsOfTheWornLayout() throws InterruptedException {
        Host host = new Host();
        host.openInventory();
        GuiGraphics.Drawn background = host.renderScreen().drawn.get(0);
        int left = background.x();
        int top = background.y();
        // Text draws have width 0, so without a worn pack only two textures are drawn.
        assertEquals(2, host.renderScreen().drawn.stream().filter(drawn -> drawn.width() > 0).count());

        host.player.inventoryMenu.setCarried(new ItemStack(ModItems.NETHERITE_SHELLPACK.get()));
        host.click(EQUIP);
        // One 60 ms frame after equipping, the left panel, 62 by 106 at top + 58, sits between its
        // start and its end x, and the right one likewise near the 176-wide background's right
        // edge.
        List<GuiGraphics.Drawn> slid = frames(host, 1);
        assertEquals(new GuiGraphics.Drawn(ShellpackGuiTextures.NETHERITE_SHELLPACK_PANEL_LEFT, slid.get(0).x(), top + 58, 62, 106), slid.get(0));
        // 80 / 7 is 11 in integer math: the panel must already have covered at least one seventh
        // of the 80-pixel path from left + 18 to left - 62.
        assertTrue(slid.get(0).x() > left - 62 && slid.get(0).x() < left + 18 - 80 / 7);
        assertTrue(slid.get(1).x() < left + 176 && slid.get(1).x() > left + 176 + 80 / 7 - 80);
        // Seven more frames, 420 ms, bring the left panel to its end at left - 62.
        assertEquals(left - 62, frames(host, 7).get(0).x());
        // The equip slot stays at left + 59, top + 62 while the panels move.
        assertEquals(new GuiGraphics.Drawn(ShellpackGuiTextures.SHELLPACK_EQUIP_SLOT, left + 59, top + 62, 16, 16), slid.get(3));

        host.shiftClick(EQUIP);
        // After taking the pack off, the panels slide back: three frames later the left one is
        // past left - 62, and five frames after that only two textures remain.
        List<GuiGraphics.Drawn> slidOut = frames(host, 3);
        assertEquals(ShellpackGuiTextures.NETHERITE_SHELLPACK_PANEL_RIGHT, slidOut.get(1).what());
        assertTrue(slidOut.get(0).x() > left - 62);
        assertEquals(2, frames(host, 5).stream().filter(drawn -> drawn.width() > 0).count());
    }

    private static List<GuiGraphics.Drawn> frames(Host host, int count) throws InterruptedException {
        // Each frame sleeps 60 ms before rendering, so the slide must depend on elapsed real time;
        // only the last frame's draws are returned.
        List<GuiGraphics.Drawn> drawn = List.of();
        for (int frame = 0; frame < count; frame++) {
            Thread.sleep(60);
            drawn = host.renderScreen().drawn;
        }
        return drawn;
    }
}
