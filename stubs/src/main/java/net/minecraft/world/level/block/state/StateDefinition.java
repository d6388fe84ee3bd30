// Stand-in for Minecraft's StateDefinition: the builder a block declares its properties to.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.state.properties.Property;

public class StateDefinition<O, S> {
    public static class Builder<O, S> {
        public Builder<O, S> add(Property<?>... properties) {
            return this;
        }
    }
}
