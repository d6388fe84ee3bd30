/*
 * Client-only mod-bus subscriber that wires the shellpack into rendering and the GUI. It adds the
 * worn shellpack layer to both player models and binds the block menu type to its screen. It also
 * registers the placed block's renderer and the model layer that renderer needs.
 */
package com.dh.shellpack.client;

import com.dh.shellpack.client.model.ShellpackPlacedModel;
import com.dh.shellpack.client.render.ShellpackBackLayer;
import com.dh.shellpack.client.render.ShellpackBlockEntityRenderer;
import com.dh.shellpack.client.render.ShellpackModelLayers;
import com.dh.shellpack.client.screen.ShellpackBlockScreen;
import com.dh.shellpack.menu.ShellpackBlockMenu;
import com.dh.shellpack.registry.ModBlockEntities;
import com.dh.shellpack.registry.ModMenus;

import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/**
 * Dist.CLIENT keeps a dedicated server from loading this class and its client-only imports.
 */
@EventBusSubscriber(modid = "shellpack", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientEvents {
    @SubscribeEvent
    public static void addLayers(EntityRenderersEvent.AddLayers event) {
        // A model can come back null, so each one is checked before a layer is added, and wide and
        // slim players each get their own ShellpackBackLayer.
        PlayerRenderer defaultRenderer = event.getSkin(PlayerSkin.Model.WIDE);
        PlayerRenderer slimRenderer = event.getSkin(PlayerSkin.Model.SLIM);
        if (defaultRenderer != null) {
            defaultRenderer.addLayer(new ShellpackBackLayer(defaultRenderer));
        }
        if (slimRenderer != null) {
            slimRenderer.addLayer(new ShellpackBackLayer(slimRenderer));
        }
    }

    @SubscribeEvent
    public static void registerScreens(RegisterMenuScreensEvent event) {
        // Each time the client opens a menu of this type, a new ShellpackBlockScreen is built for
        // it.
        event.register(ModMenus.SHELLPACK_BLOCK_MENU.get(),
            (ShellpackBlockMenu menu, Inventory inventory, Component title) ->
                new ShellpackBlockScreen(menu, inventory, title));
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The constructor reference builds one renderer from the context the event provides.
        event.registerBlockEntityRenderer(
            ModBlockEntities.SHELLPACK.get(),
            ShellpackBlockEntityRenderer::new
        );
    }

    @SubscribeEvent
    public static void registerLayerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event) {
        // Registers the geometry from ShellpackPlacedModel.createBodyLayer under the
        // SHELLPACK_PLACED layer location.
        event.registerLayerDefinition(ShellpackModelLayers.SHELLPACK_PLACED, ShellpackPlacedModel::createBodyLayer);
    }

    private ClientEvents() {
    }
}
