/*
 * Registers, under the "shellpack" namespace, a data attachment that holds one item stack per
 * holder, starting out empty. The stack is saved with the holder and kept in step with clients
 * through WornShellpackSyncHandler.
 */
package com.dh.shellpack.attachment;

import com.dh.shellpack.network.WornShellpackSyncHandler;

import java.util.function.Supplier;

import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class ModAttachments {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENTS = DeferredRegister.create(
        NeoForgeRegistries.ATTACHMENT_TYPES,
        "shellpack"
    );

    /**
     * OPTIONAL_CODEC accepts an empty stack, so the default ItemStack.EMPTY can be saved and
     * loaded without error.
     */
    public static final Supplier<AttachmentType<ItemStack>> WORN_SHELLPACK = ATTACHMENTS.register(
        "worn_shellpack",
        () -> AttachmentType.builder(() -> ItemStack.EMPTY)
            .serialize(ItemStack.OPTIONAL_CODEC)
            .sync(new WornShellpackSyncHandler())
            .build()
    );

    /**
     * Must receive the mod event bus; until then the deferred entry is not registered and calling
     * get() on WORN_SHELLPACK fails.
     */
    public static void register(IEventBus modEventBus) {
        ATTACHMENTS.register(modEventBus);
    }

    private ModAttachments() {
    }
}
