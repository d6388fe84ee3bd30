// Stand-in for Minecraft's ServerPlayer: opens menus on its client, syncs attachments to it, dies.
package net.minecraft.server.level;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();
    private int containerCounter;

    public ServerPlayer(Level level) {
        super(level);
    }

    /**
     * Empty here, while the game's initMenu adds the player's slot listener and sets its
     * synchronizer; only mixins injected into it act.
     */
    public void initMenu(AbstractContainerMenu menu) {
    }

    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        if (containerMenu != inventoryMenu) {
            closeContainer();
        }
        containerCounter = containerCounter % 100 + 1;
        // A null menu is not checked here, whereas the game returns an empty result when the
        // provider gives none.
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        RegistryFriendlyByteBuf extraData = new RegistryFriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(extraData);
        Minecraft.getInstance().openMenu(menu.getType(), containerCounter, provider.getDisplayName(), extraData);
        containerMenu = menu;
        initMenu(menu);
        return OptionalInt.of(containerCounter);
    }

    public void closeContainer() {
        containerMenu.removed(this);
        containerMenu = inventoryMenu;
        Minecraft client = Minecraft.getInstance();
        client.player.containerMenu = client.player.inventoryMenu;
        client.setScreen(null);
    }

    @Override
    public void syncData(AttachmentType<?> type) {
        sync(type);
    }

    private <T> void sync(AttachmentType<T> type) {
        RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf(Unpooled.buffer());
        type.syncHandler().write(buffer, getData(type), false);
        Player client = Minecraft.getInstance().player;
        client.setData(type, type.syncHandler().read(client, buffer, client.getData(type)));
    }

    public List<ItemEntity> die() {
        List<ItemEntity> drops = new ArrayList<>();
        NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, drops));
        drops.forEach(level()::addFreshEntity);
        return drops;
    }
}
