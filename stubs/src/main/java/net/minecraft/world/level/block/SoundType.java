// Stand-in for Minecraft's SoundType.
package net.minecraft.world.level.block;

public class SoundType {
    /**
     * These carry no volume, pitch or sounds, unlike Minecraft's.
     */
    public static final SoundType WOOL = new SoundType();
    public static final SoundType NETHERITE_BLOCK = new SoundType();
}
