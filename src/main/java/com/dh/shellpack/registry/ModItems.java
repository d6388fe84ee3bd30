/*
 * Declares the two shellpack block items, each tied to its matching block from ModBlocks, in a
 * deferred item register that register binds to the mod event bus.
 */
package com.dh.shellpack.registry;

import com.dh.shellpack.item.NetheriteShellpackItem;
import com.dh.shellpack.item.ShellpackItem;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers items provided by the mod.
 */
public class ModItems {

	public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(BuiltInRegistries.ITEM, "shellpack");

	/**
	 * stacksTo(1) keeps each shellpack unstackable. The block holder is resolved inside the
	 * supplier, which runs after blocks are registered.
	 */
	public static final DeferredHolder<Item, ShellpackItem> SHELLPACK = ITEMS.register("shellpack",
			() -> new ShellpackItem(ModBlocks.SHELLPACK.get(), new Item.Properties().stacksTo(1)));
	/**
	 * Uses NetheriteShellpackItem instead of ShellpackItem, and places the NETHERITE_SHELLPACK
	 * block.
	 */
	public static final DeferredHolder<Item, NetheriteShellpackItem> NETHERITE_SHELLPACK =
			ITEMS.register("netherite_shellpack",
					() -> new NetheriteShellpackItem(ModBlocks.NETHERITE_SHELLPACK.get(), new Item.Properties().stacksTo(1)));

	private ModItems() {
	}

	public static void register(IEventBus modEventBus) {
		ITEMS.register(modEventBus);
	}
}
