/*
 * Drives a placed pack end to end: placing it from an item, opening its menu on both sides, lid
 * sounds and animation, reach checks, shift-click moves, screen sizing, the drop on breaking and
 * the placed model's pose. The placed helper builds a fresh Host, puts cobblestone into slot 0 of
 * the pack item, and places it at POS, two blocks south of a player looking west; tests then read
 * the server or client block entity at POS. The stored helper reads a slot through a handler on a
 * copy, so the inspected stack itself is left untouched.
 */
package com.dh.shellpack.block;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dh.shellpack.block.entity.ShellpackBlockEntity;
import com.dh.shellpack.inventory.ShellpackItemHandler;
import com.dh.shellpack.menu.ShellpackBlockMenu;
import com.dh.shellpack.registry.ModBlocks;
import com.dh.shellpack.registry.ModItems;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import host.Host;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics.Drawn;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class PlacedShellpackTest {
    /**
     * Every helper and test reads the block entity at this position.
     */
    private static final BlockPos POS = new BlockPos(0, 64, 2);

    @BeforeAll
    static void load() {
        // Registries load once for the class; each test still builds its own Host.
        Host.load();
    }

    private static Host placed(Item item, int cobblestone) {
        Host host = new Host();
        ItemStack pack = new ItemStack(item);
        new ShellpackItemHandler(pack).insertItem(0, new ItemStack(Items.COBBLESTONE, cobblestone), false);
        host.give(pack);
        host.player.setPos(0, 64, 0);
        // Yaw 90 looks west, so the placed block ends up facing EAST.
        host.player.setYRot(90.0F);
        host.useItemOn(POS);
        return host;
    }

    private static ShellpackBlockEntity blockEntity(Level level) {
        return (ShellpackBlockEntity) level.getBlockEntity(POS);
    }

    private static int stored(ItemStack pack, int slot) {
        // An empty slot reads as 0, since an empty stack has count zero.
        return new ShellpackItemHandler(pack.copy()).getStackInSlot(slot).getCount();
    }

    private static ResourceLocation texture(String path) {
        return ResourceLocation.fromNamespaceAndPath("shellpack", "textures/" + path + ".png");
    }

    @Test
    void usingAPackPlacesItFacingThePlayerWithItsContents() {
        Host host = placed(ModItems.NETHERITE_SHELLPACK.get(), 200);
        BlockState state = host.serverLevel.getBlockState(POS);
        assertTrue(state.is(ModBlocks.NETHERITE_SHELLPACK.get()));
        assertEquals(Direction.EAST, state.getValue(ShellpackBlock.FACING));
        // Placing used up the only pack item, so the hand is empty.
        assertTrue(host.player.getMainHandItem().isEmpty());
        ItemStack stored = blockEntity(host.serverLevel).getShellpackStack();
        assertEquals(1, stored.getCount());
        // 200 cobblestone in a single slot is above 64; the netherite pack allows up to 256, four
        // stacks.
        assertEquals(200, stored(stored, 0));

        ShellpackBlockEntity loaded = new ShellpackBlockEntity(POS, state);
        // Saving and loading through NBT must reproduce the stack exactly, and the client's block
        // entity must already hold the same stack after placement.
        loaded.loadWithComponents(blockEntity(host.serverLevel).saveWithoutMetadata(null), null);
        assertTrue(ItemStack.matches(stored, loaded.getShellpackStack()));
        assertTrue(ItemStack.matches(stored, blockEntity(host.clientLevel).getShellpackStack()));
    }

    @Test
    void usingThePlacedPackOpensItsMenuOnBothSides() {
        Host host = placed(ModItems.NETHERITE_SHELLPACK.get(), 200);
        host.useBlock(POS);
        assertEquals(200, host.player.containerMenu.getSlot(0).getItem().getCount());
        for (AbstractContainerMenu menu : List.of(host.player.containerMenu, host.client.player.containerMenu)) {
            // 66 slots are 30 pack slots plus 36 player slots; pack rows hold 10, so slot 10
            // starts the second row at y 36, slot 30 is the first player slot and slot 57 the
            // first hotbar slot.
            assertEquals(66, menu.slots.size());
            assertEquals(List.of(8, 36, 17, 102, 17, 160), List.of(menu.getSlot(10).x, menu.getSlot(10).y,
                    menu.getSlot(30).x, menu.getSlot(30).y, menu.getSlot(57).x, menu.getSlot(57).y));
        }
        blockEntity(host.serverLevel).startOpen(host.player);
        // startOpen is called directly on the server block entity; the client level must then have
        // recorded exactly one sound, the shulker box open.
        assertEquals(List.of(SoundEvents.SHULKER_BOX_OPEN), host.clientLevel.sounds);
        host.tick();
        // One tick after opening, the client lid progress is above zero; after closing and one
        // more tick it is back at 0.
        assertTrue(blockEntity(host.clientLevel).getOpenProgress(1.0F) > 0.0F);

        blockEntity(host.serverLevel).stopOpen(host.player);
        host.closeMenu();
        assertEquals(List.of(SoundEvents.SHULKER_BOX_OPEN, SoundEvents.SHULKER_BOX_CLOSE), host.clientLevel.sounds);
        host.tick();
        assertEquals(0.0F, blockEntity(host.clientLevel).getOpenProgress(1.0F));
    }

    @Test
    void aPlacedBlockWithoutAStackOpensWithEighteenSlots() {
        Host host = placed(ModItems.NETHERITE_SHELLPACK.get(), 0);
        blockEntity(host.serverLevel).setShellpackStack(ItemStack.EMPTY);
        host.useBlock(POS);
        assertEquals(54, host.player.containerMenu.slots.size());
        assertEquals(54, host.client.player.containerMenu.slots.size());
    }

    @Test
    void theMenuIsValidOnlyInReachOfTheBlock() {
        Host host = placed(ModItems.SHELLPACK.get(), 0);
        host.useBlock(POS);
        AbstractContainerMenu menu = host.player.containerMenu;
        assertTrue(menu.stillValid(host.player));
        // 20 blocks away the menu is invalid; after stepping back, breaking the block also
        // invalidates it.
        host.player.setPos(0, 64, 20);
        assertFalse(menu.stillValid(host.player));
        host.player.setPos(0, 64, 0);
        host.breakBlock(POS);
        assertFalse(menu.stillValid(host.player));
    }

    @Test
    void shiftClickMovesBetweenThePlacedPackAndTheInventory() {
        Host host = placed(ModItems.NETHERITE_SHELLPACK.get(), 200);
        host.give(new ItemStack(ModItems.SHELLPACK.get()));
        host.give(new ItemStack(Items.ENDER_PEARL, 16));
        host.useBlock(POS);
        AbstractContainerMenu menu = host.player.containerMenu;
        // Slot 57 is hotbar slot 0, holding the given plain pack; shift-clicking it moves nothing
        // and returns empty, since a pack is never stored in a pack.
        assertTrue(host.shiftClick(57).isEmpty());
        // Slot 58 holds the 16 pearls, which go to pack slot 1; shift-clicking pack slot 0 then
        // moves one stack of 64 out, leaving 200 - 64 = 136.
        host.shiftClick(58);
        host.shiftClick(0);
        ItemStack stored = blockEntity(host.serverLevel).getShellpackStack();
        assertEquals(List.of(136, 16, 0), List.of(stored(stored, 0), stored(stored, 1), stored(stored, 2)));
        // The moved 64 cobblestone land in slot 65, the last hotbar slot.
        assertEquals(64, menu.getSlot(65).getItem().getCount());
        // Indices outside 0 to 65 return empty instead of throwing.
        assertTrue(menu.quickMoveStack(host.player, -1).isEmpty());
        assertTrue(menu.quickMoveStack(host.player, 66).isEmpty());
    }

    @Test
    void theBlockScreenIsSizedFromTheMenu() {
        for (Item item : List.of(ModItems.SHELLPACK.get(), ModItems.NETHERITE_SHELLPACK.get())) {
            Host host = placed(item, 0);
            host.useBlock(POS);
            boolean netherite = item == ModItems.NETHERITE_SHELLPACK.get();
            List<Drawn> drawn = host.renderScreen().drawn;
            // Three draws: the background, the title and the inventory label.
            assertEquals(3, drawn.size());
            Drawn background = drawn.get(0);
            // The netherite background is 196 by 184 against 176 by 166, and its inventory label
            // moves with it, from (8, 72) to (17, 90).
            assertEquals(new Drawn(texture(netherite ? "gui/netherite_shellpack_block_menu" : "gui/shellpack_block_menu"),
                    background.x(), background.y(), netherite ? 196 : 176, netherite ? 184 : 166), background);
            assertEquals(new Drawn(Component.translatable("container.shellpack.shellpack"), background.x() + 8, background.y() + 6, 0, 0), drawn.get(1));
            assertEquals(new Drawn(Component.translatable("container.inventory"), background.x() + (netherite ? 17 : 8),
                    background.y() + (netherite ? 90 : 72), 0, 0), drawn.get(2));
        }
    }

    @Test
    void breakingDropsThePackWithItsContents() {
        Host host = placed(ModItems.NETHERITE_SHELLPACK.get(), 200);
        host.breakBlock(POS);
        // Breaking leaves exactly one entity, the dropped pack with all 200 cobblestone, and no
        // block entity.
        assertEquals(1, host.serverLevel.entities.size());
        ItemStack dropped = ((ItemEntity) host.serverLevel.entities.get(0)).getItem();
        assertEquals(ModItems.NETHERITE_SHELLPACK.get(), dropped.getItem());
        assertEquals(200, stored(dropped, 0));
        assertNull(host.serverLevel.getBlockEntity(POS));
    }

    @Test
    void thePlacedModelTurnsToItsFacingAndOpensItsLid() {
        for (Item item : List.of(ModItems.SHELLPACK.get(), ModItems.NETHERITE_SHELLPACK.get())) {
            Host host = placed(item, 0);
            host.useBlock(POS);
            // Ten ticks after opening let the lid advance before rendering at partial tick 1.
            for (int tick = 0; tick < 10; tick++) {
                host.tick();
            }
            VertexConsumer buffer = host.renderWorld(PlayerSkin.Model.WIDE, 1.0F).buffers.get(0);
            String name = item == ModItems.SHELLPACK.get() ? "shellpack" : "netherite_shellpack";
            assertEquals(RenderType.entityCutout(texture("entity/" + name)), buffer.type);
            // The second part's x rotation carries the lid opening, expected at -1.25 after ten
            // ticks.
            assertEquals(-1.25F, buffer.parts.get(1).xRot(), 1.0E-6F);
            // Expected pose: move to the block centre and up 1.5, flip 180 degrees about X as
            // entity models are drawn upside down, turn -90 about Y for EAST, then apply the model
            // offset of 20/16 up and 2/16 along Z.
            Matrix4f facingEast = new Matrix4f().translate(0.5F, 1.5F, 0.5F).rotate(Axis.XP.rotationDegrees(180.0F))
                    .rotate(Axis.YP.rotationDegrees(-90.0F)).translate(0.0F, 20.0F / 16.0F, 2.0F / 16.0F);
            assertTrue(facingEast.equals(buffer.parts.get(0).pose(), 1.0E-5F));
        }
    }
}
