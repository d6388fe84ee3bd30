/*
 * Declares the item data component that stores a shellpack's contents, registered as
 * shellpack:contents through a deferred register that register binds to the mod event bus.
 */
package com.dh.shellpack.registry;

import com.dh.shellpack.inventory.ShellpackContents;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers item data component types provided by the mod. */
public final class ModDataComponents {
	public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS =
			DeferredRegister.create(BuiltInRegistries.DATA_COMPONENT_TYPE, "shellpack");

	/**
	 * persistent uses ShellpackContents.CODEC when the stack is saved, and networkSynchronized
	 * uses STREAM_CODEC when it is sent to clients. cacheEncoding reuses the encoded result for
	 * equal values instead of encoding them again each time.
	 */
	public static final DeferredHolder<DataComponentType<?>, DataComponentType<ShellpackContents>> SHELLPACK_CONTENTS =
			DATA_COMPONENTS.register("contents", () -> DataComponentType.<ShellpackContents>builder()
					.persistent(ShellpackContents.CODEC)
					.networkSynchronized(ShellpackContents.STREAM_CODEC)
					.cacheEncoding()
					.build()
			);

	private ModDataComponents() {
	}

	public static void register(IEventBus modEventBus) {
		DATA_COMPONENTS.register(modEventBus);
	}
}
