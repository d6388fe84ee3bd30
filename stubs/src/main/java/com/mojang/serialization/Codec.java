// Stand-in for Mojang's DataFixerUpper Codec: encodes straight to and from the stand-in NBT tags.
package com.mojang.serialization;

import java.util.List;
import java.util.function.Function;

import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;

public interface Codec<A> {
    Tag encode(A value);

    A decode(Tag tag);

    static <A> Codec<A> of(Function<A, Tag> encoder, Function<Tag, A> decoder) {
        return new Codec<>() {
            public Tag encode(A value) {
                return encoder.apply(value);
            }

            public A decode(Tag tag) {
                return decoder.apply(tag);
            }
        };
    }

    /**
     * This stub checks the range only on decode and throws. DataFixerUpper's intRange checks both
     * directions and returns an error result instead.
     */
    static Codec<Integer> intRange(int min, int max) {
        return of(IntTag::new, tag -> {
            int value = ((IntTag) tag).value();
            if (value < min || value > max) {
                throw new IllegalArgumentException("Value " + value + " outside of range [" + min + ":" + max + "]");
            }
            return value;
        });
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(value -> encode(from.apply(value)), tag -> to.apply(decode(tag)));
    }

    default Codec<List<A>> sizeLimitedListOf(int maxSize) {
        return of(list -> {
            checkSize(list.size(), maxSize);
            ListTag tag = new ListTag();
            list.forEach(value -> tag.add(encode(value)));
            return tag;
        }, tag -> {
            checkSize(((ListTag) tag).size(), maxSize);
            return ((ListTag) tag).stream().map(this::decode).toList();
        });
    }

    private static void checkSize(int size, int maxSize) {
        if (size > maxSize) {
            throw new IllegalArgumentException("List is too long: " + size + ", expected range [0-" + maxSize + "]");
        }
    }

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }
}
