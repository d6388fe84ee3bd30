// Stand-in for NeoForge's NeoForgeRegistries.
package net.neoforged.neoforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.attachment.AttachmentType;

public final class NeoForgeRegistries {
    /**
     * Only this registry; NeoForge declares many more.
     */
    public static final Registry<AttachmentType<?>> ATTACHMENT_TYPES = new Registry<>(
            new ResourceKey<>(ResourceLocation.fromNamespaceAndPath("neoforge", "attachment_types")));
}
