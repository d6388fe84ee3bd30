/*
 * Registers one creative tab that lists the two shellpack items and uses the plain shellpack as
 * its icon. The tab only exists once register has attached the deferred register to the mod event
 * bus.
 */
package com.dh.shellpack.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers creative mode tabs provided by the mod.
 */
public final class ModCreativeTabs {
	public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
			DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "shellpack");

	/**
	 * The title is a translation key, so the visible name comes from the language files. The icon
	 * and displayItems suppliers run lazily, so the ModItems holders are already filled when they
	 * call get().
	 */
	public static final DeferredHolder<CreativeModeTab, CreativeModeTab> SHELLPACK_TAB = CREATIVE_TABS.register(
			"shellpack",
			() -> CreativeModeTab.builder()
					.title(Component.translatable("itemGroup.shellpack.shellpack"))
					.icon(() -> new ItemStack(ModItems.SHELLPACK.get()))
					.displayItems((parameters, output) -> {
						// Items appear in the tab in the order they are accepted: the plain
						// shellpack first, then the netherite one.
						output.accept(ModItems.SHELLPACK.get());
						output.accept(ModItems.NETHERITE_SHELLPACK.get());
					})
					.build()
	);

	private ModCreativeTabs() {
	}

	public static void register(IEventBus modEventBus) {
		CREATIVE_TABS.register(modEventBus);
	}
}
