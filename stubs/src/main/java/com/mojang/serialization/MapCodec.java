// Stand-in for Mojang's DataFixerUpper MapCodec: one named field of a CompoundTag.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

import net.minecraft.nbt.CompoundTag;

public final class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;

    MapCodec(String name, Codec<A> codec) {
        this.name = name;
        this.codec = codec;
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }

    public void encode(A value, CompoundTag tag) {
        tag.put(name, codec.encode(value));
    }

    /**
     * A missing key throws here, whereas DataFixerUpper's MapCodec reports an error result.
     */
    public A decode(CompoundTag tag) {
        if (!tag.contains(name)) {
            throw new IllegalArgumentException("No key " + name + " in " + tag);
        }
        return codec.decode(tag.get(name));
    }
}
