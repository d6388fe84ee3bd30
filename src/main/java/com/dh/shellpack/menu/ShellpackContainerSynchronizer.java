/*
 * Sends one server player's menu state through the mod's own network payloads in place of vanilla
 * content and slot packets, while data slot values still go out as vanilla
 * ClientboundContainerSetDataPacket. Every content, slot or carried-stack message takes a fresh
 * state id from the menu through incrementStateId.
 */
package com.dh.shellpack.menu;

import com.dh.shellpack.network.ShellpackMenuSetContentPayload;
import com.dh.shellpack.network.ShellpackMenuSetSlotPayload;

import net.minecraft.core.NonNullList;
import net.minecraft.network.protocol.game.ClientboundContainerSetDataPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

public class ShellpackContainerSynchronizer implements ContainerSynchronizer {
    private final ServerPlayer player;

    public ShellpackContainerSynchronizer(ServerPlayer player) {
        this.player = player;
    }

    @Override
    public void sendInitialData(AbstractContainerMenu menu, NonNullList<ItemStack> items, ItemStack carriedStack, int[] dataSlots) {
        // Full contents and the carried stack go out in one payload before any data slot values
        // are sent.
        PacketDistributor.sendToPlayer(this.player, ShellpackMenuSetContentPayload.from(
                menu.containerId,
                menu.incrementStateId(),
                items,
                carriedStack));

        for (int index = 0; index < dataSlots.length; ++index) {
            this.sendDataChange(menu, index, dataSlots[index]);
        }
    }

    @Override
    public void sendSlotChange(AbstractContainerMenu menu, int slot, ItemStack stack) {
        // The stack is copied so that later changes to the live slot cannot alter the payload
        // after it is built.
        PacketDistributor.sendToPlayer(this.player, new ShellpackMenuSetSlotPayload(
                menu.containerId,
                menu.incrementStateId(),
                slot,
                stack.copy()));
    }

    @Override
    public void sendCarriedChange(AbstractContainerMenu menu, ItemStack stack) {
        // Reuses the slot payload with index -1, which matches no slot in the menu, to carry the
        // cursor stack.
        PacketDistributor.sendToPlayer(this.player, new ShellpackMenuSetSlotPayload(
                menu.containerId,
                menu.incrementStateId(),
                -1,
                stack.copy()));
    }

    @Override
    public void sendDataChange(AbstractContainerMenu menu, int id, int value) {
        this.player.connection.send(new ClientboundContainerSetDataPacket(menu.containerId, id, value));
    }
}
