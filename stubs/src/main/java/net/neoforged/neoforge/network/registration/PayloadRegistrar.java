// Stand-in for NeoForge's PayloadRegistrar: a payload sent to the client goes through its stream codec, then its handler.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * Client-bound payloads are encoded, decoded in memory and handed to their handler at once.
 */
public class PayloadRegistrar {
    public static final Map<CustomPacketPayload.Type<?>, Consumer<CustomPacketPayload>> TO_CLIENT = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        TO_CLIENT.put(type, payload -> {
            RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
            codec.encode(buffer, (T) payload);
            handler.handle(codec.decode(buffer), Runnable::run);
        });
        return this;
    }
}
