/*
 * Keeps one looping jetpack sound on the local player. At client setup the chestplate's jetpackUse
 * hook is pointed at report, which records the local player's use for the tick. Each post-tick,
 * update consumes that record and starts, repositions or stops the loop. Use must be reported
 * again before every update, or the sound stops. Logging out clears the record and the loop.
 */
package emt.client;

import emt.init.EMTSounds;
import emt.item.armor.ItemInfusedChestplate;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

/** Клиентская сторона звуков реактивного ранца. */
@EventBusSubscriber(value = Dist.CLIENT, modid = "emt")
public final class JetpackSounds {
	private JetpackSounds() {}
	private static Loop loop;
	private static Player reported;
	private static boolean flying;
	
	/** Запоминает, использует ли локальный игрок ранец в этом тике. */
	public static void report(Player player, boolean used) {
		// Reports for any other player are ignored.
		if(player != Minecraft.getInstance().player) return;
		reported = player;
		flying = used;
	}
	
	/** Обновляет связанный звук. */
	public static void update(Minecraft mc) {
		LocalPlayer player = mc.player;
		boolean used = player != null && reported == player && flying &&
			mc.level != null && !mc.isPaused() && player.isAlive() && !player.isRemoved();
		// The record is cleared on every update, so the sound lasts only while reports keep
		// arriving each tick.
		reported = null;
		flying = false;
		
		// Drops a loop that belongs to an earlier player object or that has stopped itself in its
		// own tick.
		if(loop != null && (loop.owner != player || loop.isStopped())) stop(mc);
		if(!used) {
			stop(mc);
			return;
		}
		if(loop == null) {
			loop = new Loop(player);
			mc.getSoundManager().play(loop);
		}
		loop.follow();
	}
	
	/** Останавливает связанный звук. */
	public static void stop(Minecraft mc) {
		if(loop == null) return;
		// The field is cleared before the sound is stopped, so the next update with use builds a
		// fresh loop.
		Loop old = loop;
		loop = null;
		old.end();
		mc.getSoundManager().stop(old);
	}
	
	@SubscribeEvent static void tick(ClientTickEvent.Post event) {
		update(Minecraft.getInstance());
	}
	
	@SubscribeEvent public static void logout(ClientPlayerNetworkEvent.LoggingOut event) {
		reported = null;
		flying = false;
		stop(Minecraft.getInstance());
	}
	
	@EventBusSubscriber(value = Dist.CLIENT, modid = "emt", bus = EventBusSubscriber.Bus.MOD)
	static final class Setup {
		@SubscribeEvent static void setup(FMLClientSetupEvent event) {
			// Until this runs, chestplate use is never reported here.
			ItemInfusedChestplate.jetpackUse = JetpackSounds::report;
		}
	}
	
	private static final class Loop extends AbstractTickableSoundInstance {
		final LocalPlayer owner;
		
		Loop(LocalPlayer owner) {
			// The loop repeats with no start delay and begins at the owner's mid-height.
			super(EMTSounds.JETPACK_LOOP.get(), SoundSource.PLAYERS, SoundInstance.createUnseededRandom());
			this.owner = owner;
			looping = true;
			delay = 0;
			follow();
		}
		
		void follow() {
			x = owner.getX();
			y = owner.getY() + owner.getBbHeight() * 0.5;
			z = owner.getZ();
		}
		
		void end() {
			stop();
		}
		
		@Override
		public void tick() {
			Minecraft mc = Minecraft.getInstance();
			if(mc.player != owner || mc.level != owner.level() || mc.isPaused() ||
				!owner.isAlive() || owner.isRemoved()) stop();
			else follow();
		}
	}
}
