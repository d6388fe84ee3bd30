/*
 * Syncs an ItemStack attachment to clients with the vanilla optional stack codec, so an empty
 * stack round-trips as EMPTY. The initial sync and every later sync write the complete stack. The
 * read method ignores the holder and the previous value and replaces the client copy outright.
 */
package com.dh.shellpack.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.attachment.AttachmentSyncHandler;
import net.neoforged.neoforge.attachment.IAttachmentHolder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WornShellpackSyncHandler implements AttachmentSyncHandler<ItemStack> {
	@Override
	public void write(@NotNull RegistryFriendlyByteBuf buffer, @NotNull ItemStack attachment, boolean initialSync) {
		ItemStack.OPTIONAL_STREAM_CODEC.encode(buffer, attachment);
	}

	@Override
	public @Nullable ItemStack read(@NotNull IAttachmentHolder holder, @NotNull RegistryFriendlyByteBuf buffer,
			@Nullable ItemStack previousValue) {
		return ItemStack.OPTIONAL_STREAM_CODEC.decode(buffer);
	}
}
