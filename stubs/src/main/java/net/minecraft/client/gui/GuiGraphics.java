// Stand-in for Minecraft's GuiGraphics, not Minecraft's code: records the strings and textures a screen draws.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {
    public record Text(String text, int x, int y, int color) {}
    public record Blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) {}

    /** What was drawn, oldest first. */
    public final List<Text> texts = new ArrayList<>();
    public final List<Blit> blits = new ArrayList<>();

    /** Returns the x where the text ends. */
    public int drawString(Font font, String text, int x, int y, int color, boolean shadow) {
        texts.add(new Text(text, x, y, color));
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean shadow) { return drawString(font, text.getString(), x, y, color, shadow); }

    public void blit(ResourceLocation texture, int x, int y, int u, int v, int width, int height) { blits.add(new Blit(texture, x, y, u, v, width, height)); }
}
