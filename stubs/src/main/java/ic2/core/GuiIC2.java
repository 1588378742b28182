// Stand-in for IC2's GuiIC2, not IC2's code: a machine screen: its texture as the background and its name fitted in as the title.
package ic2.core;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public abstract class GuiIC2<T extends ContainerBase<?>> extends AbstractContainerScreen<T> {
    protected GuiIC2(T menu, Inventory playerInventory, Component title, int width, int height) {
        super(menu, playerInventory, title);
        imageWidth = width;
        imageHeight = height;
    }

    public Component getName() { return title; }

    public abstract ResourceLocation getResourceLocation();

    @Override protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        graphics.blit(getResourceLocation(), leftPos, topPos, 0, 0, imageWidth, imageHeight);
    }

    @Override protected void renderLabels(GuiGraphics graphics, int mouseX, int mouseY) { drawFit(graphics, getName(), 8, 6, imageWidth - 16, 4210752); }

    /** Draws the text, cut at its end until it fits the width. */
    protected void drawFit(GuiGraphics graphics, Component text, int x, int y, int width, int color) {
        String shown = text.getString();
        while (font.width(shown) > width) shown = shown.substring(0, shown.length() - 1);
        graphics.drawString(font, shown, x, y, color, false);
    }
}
