/*
 * Applies decoded menu sync payloads to the client player's open container menu. Both handlers
 * drop the packet when there is no player, or when the payload's container id differs from the
 * open menu's id, so updates meant for a menu that has since closed are ignored.
 */
package com.dh.shellpack.network;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;

public final class ShellpackMenuPayloadHandler {
	private ShellpackMenuPayloadHandler() {
	}

	public static void handleSetSlot(ShellpackMenuSetSlotPayload payload) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.player == null) {
			return;
		}

		AbstractContainerMenu menu = minecraft.player.containerMenu;
		if (menu.containerId != payload.containerId()) {
			return;
		}

		// Slot -1 addresses the carried stack.
		if (payload.slot() == -1) {
			menu.setCarried(payload.stack());
		} else if (payload.slot() >= 0 && payload.slot() < menu.slots.size()) {
			menu.setItem(payload.slot(), payload.stateId(), payload.stack());
		}
	}

	public static void handleSetContent(ShellpackMenuSetContentPayload payload) {
		Minecraft minecraft = Minecraft.getInstance();
		if (minecraft.player == null) {
			return;
		}

		AbstractContainerMenu menu = minecraft.player.containerMenu;
		if (menu.containerId != payload.containerId()) {
			return;
		}

		List<ItemStack> items = payload.items();
		// Each list entry goes to the slot with the same index, so the list order must match the
		// menu's slot order.
		for (int i = 0; i < items.size(); i++) {
			menu.setItem(i, payload.stateId(), items.get(i));
		}
		// The carried stack is replaced after the slots are set, and it is set to EMPTY when
		// nothing is carried.
		menu.setCarried(payload.carriedStack());
	}
}
