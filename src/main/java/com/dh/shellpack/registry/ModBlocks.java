/*
 * Declares the two placeable shellpack blocks in a deferred block register. The register method
 * attaches it to the mod event bus, after which the holders that ModItems and ModBlockEntities
 * resolve are filled.
 */
package com.dh.shellpack.registry;

import com.dh.shellpack.block.ShellpackBlock;

import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers blocks provided by the mod.
 */
public class ModBlocks {

	public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks("shellpack");

	/**
	 * Both blocks use noOcclusion so that neighbouring faces are not culled behind them. The plain
	 * block breaks easily (hardness 1.2, blast resistance 6.0) and makes wool sounds.
	 */
	public static final DeferredBlock<ShellpackBlock> SHELLPACK = BLOCKS.registerBlock("shellpack",
			ShellpackBlock::new, BlockBehaviour.Properties.of().strength(1.2f, 6.0f).sound(SoundType.WOOL).noOcclusion());
	/**
	 * The netherite variant is harder to break (3.0) and far more blast resistant (800.0), and it
	 * uses netherite block sounds.
	 */
	public static final DeferredBlock<ShellpackBlock> NETHERITE_SHELLPACK =
			BLOCKS.registerBlock("netherite_shellpack", ShellpackBlock::new,
					BlockBehaviour.Properties.of().strength(3.0f, 800.0f).sound(SoundType.NETHERITE_BLOCK).noOcclusion());

	private ModBlocks() {
	}

	public static void register(IEventBus modEventBus) {
		BLOCKS.register(modEventBus);
	}
}
