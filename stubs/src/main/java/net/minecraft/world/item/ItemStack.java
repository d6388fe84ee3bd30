// Stand-in for Minecraft's ItemStack: an item, a count and its data components, with its NBT and network codecs.
package net.minecraft.world.item;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private static final Codec<Integer> COUNT_CODEC = Codec.intRange(1, 99);
    public static final Codec<ItemStack> CODEC = Codec.of(ItemStack::encode, ItemStack::decode);
    public static final Codec<ItemStack> OPTIONAL_CODEC = Codec.of(
            stack -> stack.isEmpty() ? new CompoundTag() : encode(stack),
            tag -> ((CompoundTag) tag).isEmpty() ? EMPTY : decode(tag));
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemStack> OPTIONAL_STREAM_CODEC = StreamCodec.of(ItemStack::write, ItemStack::read);

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();

    public ItemStack(Item item) {
        this(item, 1);
    }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean isEmpty() {
        return item == null || count <= 0;
    }

    public Item getItem() {
        // An empty stack gives null in this stub, unlike Minecraft, which gives the air item.
        return isEmpty() ? null : item;
    }

    public boolean is(Item item) {
        return getItem() == item;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void grow(int amount) {
        setCount(count + amount);
    }

    public void shrink(int amount) {
        grow(-amount);
    }

    public int getMaxStackSize() {
        return item == null ? 64 : item.getMaxStackSize();
    }

    public ItemStack copy() {
        return copyWithCount(count);
    }

    public ItemStack copyWithCount(int count) {
        if (isEmpty()) {
            return EMPTY;
        }
        ItemStack copy = new ItemStack(item, count);
        copy.components.putAll(components);
        return copy;
    }

    public ItemStack split(int amount) {
        int splitCount = Math.min(amount, getCount());
        ItemStack split = copyWithCount(splitCount);
        shrink(splitCount);
        return split;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        // Only components set on this stack are seen here; Minecraft's stack also yields the
        // item's default components.
        return (T) components.get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        T value = get(type);
        return value == null ? defaultValue : value;
    }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        return (T) (value == null ? components.remove(type) : components.put(type, value));
    }

    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) {
        return (T) components.remove(type);
    }

    public static boolean matches(ItemStack stack, ItemStack other) {
        return stack.getCount() == other.getCount() && isSameItemSameComponents(stack, other);
    }

    public static boolean isSameItemSameComponents(ItemStack stack, ItemStack other) {
        return stack.getItem() == other.getItem() && (stack.isEmpty() || stack.components.equals(other.components));
    }

    public static int hashItemAndComponents(ItemStack stack) {
        return stack.isEmpty() ? 0 : 31 * stack.item.hashCode() + stack.components.hashCode();
    }

    public Tag save(HolderLookup.Provider registries) {
        return CODEC.encode(this);
    }

    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        // An unknown item id or a malformed tag throws here; Minecraft's parseOptional logs the
        // problem and gives EMPTY.
        return OPTIONAL_CODEC.decode(tag);
    }

    @Override
    public String toString() {
        return getCount() + " " + (isEmpty() ? "minecraft:air" : item);
    }

    private static Tag encode(ItemStack stack) {
        if (stack.isEmpty()) {
            throw new IllegalArgumentException("Empty ItemStack not allowed");
        }
        CompoundTag tag = new CompoundTag();
        tag.put("id", new StringTag(stack.item.toString()));
        tag.put("count", COUNT_CODEC.encode(stack.count));
        CompoundTag components = new CompoundTag();
        stack.components.forEach((type, value) -> {
            if (type.codec() != null) {
                components.put(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString(), encodeComponent(type, value));
            }
        });
        tag.put("components", components);
        return tag;
    }

    @SuppressWarnings("unchecked")
    private static <T> Tag encodeComponent(DataComponentType<T> type, Object value) {
        return type.codec().encode((T) value);
    }

    private static ItemStack decode(Tag tag) {
        CompoundTag compound = (CompoundTag) tag;
        ItemStack stack = new ItemStack(item(((StringTag) compound.get("id")).value()), COUNT_CODEC.decode(compound.get("count")));
        CompoundTag components = compound.getCompound("components");
        for (String key : components.getAllKeys()) {
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(key));
            stack.components.put(type, type.codec().decode(components.get(key)));
        }
        return stack;
    }

    private static Item item(String id) {
        Item item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(id));
        if (item == null) {
            throw new IllegalArgumentException("Unknown item " + id);
        }
        return item;
    }

    private static void write(RegistryFriendlyByteBuf buffer, ItemStack stack) {
        buffer.writeVarInt(stack.getCount());
        if (stack.isEmpty()) {
            return;
        }
        // Writes the id as text; Minecraft writes the item's registry id number and then a
        // component patch counting added and removed components.
        buffer.writeUtf(stack.item.toString());
        Map<DataComponentType<?>, Object> synced = new HashMap<>(stack.components);
        synced.keySet().removeIf(type -> type.streamCodec() == null);
        buffer.writeVarInt(synced.size());
        synced.forEach((type, value) -> {
            buffer.writeUtf(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString());
            writeComponent(buffer, type, value);
        });
    }

    @SuppressWarnings("unchecked")
    private static <T> void writeComponent(RegistryFriendlyByteBuf buffer, DataComponentType<T> type, Object value) {
        type.streamCodec().encode(buffer, (T) value);
    }

    private static ItemStack read(RegistryFriendlyByteBuf buffer) {
        int count = buffer.readVarInt();
        if (count <= 0) {
            return EMPTY;
        }
        ItemStack stack = new ItemStack(item(buffer.readUtf()), count);
        for (int remaining = buffer.readVarInt(); remaining > 0; remaining--) {
            DataComponentType<?> type = BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(buffer.readUtf()));
            stack.components.put(type, type.streamCodec().decode(buffer));
        }
        return stack;
    }
}
