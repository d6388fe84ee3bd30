/*
 * Holds an immutable list of a shellpack's item stacks, at most 256 slots, with a disk codec and a
 * network codec. Trailing empty slots are trimmed, so the list length is one past the last
 * non-empty slot. The disk form lists only the non-empty slots, each with its index and a separate
 * count, so counts above the normal maximum survive. The network form writes every slot in order
 * through OverstackItemCodec. Stacks are copied on the way in and out, and equality and the cached
 * hash compare item, components and count slot by slot.
 */
package com.dh.shellpack.inventory;

import com.dh.shellpack.network.OverstackItemCodec;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.ExtraCodecs;
import net.minecraft.world.item.ItemStack;

public final class ShellpackContents {
    /**
     * The same bound caps the disk list length, the slot index range, the network slot count and
     * the constructor.
     */
    private static final int MAX_SIZE = 256;
    /**
     * EMPTY has zero slots and is returned whenever nothing non-empty is given, so isEmpty can
     * test the size alone.
     */
    public static final ShellpackContents EMPTY = new ShellpackContents(NonNullList.create());
    /**
     * Decoding goes through fromSlots, which rebuilds and trims the list; encoding goes through
     * asSlots, which skips empty slots.
     */
    public static final Codec<ShellpackContents> CODEC = Slot.CODEC.sizeLimitedListOf(MAX_SIZE).xmap(ShellpackContents::fromSlots, ShellpackContents::asSlots);
    public static final StreamCodec<RegistryFriendlyByteBuf, ShellpackContents> STREAM_CODEC = new StreamCodec<>() {
        public ShellpackContents decode(RegistryFriendlyByteBuf buf) {
            int slotCount = buf.readVarInt();
            // The count is checked before the list is allocated: a count of 300, for example,
            // throws instead of allocating.
            if (slotCount >= 0 && slotCount <= MAX_SIZE) {
                NonNullList<ItemStack> items = NonNullList.withSize(slotCount, ItemStack.EMPTY);
                for (int index = 0; index < slotCount; index++) {
                    items.set(index, OverstackItemCodec.read(buf));
                }
                // fromItems trims any trailing empty slots that were sent.
                return ShellpackContents.fromItems(items);
            } else {
                throw new IllegalArgumentException("Shellpack contents slot count out of range: " + slotCount);
            }
        }

        public void encode(RegistryFriendlyByteBuf buf, ShellpackContents value) {
            // The size written includes empty slots before the last non-empty one, so indices line
            // up again on decode.
            buf.writeVarInt(value.items.size());
            for (ItemStack stack : value.items) {
                OverstackItemCodec.write(buf, stack);
            }
        }
    };
    private final NonNullList<ItemStack> items;
    /**
     * The hash is computed once in the constructor, which is sound because the item list never
     * changes after construction.
     */
    private final int hashCode;

    private ShellpackContents(NonNullList<ItemStack> items) {
        if (items.size() > MAX_SIZE) {
            throw new IllegalArgumentException("Got " + items.size() + " items, but maximum is " + MAX_SIZE);
        } else {
            // Each stack is copied, so later changes to the caller's list or stacks cannot reach
            // the stored items.
            this.items = NonNullList.withSize(items.size(), ItemStack.EMPTY);
            for (int index = 0; index < items.size(); index++) {
                this.items.set(index, items.get(index).copy());
            }
            this.hashCode = hashItems(this.items);
        }
    }

    public static ShellpackContents fromItems(List<ItemStack> items) {
        // For [A, empty, B, empty, empty] the last non-empty index is 2, so the stored list has 3
        // slots: A, empty, B.
        int lastNonEmptySlot = findLastNonEmptySlot(items);
        if (lastNonEmptySlot == -1) {
            return EMPTY;
        } else {
            NonNullList<ItemStack> copiedItems = NonNullList.withSize(lastNonEmptySlot + 1, ItemStack.EMPTY);
            for (int index = 0; index <= lastNonEmptySlot; index++) {
                copiedItems.set(index, items.get(index).copy());
            }
            return new ShellpackContents(copiedItems);
        }
    }

    private static ShellpackContents fromSlots(List<Slot> slots) {
        int lastSlot = -1;
        for (Slot slot : slots) {
            // The largest index sets the list length: slots at indices 0 and 5 give a 6-slot list
            // with empty slots 1 to 4.
            lastSlot = Math.max(lastSlot, slot.index());
        }
        if (lastSlot == -1) {
            return EMPTY;
        } else {
            NonNullList<ItemStack> items = NonNullList.withSize(lastSlot + 1, ItemStack.EMPTY);
            for (Slot slot : slots) {
                // If two entries share an index, the later one overwrites the earlier; actualItem
                // turns bad entries into empty slots, which fromItems then trims.
                items.set(slot.index(), slot.actualItem());
            }
            return fromItems(items);
        }
    }

    private static int findLastNonEmptySlot(List<ItemStack> items) {
        for (int index = items.size() - 1; index >= 0; index--) {
            if (!items.get(index).isEmpty()) {
                return index;
            }
        }
        return -1;
    }

    private List<Slot> asSlots() {
        List<Slot> slots = new ArrayList<>();
        // Empty slots are skipped, but each kept entry holds its index, so gaps are restored on
        // decode.
        for (int index = 0; index < this.items.size(); index++) {
            ItemStack stack = this.items.get(index);
            if (!stack.isEmpty()) {
                slots.add(Slot.fromStack(index, stack));
            }
        }
        return slots;
    }

    public int getSlots() {
        return this.items.size();
    }

    public boolean isEmpty() {
        // True only for zero slots, which holds only for EMPTY because every other instance ends
        // in a non-empty slot.
        return this.items.isEmpty();
    }

    public ItemStack getStackInSlot(int slot) {
        // The valid range is the trimmed length, not the pack's capacity: with the last item at
        // index 2, slot 5 throws, so callers must check getSlots first.
        this.validateSlotIndex(slot);
        return this.items.get(slot).copy();
    }

    public void copyInto(NonNullList<ItemStack> list) {
        // Fills the target up to its own length: extra target slots become empty, and stored slots
        // past its end are ignored.
        for (int index = 0; index < list.size(); index++) {
            ItemStack stack = index < this.items.size() ? this.items.get(index) : ItemStack.EMPTY;
            list.set(index, stack.copy());
        }
    }

    private void validateSlotIndex(int slot) {
        if (slot < 0 || slot >= this.getSlots()) {
            throw new UnsupportedOperationException("Slot " + slot + " not in valid range - [0," + this.getSlots() + ")");
        }
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof ShellpackContents contents)) {
            return false;
        }
        return matchesItems(this.items, contents.items);
    }

    @Override
    public int hashCode() {
        return this.hashCode;
    }

    private static boolean matchesItems(List<ItemStack> items, List<ItemStack> other) {
        if (items.size() != other.size()) {
            return false;
        }
        for (int index = 0; index < items.size(); index++) {
            // ItemStack.matches compares item, components and count, so the same item with
            // different counts makes the lists unequal.
            if (!ItemStack.matches(items.get(index), other.get(index))) {
                return false;
            }
        }
        return true;
    }

    private static int hashItems(List<ItemStack> items) {
        int hash = 0;
        for (ItemStack stack : items) {
            // Mixes item and components, then count, per slot with the factor 31, in the same
            // order that equals compares them.
            hash = hash * 31 + ItemStack.hashItemAndComponents(stack);
            hash = hash * 31 + stack.getCount();
        }
        return hash;
    }

    // The item is stored with a count of 1 and the real count kept separately, so counts above the max stack size survive.
    private record Slot(int index, ItemStack item, int count) {
        /**
         * Decoding rejects indices outside 0 to 255 and counts below 1.
         */
        private static final Codec<Slot> CODEC = RecordCodecBuilder.create(
                inst -> inst.group(
                                Codec.intRange(0, MAX_SIZE - 1).fieldOf("slot").forGetter(Slot::index),
                                ItemStack.CODEC.fieldOf("item").forGetter(Slot::storedItem),
                                ExtraCodecs.POSITIVE_INT.fieldOf("count").forGetter(Slot::count)
                        )
                        .apply(inst, Slot::fromStored)
        );

        private static Slot fromStack(int slot, ItemStack stack) {
            return new Slot(slot, stack.copy(), stack.getCount());
        }

        private static Slot fromStored(int slot, ItemStack stack, int count) {
            return new Slot(slot, stack.copy(), count);
        }

        private ItemStack storedItem() {
            // The stored item is a copy, so setting its count to 1 leaves the record's own item
            // untouched.
            ItemStack storedStack = this.item.copy();
            storedStack.setCount(1);
            return storedStack;
        }

        private ItemStack actualItem() {
            // An empty item or a count below 1 yields an empty stack, so these entries never
            // produce a broken stack.
            if (this.item.isEmpty() || this.count <= 0) {
                return ItemStack.EMPTY;
            }
            ItemStack actualStack = this.item.copy();
            actualStack.setCount(this.count);
            return actualStack;
        }
    }
}
