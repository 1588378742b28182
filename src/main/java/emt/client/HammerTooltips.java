/*
 * Edits tooltip lines for two hammer item types on the client. For the electric hammer, every line
 * holding "%player%" has it replaced by the viewing entity's name, or "Thor" when there is none.
 * For a broken Thor hammer with shift held, any line whose text equals the translated
 * no-right-click string is replaced by the right-click one.
 */
package emt.client;

import emt.item.tool.ItemElectricThorHammer;
import emt.item.tool.ItemThorHammer;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

@EventBusSubscriber(value = Dist.CLIENT, modid = "emt")
public final class HammerTooltips {
	@SubscribeEvent static void tooltip(ItemTooltipEvent e) {
		if(e.getItemStack().getItem() instanceof ItemElectricThorHammer) {
			for(int i = 0; i < e.getToolTip().size(); i++) {
				Component line = e.getToolTip().get(i);
				// The replacement is built from the line's plain string, so any styling the
				// original line had is lost.
				if(line.getString().contains("%player%")) {
					e.getToolTip().set(i, Component.literal(line.getString().replace("%player%", e
						.getEntity() == null ? "Thor" : e.getEntity().getName().getString())));
				}
			}
		} else if(e.getItemStack().getItem() instanceof ItemThorHammer hammer) {
			if(hammer.broken && Screen.hasShiftDown()) {
				// Lines are matched by resolved text in the current language, not by key.
				String old = Component.translatable("tooltip.EMT.hammer.broken.plsNoRightClick").getString();
				for(int i = 0; i < e.getToolTip().size(); i++)
					if(e.getToolTip().get(i).getString().equals(old))
						e.getToolTip().set(i, Component.translatable("tooltip.EMT.hammer.broken.plsRightClick"));
			}
		}
	}
}
