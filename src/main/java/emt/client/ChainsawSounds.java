/*
 * Keeps at most one looping chainsaw idle sound, held in the static loop, for the local player
 * while a diamond, thaumium or stream chainsaw EMTElectricTool is in the main hand. update runs
 * every client tick: it tears down a loop that no longer matches the player, level or item,
 * recreates it when needed and moves it to the player's eyes. Logging out stops the loop. A stop
 * sample plays only when the same player in the same level merely changed the held item.
 */
package emt.client;

import emt.init.EMTSounds;
import emt.item.tool.EMTElectricTool;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.item.Item;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;

@EventBusSubscriber(modid = "emt", value = Dist.CLIENT)
public final class ChainsawSounds
{
	/**
	 * Null whenever no idle sound is owned; stop clears it and update recreates it.
	 */
	private static Idle loop;

	@SubscribeEvent
	static void tick(ClientTickEvent.Post event)
	{
		update(Minecraft.getInstance());
	}

	@SubscribeEvent
	public static void logout(ClientPlayerNetworkEvent.LoggingOut event)
	{
		stop(Minecraft.getInstance(), false);
	}

	public static void update(Minecraft mc)
	{
		LocalPlayer player = mc.player;

		if(player == null || mc.level == null || mc.isPaused() || !player.isAlive() || player.isRemoved())
		{
			stop(mc, false);
			return;
		}

		Item item = player.getMainHandItem().getItem();
		boolean saw = isSaw(item);

		// When the owner and level still match, only the item changed, so the stop sample plays.
		// This includes switching from a saw to a non-saw item, or to another saw kind.
		if(loop != null && (loop.owner != player || loop.owner.level() != mc.level || loop.item != item))
		{
			stop(mc, loop.owner == player && loop.owner.level() == mc.level);
		}

		if(!saw)
		{
			return;
		}

		// A finished loop is always replaced. A loop the sound manager reports as inactive is
		// replaced only while master and players volume are both above zero: at zero volume the
		// engine does not start the sound, so without this check a new loop would be built on
		// every tick.
		if(loop != null
			&& (loop.isStopped()
			|| mc.options.getSoundSourceVolume(SoundSource.MASTER) > 0.0F
			&& mc.options.getSoundSourceVolume(SoundSource.PLAYERS) > 0.0F
			&& !mc.getSoundManager().isActive(loop)))
		{
			stop(mc, false);
		}

		if(loop == null)
		{
			loop = new Idle(player, item);
			mc.getSoundManager().play(loop);
		}

		// Runs every tick so the sound tracks the player even on ticks where the instance's own
		// tick has not run.
		loop.follow();
	}

	private static boolean isSaw(Item item)
	{
		return item instanceof EMTElectricTool tool &&
			(tool.kind == EMTElectricTool.Kind.DIAMOND_CHAINSAW
				|| tool.kind == EMTElectricTool.Kind.THAUMIUM_CHAINSAW
				|| tool.kind == EMTElectricTool.Kind.STREAM_CHAINSAW);
	}

	private static void stop(Minecraft mc, boolean sample)
	{
		if(loop == null) return;

		Idle old = loop;
		// loop is cleared before stopping, so the next update always builds a fresh instance
		// instead of reusing the stopped one.
		loop = null;
		old.end();
		mc.getSoundManager().stop(old);

		if(sample)
		{
			// The one-shot sample plays at the old owner's last position, at volume 1.2 and pitch
			// 1.
			mc.getSoundManager().play(new SimpleSoundInstance(EMTSounds.CHAINSAW_STOP.get(), SoundSource.PLAYERS, 1.20F, 1.0F, SoundInstance.createUnseededRandom(), old.owner.getX(), old.owner.getEyeY(), old.owner.getZ()));
		}
	}

	private static final class Idle extends AbstractTickableSoundInstance
	{
		final LocalPlayer owner;
		final Item item;

		Idle(LocalPlayer owner, Item item)
		{
			super(EMTSounds.CHAINSAW_IDLE.get(), SoundSource.PLAYERS, SoundInstance.createUnseededRandom());
			this.owner = owner;
			this.item = item;
			// A looping sound with no delay repeats with no gap between passes.
			this.looping = true;
			this.delay = 0;
			this.volume = 1.20F;
			follow();
		}

		void follow()
		{
			x = owner.getX();
			y = owner.getEyeY();
			z = owner.getZ();
		}

		void end()
		{
			stop();
		}

		@Override
		public void tick()
		{
			Minecraft mc = Minecraft.getInstance();
			// The instance checks the same conditions as update and stops itself. A stopped loop
			// is later found through isStopped in update and then replaced or dropped.
			if(mc.player != owner || mc.level != owner.level() || mc.isPaused() || !owner.isAlive() || owner.isRemoved() || owner.getMainHandItem().getItem() != item)
			{
				stop();
				return;
			}
			follow();
		}
	}
}
