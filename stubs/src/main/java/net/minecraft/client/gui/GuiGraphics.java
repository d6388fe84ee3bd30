// Stand-in for Minecraft's GuiGraphics: keeps what is drawn.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public final List<Drawn> drawn = new ArrayList<>();

    /**
     * Nothing is drawn, and u, v and the texture size are left out of the record.
     */
    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) {
        drawn.add(new Drawn(texture, x, y, width, height));
    }

    public void drawString(Component text, int x, int y) {
        drawn.add(new Drawn(text, x, y, 0, 0));
    }

    public record Drawn(Object what, int x, int y, int width, int height) {
    }
}
