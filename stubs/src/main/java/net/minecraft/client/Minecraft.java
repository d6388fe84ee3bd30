// Stand-in for Minecraft's client: its player, level and screen, and the renderers and screens registered with it.
package net.minecraft.client;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final EntityModelSet entityModels = new EntityModelSet();
    public final Map<BlockEntityType<?>, BlockEntityRenderer<?>> blockEntityRenderers = new HashMap<>();
    public final Map<PlayerSkin.Model, PlayerRenderer> playerRenderers = Map.of(
            PlayerSkin.Model.WIDE, new PlayerRenderer(), PlayerSkin.Model.SLIM, new PlayerRenderer());
    public final Map<MenuType<?>, RegisterMenuScreensEvent.ScreenConstructor<?, ?>> screens = new HashMap<>();
    public AbstractClientPlayer player;
    public Level level;
    public Screen screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public EntityModelSet getEntityModels() {
        return entityModels;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) {
            // Every screen gets a fixed 480 by 270 size here, while the game passes the window's
            // scaled GUI width and height.
            screen.init(this, 480, 270);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends AbstractContainerMenu> void openMenu(MenuType<T> type, int containerId, Component title, RegistryFriendlyByteBuf extraData) {
        T menu = type.create(containerId, player.getInventory(), extraData);
        player.containerMenu = menu;
        // A menu type with no registered screen fails here on the null lookup, whereas the game
        // logs a warning and opens nothing.
        setScreen(((RegisterMenuScreensEvent.ScreenConstructor<T, ?>) screens.get(type)).create(menu, player.getInventory(), title));
    }
}
