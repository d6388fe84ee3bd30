/*
 * Carries a single slot update for an open menu from server to client: the container id, the state
 * id, the slot index and the stack. The write and read methods handle the three integers as
 * VarInts in a fixed order, then the stack through OverstackItemCodec, so the stack's count
 * travels as its own VarInt.
 */
package com.dh.shellpack.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public record ShellpackMenuSetSlotPayload(int containerId, int stateId, int slot, ItemStack stack)
		implements CustomPacketPayload {
	public static final Type<ShellpackMenuSetSlotPayload> TYPE = new Type<>(
			ResourceLocation.fromNamespaceAndPath("shellpack", "menu_set_slot")
	);
	public static final StreamCodec<RegistryFriendlyByteBuf, ShellpackMenuSetSlotPayload> STREAM_CODEC = StreamCodec.of(
			ShellpackMenuSetSlotPayload::write,
			ShellpackMenuSetSlotPayload::read
	);

	private static void write(RegistryFriendlyByteBuf buffer, ShellpackMenuSetSlotPayload payload) {
		buffer.writeVarInt(payload.containerId);
		buffer.writeVarInt(payload.stateId);
		// A slot of -1 is valid here; ShellpackMenuPayloadHandler treats it as the carried stack
		// instead of a menu slot.
		buffer.writeVarInt(payload.slot);
		OverstackItemCodec.write(buffer, payload.stack);
	}

	private static ShellpackMenuSetSlotPayload read(RegistryFriendlyByteBuf buffer) {
		int containerId = buffer.readVarInt();
		int stateId = buffer.readVarInt();
		int slot = buffer.readVarInt();
		// The stack must be read last, matching write, because OverstackItemCodec consumes both
		// the item encoding and its trailing count.
		ItemStack stack = OverstackItemCodec.read(buffer);
		return new ShellpackMenuSetSlotPayload(containerId, stateId, slot, stack);
	}

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
