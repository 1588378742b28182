// Stand-in for Minecraft's InventoryScreen, not Minecraft's code: the player's own inventory screen; it keeps the game running.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class InventoryScreen extends Screen {
    public InventoryScreen(Player player) { super(Component.translatable("container.crafting")); }

    @Override public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { graphics.drawString(font, title, 8, 6, 4210752, false); }

    @Override public boolean isPauseScreen() { return false; }
}
