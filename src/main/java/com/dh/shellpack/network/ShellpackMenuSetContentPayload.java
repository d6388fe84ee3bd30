/*
 * Carries a full menu snapshot from server to client: the container id, the state id, every slot's
 * stack and the cursor stack. The from method builds the payload from copied stacks. The write
 * method sends the three integers as VarInts, then each stack through OverstackItemCodec. The read
 * method rebuilds the fields in the same order, so changing the field order on one side without
 * the other breaks decoding.
 */
package com.dh.shellpack.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.NonNullList;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public record ShellpackMenuSetContentPayload(int containerId, int stateId, List<ItemStack> items,
		ItemStack carriedStack) implements CustomPacketPayload {
	/**
	 * Identifies this payload as shellpack:menu_set_content; ModPayloads registers it through this
	 * TYPE.
	 */
	public static final Type<ShellpackMenuSetContentPayload> TYPE = new Type<>(
			ResourceLocation.fromNamespaceAndPath("shellpack", "menu_set_content")
	);
	public static final StreamCodec<RegistryFriendlyByteBuf, ShellpackMenuSetContentPayload> STREAM_CODEC = StreamCodec.of(
			ShellpackMenuSetContentPayload::write,
			ShellpackMenuSetContentPayload::read
	);

	private static void write(RegistryFriendlyByteBuf buffer, ShellpackMenuSetContentPayload payload) {
		buffer.writeVarInt(payload.containerId);
		buffer.writeVarInt(payload.stateId);
		// The list size is written first so that read knows how many stacks come before the
		// carried stack. For example, 27 slots produce the count 27, then 27 encoded stacks, then
		// one more stack for the cursor.
		buffer.writeVarInt(payload.items.size());
		for (ItemStack stack : payload.items) {
			OverstackItemCodec.write(buffer, stack);
		}
		OverstackItemCodec.write(buffer, payload.carriedStack);
	}

	private static ShellpackMenuSetContentPayload read(RegistryFriendlyByteBuf buffer) {
		int containerId = buffer.readVarInt();
		int stateId = buffer.readVarInt();
		int size = buffer.readVarInt();
		// Entries decoded with a non-positive count become EMPTY, so the list holds no nulls.
		List<ItemStack> items = new ArrayList<>();
		for (int i = 0; i < size; i++) {
			items.add(OverstackItemCodec.read(buffer));
		}
		ItemStack carriedStack = OverstackItemCodec.read(buffer);
		return new ShellpackMenuSetContentPayload(containerId, stateId, items, carriedStack);
	}

	public static ShellpackMenuSetContentPayload from(int containerId, int stateId,
			NonNullList<ItemStack> items, ItemStack carriedStack) {
		// Each stack is copied so that later changes to the live menu slots do not alter the
		// payload before it is encoded.
		List<ItemStack> copiedItems = new ArrayList<>();
		for (ItemStack item : items) {
			copiedItems.add(item.copy());
		}
		return new ShellpackMenuSetContentPayload(containerId, stateId, copiedItems, carriedStack.copy());
	}

	@Override
	public Type<? extends CustomPacketPayload> type() {
		return TYPE;
	}
}
