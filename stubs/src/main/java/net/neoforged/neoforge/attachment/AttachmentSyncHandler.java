// Stand-in for NeoForge's AttachmentSyncHandler.
package net.neoforged.neoforge.attachment;

import net.minecraft.network.RegistryFriendlyByteBuf;

/**
 * NeoForge takes an IContainerFactory whose menus also read a buffer; this stub takes a plain
 * MenuType.Factory.
 */
public interface AttachmentSyncHandler<T> {
    void write(RegistryFriendlyByteBuf buffer, T attachment, boolean initialSync);

    T read(IAttachmentHolder holder, RegistryFriendlyByteBuf buffer, T previousValue);
}
