/*
 * Writes item stacks in two parts: a copy with count 1 goes through the vanilla optional stack
 * codec, and the real count follows as a separate VarInt. The read method must consume the fields
 * in the same order that write produces them.
 */
package com.dh.shellpack.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.item.ItemStack;

public final class OverstackItemCodec {
	private OverstackItemCodec() {
	}

	public static void write(RegistryFriendlyByteBuf buffer, ItemStack stack) {
		if (stack.isEmpty()) {
			ItemStack.OPTIONAL_STREAM_CODEC.encode(buffer, ItemStack.EMPTY);
			// Empty stacks still write a trailing zero count, so the reader always finds both
			// fields.
			buffer.writeVarInt(0);
			return;
		}

		// The stack is copied so that forcing the count to 1 leaves the caller's stack unchanged.
		ItemStack networkStack = stack.copy();
		int count = networkStack.getCount();
		networkStack.setCount(1);
		ItemStack.OPTIONAL_STREAM_CODEC.encode(buffer, networkStack);
		buffer.writeVarInt(count);
	}

	public static ItemStack read(RegistryFriendlyByteBuf buffer) {
		ItemStack stack = ItemStack.OPTIONAL_STREAM_CODEC.decode(buffer);
		int count = buffer.readVarInt();
		// A zero or negative count yields EMPTY. For example, a stack written with count 300 is
		// read back as the decoded item with its count set to 300.
		if (stack.isEmpty() || count <= 0) {
			return ItemStack.EMPTY;
		}
		stack.setCount(count);
		return stack;
	}
}
