/*
 * Declares the menu type for the shellpack block menu in a deferred register that register binds
 * to the mod event bus.
 */
package com.dh.shellpack.registry;

import com.dh.shellpack.menu.ShellpackBlockMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers menu types provided by the mod.
 */
public final class ModMenus {
	public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, "shellpack");

	/**
	 * IMenuTypeExtension.create takes a constructor that also receives a buffer, so extra data
	 * written by the server when the menu opens reaches the ShellpackBlockMenu constructor on the
	 * client.
	 */
	public static final DeferredHolder<MenuType<?>, MenuType<ShellpackBlockMenu>> SHELLPACK_BLOCK_MENU =
			MENUS.register("shellpack_block_menu", () -> IMenuTypeExtension.create(ShellpackBlockMenu::new));

	private ModMenus() {
	}

	public static void register(IEventBus modEventBus) {
		MENUS.register(modEventBus);
	}
}
