/*
 * Sets the mod up at load by handing the mod event bus to each registry holder in turn. Payload
 * registration is hooked as a listener on that bus, so it runs when the bus posts the event that
 * its parameter type names.
 */
package com.dh.shellpack;

import com.dh.shellpack.attachment.ModAttachments;
import com.dh.shellpack.network.ModPayloads;
import com.dh.shellpack.registry.ModBlockEntities;
import com.dh.shellpack.registry.ModBlocks;
import com.dh.shellpack.registry.ModCreativeTabs;
import com.dh.shellpack.registry.ModDataComponents;
import com.dh.shellpack.registry.ModItems;
import com.dh.shellpack.registry.ModMenus;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

@Mod("shellpack")
public class ShellpackMod {
    public ShellpackMod(IEventBus modEventBus) {
        ModBlocks.register(modEventBus);
        ModItems.register(modEventBus);
        ModBlockEntities.register(modEventBus);
        ModMenus.register(modEventBus);
        ModCreativeTabs.register(modEventBus);
        ModDataComponents.register(modEventBus);
        ModAttachments.register(modEventBus);
        modEventBus.addListener(ModPayloads::register);
    }
}
