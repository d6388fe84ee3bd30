/*
 * Declares the mod's block entity type in a deferred register under the shellpack namespace;
 * register must be called with the mod event bus before the entry is created.
 */
package com.dh.shellpack.registry;

import com.dh.shellpack.block.entity.ShellpackBlockEntity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers block entity types provided by the mod.
 */
public final class ModBlockEntities {
	public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES =
			DeferredRegister.create(Registries.BLOCK_ENTITY_TYPE, "shellpack");

	/**
	 * One type serves both shellpack blocks, so either block gets a ShellpackBlockEntity. The
	 * block holders are resolved inside the supplier, which runs after blocks are registered.
	 * Passing null to build supplies no data-fixer type.
	 */
	public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<ShellpackBlockEntity>> SHELLPACK =
			BLOCK_ENTITIES.register("shellpack", () -> BlockEntityType.Builder.of(
					ShellpackBlockEntity::new,
					ModBlocks.SHELLPACK.get(),
					ModBlocks.NETHERITE_SHELLPACK.get()
			).build(null));

	private ModBlockEntities() {
	}

	public static void register(IEventBus modEventBus) {
		BLOCK_ENTITIES.register(modEventBus);
	}
}
