/*
 * Registers GuiEMT on the mod bus as the screen for the EMTMenus.TILE menu type, so opening that
 * menu on the client shows a GuiEMT.
 */
package emt.client;

import emt.client.gui.ContainerEMT;
import emt.client.gui.GuiEMT;
import emt.init.EMTMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@EventBusSubscriber(modid = "emt", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public class EMTClient
{
	@SubscribeEvent
	static void screens(RegisterMenuScreensEvent event)
	{
		// The explicit cast pins the lambda to ContainerEMT and GuiEMT so that the generic
		// register call resolves.
		event.register(
			EMTMenus.TILE.get(),
			(MenuScreens.ScreenConstructor<ContainerEMT, GuiEMT>)(menu, inventory, title) -> new GuiEMT(menu, inventory, title)
		);
	}
}
