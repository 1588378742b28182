// Stand-in for Minecraft's BookViewScreen, not Minecraft's code: a written book's pages, the first one shown.
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class BookViewScreen extends Screen {
    private final List<Component> pages;

    public BookViewScreen(List<Component> pages) {
        super(Component.empty());
        this.pages = pages;
    }

    @Override public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        if (!pages.isEmpty()) graphics.drawString(font, pages.getFirst(), 36, 30, 0, false);
    }
}
