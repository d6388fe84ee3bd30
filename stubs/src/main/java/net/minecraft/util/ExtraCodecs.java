// Stand-in for Minecraft's ExtraCodecs.
package net.minecraft.util;

import com.mojang.serialization.Codec;

public final class ExtraCodecs {
    public static final Codec<Integer> POSITIVE_INT = Codec.intRange(1, Integer.MAX_VALUE);
}
