/*
 * Tests how pack contents live in the shellpack data component and are reached through
 * ShellpackItemHandler: counts above 64 survive the NBT and network codecs, at most 256 slots are
 * accepted, slot limits depend on the pack and the item, packs cannot be nested, the component
 * follows every change, vanilla container contents are migrated, and out-of-range slots throw. The
 * remainder helper inserts into slot 0 of a fresh pack and returns what did not fit.
 */
package com.dh.shellpack.inventory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dh.shellpack.registry.ModDataComponents;
import com.dh.shellpack.registry.ModItems;

import host.Host;
import io.netty.buffer.Unpooled;

import java.util.Collections;
import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.ItemContainerContents;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ShellpackContentsTest {
    @BeforeAll
    static void load() {
        Host.load();
    }

    private static ItemStack remainder(Item pack, ItemStack stack) {
        return new ShellpackItemHandler(new ItemStack(pack)).insertItem(0, stack, false);
    }

    @Test
    void countsAboveTheMaxStackSizeSurviveBothCodecs() {
        ItemStack pack = new ItemStack(ModItems.NETHERITE_SHELLPACK.get());
        // Slot 3 rather than 0 shows that the slot index also survives the round trips.
        new ShellpackItemHandler(pack).insertItem(3, new ItemStack(Items.COBBLESTONE, 200), false);

        // First a round trip through NBT, then through the optional stream codec; both must keep
        // the 200 count.
        ItemStack saved = ItemStack.parseOptional(null, (CompoundTag) pack.save(null));
        assertEquals(200, new ShellpackItemHandler(saved).getStackInSlot(3).getCount());
        assertTrue(ItemStack.matches(pack, saved));

        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        ItemStack.OPTIONAL_STREAM_CODEC.encode(buffer, pack);
        assertTrue(ItemStack.matches(pack, ItemStack.OPTIONAL_STREAM_CODEC.decode(buffer)));
    }

    @Test
    void contentsHoldAtMost256Slots() {
        // 257 is one past the limit; the stream codec must reject the same count when it reads it
        // as the length.
        List<ItemStack> items = Collections.nCopies(257, new ItemStack(Items.COBBLESTONE));
        assertThrows(IllegalArgumentException.class, () -> ShellpackContents.fromItems(items));
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        buffer.writeVarInt(257);
        assertThrows(IllegalArgumentException.class, () -> ShellpackContents.STREAM_CODEC.decode(buffer));
    }

    @Test
    void slotLimitsFollowThePackAndTheItem() {
        // A basic pack holds 64 cobblestone, 100 - 64 = 36 left; a netherite pack holds 256, 300 -
        // 256 = 44 left.
        assertEquals(36, remainder(ModItems.SHELLPACK.get(), new ItemStack(Items.COBBLESTONE, 100)).getCount());
        assertEquals(44, remainder(ModItems.NETHERITE_SHELLPACK.get(), new ItemStack(Items.COBBLESTONE, 300)).getCount());
        // Pearls stack to 16: the basic pack keeps 16 of 20, leaving 4, and the netherite pack
        // keeps 4 x 16 = 64 of 70, leaving 6; a sword keeps its limit of one, so one of two is
        // left.
        assertEquals(4, remainder(ModItems.SHELLPACK.get(), new ItemStack(Items.ENDER_PEARL, 20)).getCount());
        assertEquals(6, remainder(ModItems.NETHERITE_SHELLPACK.get(), new ItemStack(Items.ENDER_PEARL, 70)).getCount());
        assertEquals(1, remainder(ModItems.NETHERITE_SHELLPACK.get(), new ItemStack(Items.DIAMOND_SWORD, 2)).getCount());
    }

    @Test
    void aShellpackNeverGoesIntoAShellpack() {
        ItemStack inner = new ItemStack(ModItems.SHELLPACK.get());
        // assertSame: a refused insert returns the very stack passed in, while setting it directly
        // throws.
        assertSame(inner, remainder(ModItems.NETHERITE_SHELLPACK.get(), inner));
        ShellpackItemHandler handler = new ShellpackItemHandler(new ItemStack(ModItems.SHELLPACK.get()));
        assertThrows(RuntimeException.class, () -> handler.setStackInSlot(0, inner));
    }

    @Test
    void extractAndSetKeepTheComponentInStep() {
        ItemStack pack = new ItemStack(ModItems.SHELLPACK.get());
        ShellpackItemHandler handler = new ShellpackItemHandler(pack);
        handler.setStackInSlot(2, new ItemStack(Items.COBBLESTONE, 100));
        // setStackInSlot caps at the slot limit, so 100 cobblestone is stored as 64 in a basic
        // pack.
        assertEquals(64, pack.get(ModDataComponents.SHELLPACK_CONTENTS.get()).getStackInSlot(2).getCount());
        assertEquals(10, handler.extractItem(2, 10, false).getCount());
        assertEquals(54, pack.get(ModDataComponents.SHELLPACK_CONTENTS.get()).getStackInSlot(2).getCount());
        handler.extractItem(2, 54, false);
        // Emptying the last filled slot removes the component instead of leaving an empty one.
        assertNull(pack.get(ModDataComponents.SHELLPACK_CONTENTS.get()));
    }

    @Test
    void vanillaContainerContentsAreMigrated() {
        ItemStack pack = new ItemStack(ModItems.SHELLPACK.get());
        pack.set(DataComponents.CONTAINER, ItemContainerContents.fromItems(List.of(ItemStack.EMPTY, new ItemStack(Items.ENDER_PEARL, 5))));
        // Building the handler moves the vanilla CONTAINER items into the shellpack component and
        // clears CONTAINER.
        assertEquals(5, new ShellpackItemHandler(pack).getStackInSlot(1).getCount());
        assertNull(pack.get(DataComponents.CONTAINER));
    }

    @Test
    void aSlotOutOfRangeThrows() {
        ShellpackItemHandler handler = new ShellpackItemHandler(new ItemStack(ModItems.SHELLPACK.get()));
        // A basic pack has slots 0 to 17, so 18 is out of range, as is -1; contents built from one
        // item reject index 1 with UnsupportedOperationException.
        assertThrows(RuntimeException.class, () -> handler.getStackInSlot(18));
        assertThrows(RuntimeException.class, () -> handler.insertItem(-1, new ItemStack(Items.COBBLESTONE), false));
        ShellpackContents contents = ShellpackContents.fromItems(List.of(new ItemStack(Items.COBBLESTONE)));
        assertThrows(UnsupportedOperationException.class, () -> contents.getStackInSlot(1));
    }
}
