/*
 * Menu base whose setSynchronizer override ignores every call, so a synchronizer is only installed
 * through shellpack$setActualSynchronizer.
 */
package com.dh.shellpack.menu;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerSynchronizer;
import net.minecraft.world.inventory.MenuType;

public abstract class ShellpackOverstackMenu extends AbstractContainerMenu {
    protected ShellpackOverstackMenu(MenuType<?> menuType, int containerId) {
        super(menuType, containerId);
    }

    public void shellpack$setActualSynchronizer(ContainerSynchronizer synchronizer) {
        // Calls the superclass method directly, skipping the no-op override below.
        super.setSynchronizer(synchronizer);
    }

    @Override
    public void setSynchronizer(ContainerSynchronizer synchronizer) {
        // Ignored; the real synchronizer is installed through shellpack$setActualSynchronizer.
    }
}
