// Stand-in for Minecraft's SoundEvents.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent SHULKER_BOX_OPEN = new SoundEvent(ResourceLocation.withDefaultNamespace("block.shulker_box.open"));
    public static final SoundEvent SHULKER_BOX_CLOSE = new SoundEvent(ResourceLocation.withDefaultNamespace("block.shulker_box.close"));
}
