// Stand-in for Minecraft's ContainerLevelAccess.
package net.minecraft.world.inventory;

import java.util.Optional;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public interface ContainerLevelAccess {
    ContainerLevelAccess NULL = new ContainerLevelAccess() {
        public <T> Optional<T> evaluate(BiFunction<Level, BlockPos, T> function) {
            return Optional.empty();
        }
    };

    static ContainerLevelAccess create(Level level, BlockPos pos) {
        return new ContainerLevelAccess() {
            public <T> Optional<T> evaluate(BiFunction<Level, BlockPos, T> function) {
                return Optional.of(function.apply(level, pos));
            }
        };
    }

    <T> Optional<T> evaluate(BiFunction<Level, BlockPos, T> function);

    default <T> T evaluate(BiFunction<Level, BlockPos, T> function, T defaultValue) {
        return evaluate(function).orElse(defaultValue);
    }
}
