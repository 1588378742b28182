/*
 * Handles client-side input and model setup for the infused quantum chestplate. It registers the
 * detach key (default Z) and an "attachment" item property, whose value
 * ItemInfusedChestplate.attachment computes from the stack for model overrides. Each client tick,
 * every queued key press becomes a DetachPayload sent to the server.
 */
package emt.client;

import emt.EMT;
import emt.init.EMTItems;
import emt.item.armor.ItemInfusedChestplate;
import emt.util.DetachPayload;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.item.ItemProperties;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public final class ArmorKeys
{
	public static final KeyMapping DETACH = new KeyMapping("gui.EMT.key.unequip", InputConstants.KEY_Z, "key.categories.emt");

	/**
	 * Registration listens on the mod bus for setup-time events; Events below uses the default
	 * game bus for per-tick work.
	 */
	@EventBusSubscriber(modid = "emt", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
	static class Registration
	{
		@SubscribeEvent
		static void keys(RegisterKeyMappingsEvent event)
		{
			event.register(DETACH);
		}

		@SubscribeEvent
		static void setup(FMLClientSetupEvent event)
		{
			// Setup handlers can run off the main thread, so enqueueWork defers the registration
			// to the main thread, where the property registry is written.
			event.enqueueWork(() -> ItemProperties.register(EMTItems.ARMOR.get("infused_quantum_chestplate").get(),
				EMT.id("attachment"),
				(stack, level, entity, seed) -> ItemInfusedChestplate.attachment(stack)));
		}
	}

	@EventBusSubscriber(modid = "emt", value = Dist.CLIENT)
	static class Events
	{
		@SubscribeEvent
		static void tick(ClientTickEvent.Post event)
		{
			// consumeClick drains one queued press per call, so several presses within a tick send
			// several payloads. Presses made with no player or while a screen is open are still
			// consumed and dropped.
			while(DETACH.consumeClick())
			{
				if(Minecraft.getInstance().player != null && Minecraft.getInstance().screen == null) PacketDistributor.sendToServer(new DetachPayload());
			}
		}
	}
}
