/*
 * Keeps the worn-shellpack attachment correct across a player's life cycle on the server. It sends
 * the attachment to the client at login. On death it moves the worn stack into the drops unless
 * keepInventory is on. On respawn or other cloning it copies the stack to the new player entity or
 * leaves it empty. After each change it resends the data, so the client's copy matches the
 * server's.
 */
package com.dh.shellpack.event;

import com.dh.shellpack.attachment.ModAttachments;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameRules;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@EventBusSubscriber(modid = "shellpack")
public final class CommonEvents {
    private CommonEvents() {
    }

    @SubscribeEvent
    public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // Without this sync the client would not see the stored worn stack after joining.
        player.syncData(ModAttachments.WORN_SHELLPACK.get());
    }

    @SubscribeEvent
    public static void onLivingDrops(LivingDropsEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }

        // With keepInventory on, the stack stays attached and onPlayerClone carries it to the
        // respawned player.
        if (player.getCommandSenderWorld().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY)) {
            return;
        }

        // The stack is copied before the attachment is cleared, so the dropped entity owns its own
        // stack.
        ItemStack wornStack = player.getData(ModAttachments.WORN_SHELLPACK.get()).copy();
        if (wornStack.isEmpty()) {
            return;
        }

        // The attachment is cleared and synced before the drop is added, so the stack exists only
        // as the drop and the client stops showing it as worn.
        player.setData(ModAttachments.WORN_SHELLPACK.get(), ItemStack.EMPTY);
        player.syncData(ModAttachments.WORN_SHELLPACK.get());

        // The drop appears half a block above the player's feet, at the death position.
        ItemEntity itemEntity = new ItemEntity(player.level(), player.getX(), player.getY() + 0.5D, player.getZ(), wornStack);
        event.getDrops().add(itemEntity);
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        ItemStack previousStack = event.getOriginal().getData(ModAttachments.WORN_SHELLPACK.get()).copy();
        // The stack is kept for any clone that is not a death (such as a dimension return) and for
        // deaths under keepInventory; after other deaths it is cleared, because onLivingDrops has
        // already dropped it.
        if (!event.isWasDeath() || event.getOriginal().getCommandSenderWorld().getGameRules().getBoolean(GameRules.RULE_KEEPINVENTORY)) {
            event.getEntity().setData(ModAttachments.WORN_SHELLPACK.get(), previousStack);
        } else {
            event.getEntity().setData(ModAttachments.WORN_SHELLPACK.get(), ItemStack.EMPTY);
        }

        // Syncing is done only for server players, since syncData is a server-side call.
        if (event.getEntity() instanceof ServerPlayer player) {
            player.syncData(ModAttachments.WORN_SHELLPACK.get());
        }
    }
}
