// Stand-in for Minecraft's Items: the few vanilla items the host hands out.
package net.minecraft.world.item;

public final class Items {
    public static final Item COBBLESTONE = new Item(new Item.Properties());
    public static final Item ENDER_PEARL = new Item(new Item.Properties().stacksTo(16));
    public static final Item DIAMOND_SWORD = new Item(new Item.Properties().stacksTo(1));
}
