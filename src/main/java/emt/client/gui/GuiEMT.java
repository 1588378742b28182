/*
 * Draws either machine screen from one class, choosing the title key and background texture by
 * whether the menu is the wand charger container. Any other menu gets the ethereal processor's
 * title and texture.
 */
package emt.client.gui;

import emt.EMT;

import ic2.core.GuiIC2;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class GuiEMT extends GuiIC2<ContainerEMT<?>> {
	public GuiEMT(ContainerEMT<?> menu, Inventory playerInventory, Component title) {
		// The two size arguments, 176 by 165, give the screen's pixel size.
		super(menu, playerInventory, title, 176, 165);
	}

	@Override
	public Component getName() {
		return Component
				.translatable(menu instanceof ContainerEMT.Wand
						? "block.emt.industrial_wand_charger"
						: "block.emt.ethereal_processor");
	}

	@Override
	protected void renderLabels(GuiGraphics gfx, int mouseX, int mouseY) {
		drawFit(gfx, getName(), 6, 6, 164, 4210752);
		// The inventory caption sits at y 71, just above the player slot grid, which starts at y
		// 84.
		gfx.drawString(font, Component.translatable("gui.EMT.inventory"), 8, 71, 4210752, false);
	}

	@Override
	public ResourceLocation getResourceLocation() {
		return EMT.id("textures/guis/" + (menu instanceof ContainerEMT.Wand ? "wandcharger" : "etherealmacerator") + ".png");
	}
}
