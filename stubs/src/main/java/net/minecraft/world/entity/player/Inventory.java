// Stand-in for Minecraft's Inventory: 36 slots, 4 armor and the offhand, hotbar first.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;

public class Inventory extends SimpleContainer {
    public final Player player;
    public int selected;

    public Inventory(Player player) {
        super(41);
        this.player = player;
    }
}
