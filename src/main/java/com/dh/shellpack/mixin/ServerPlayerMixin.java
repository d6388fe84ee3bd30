/*
 * Hooks the end of ServerPlayer.initMenu so that each ShellpackOverstackMenu set up on the server
 * gets a ShellpackContainerSynchronizer bound to that player. Other menus pass through untouched.
 */
package com.dh.shellpack.mixin;

import com.dh.shellpack.menu.ShellpackContainerSynchronizer;
import com.dh.shellpack.menu.ShellpackOverstackMenu;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.inventory.AbstractContainerMenu;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerPlayer.class)
public abstract class ServerPlayerMixin {

    /**
     * TAIL injects after the method body, so this runs once the game's own setup of the menu is
     * done.
     */
    @Inject(method = "initMenu", at = @At("TAIL"))
    private void shellpack$installSynchronizer(AbstractContainerMenu menu, CallbackInfo callbackInfo) {
        if (menu instanceof ShellpackOverstackMenu overstackMenu) {
            // The cast through Object is needed because the compiler sees this as the mixin class;
            // at runtime it is the ServerPlayer.
            overstackMenu.shellpack$setActualSynchronizer(new ShellpackContainerSynchronizer((ServerPlayer) (Object) this));
        }
    }
}
