// Stand-in for Minecraft's DisconnectedScreen, not Minecraft's code: why the client left a server.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * Draws title and reason as one line, unlike Minecraft's centred layout.
 */
public class DisconnectedScreen extends Screen {
    private final Component reason;

    public DisconnectedScreen(Screen parent, Component title, Component reason) {
        super(title);
        this.reason = reason;
    }

    public Component getNarrationMessage() { return title.copy().append(": ").append(reason); }

    @Override public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { graphics.drawString(font, getNarrationMessage(), 8, 6, 0xFFFFFF, false); }
}
