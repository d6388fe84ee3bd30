/*
 * Checks that loading the mod wires up every shellpack piece: the two blocks and items, the block
 * entity type, menu type, contents data component, worn-pack attachment, the two client-bound
 * payloads and the creative tab, plus the inventory-menu slots, screen drawing, renderers, screen
 * factory and the death drop. Each test either calls Host.load or builds a new Host, then inspects
 * the global registries or that host's player and client.
 */
package com.dh.shellpack;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dh.shellpack.attachment.ModAttachments;
import com.dh.shellpack.block.ShellpackBlock;
import com.dh.shellpack.client.ShellpackGuiTextures;
import com.dh.shellpack.client.render.ShellpackBackLayer;
import com.dh.shellpack.client.render.ShellpackBlockEntityRenderer;
import com.dh.shellpack.item.NetheriteShellpackItem;
import com.dh.shellpack.item.ShellpackItem;
import com.dh.shellpack.network.ShellpackMenuSetContentPayload;
import com.dh.shellpack.network.ShellpackMenuSetSlotPayload;
import com.dh.shellpack.registry.ModBlockEntities;
import com.dh.shellpack.registry.ModDataComponents;
import com.dh.shellpack.registry.ModItems;
import com.dh.shellpack.registry.ModMenus;
import com.dh.shellpack.slot.ShellpackEquipSlot;
import com.dh.shellpack.slot.ShellpackSlot;

import host.Host;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

import org.junit.jupiter.api.Test;

class LoadTest {
    /**
     * All ids share the shellpack namespace, so each check only names the path.
     */
    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("shellpack", path);
    }

    @Test
    void loadingRegistersEveryPart() {
        Host.load();
        // Both block ids resolve to the same ShellpackBlock class, while the netherite item has a
        // class of its own.
        assertInstanceOf(ShellpackBlock.class, BuiltInRegistries.BLOCK.get(id("shellpack")));
        assertInstanceOf(ShellpackBlock.class, BuiltInRegistries.BLOCK.get(id("netherite_shellpack")));
        assertInstanceOf(ShellpackItem.class, BuiltInRegistries.ITEM.get(id("shellpack")));
        assertInstanceOf(NetheriteShellpackItem.class, BuiltInRegistries.ITEM.get(id("netherite_shellpack")));
        // Comparing the deferred holder's value with the registry entry proves the holder resolved
        // to the object that was actually registered.
        assertEquals(ModBlockEntities.SHELLPACK.get(), BuiltInRegistries.BLOCK_ENTITY_TYPE.get(id("shellpack")));
        assertEquals(ModMenus.SHELLPACK_BLOCK_MENU.get(), BuiltInRegistries.MENU.get(id("shellpack_block_menu")));
        assertEquals(ModDataComponents.SHELLPACK_CONTENTS.get(), BuiltInRegistries.DATA_COMPONENT_TYPE.get(id("contents")));
        assertEquals(ModAttachments.WORN_SHELLPACK.get(), NeoForgeRegistries.ATTACHMENT_TYPES.get(id("worn_shellpack")));
        // Only the client-bound direction is checked; both payloads are sent from server to
        // player, as BlockMenuSyncTest does.
        assertTrue(PayloadRegistrar.TO_CLIENT.keySet().containsAll(List.of(ShellpackMenuSetSlotPayload.TYPE, ShellpackMenuSetContentPayload.TYPE)));
    }

    @Test
    void creativeTabListsBothShellpacks() {
        Host.load();
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id("shellpack"));
        assertEquals(Component.translatable("itemGroup.shellpack.shellpack"), tab.getDisplayName());
        // Order and contents both matter: the plain pack must come first, then the netherite one,
        // and nothing else.
        assertEquals(List.of(ModItems.SHELLPACK.get(), ModItems.NETHERITE_SHELLPACK.get()),
                tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
    }

    @Test
    void loadingAppliesBothMixins() {
        Host host = new Host();
        List<Slot> slots = host.player.inventoryMenu.slots;
        // Indices 0 to 45 are the vanilla inventory-menu slots, so the equip slot at 46 is the
        // first added one.
        assertInstanceOf(ShellpackEquipSlot.class, slots.get(46));
        // 48 pack slots are 18 for the basic layout plus 30 for the netherite layout, spanning 47
        // to 94.
        assertEquals(48, slots.subList(47, slots.size()).stream().filter(ShellpackSlot.class::isInstance).count());
        host.openInventory();
        GuiGraphics graphics = host.renderScreen();
        // The draw right after the background must be the equip slot texture.
        assertEquals(ShellpackGuiTextures.SHELLPACK_EQUIP_SLOT, graphics.drawn.get(1).what());
    }

    @Test
    void loadingSubscribesBothSubscriberClasses() {
        Host host = new Host();
        // Every player model renderer, wide and slim, must carry the back layer.
        host.client.playerRenderers.values().forEach(renderer ->
                assertTrue(renderer.layers.stream().anyMatch(ShellpackBackLayer.class::isInstance)));
        assertInstanceOf(ShellpackBlockEntityRenderer.class, host.client.blockEntityRenderers.get(ModBlockEntities.SHELLPACK.get()));
        assertTrue(host.client.screens.containsKey(ModMenus.SHELLPACK_BLOCK_MENU.get()));
        // Setting the attachment directly makes the player wear a pack; the first item dropped on
        // death must then be that pack, showing the death subscriber is active.
        host.player.setData(ModAttachments.WORN_SHELLPACK.get(), new ItemStack(ModItems.SHELLPACK.get()));
        assertEquals(ModItems.SHELLPACK.get(), host.player.die().get(0).getItem().getItem());
    }
}
