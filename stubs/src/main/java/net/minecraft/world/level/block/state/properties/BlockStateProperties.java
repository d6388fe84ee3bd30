// Stand-in for Minecraft's BlockStateProperties.
package net.minecraft.world.level.block.state.properties;

public final class BlockStateProperties {
    /**
     * Has no name or allowed values here, unlike Minecraft's.
     */
    public static final DirectionProperty HORIZONTAL_FACING = new DirectionProperty();
}
