/*
 * Three NeoForge event handlers registered statically for the "emt" mod, sharing no state. One
 * stops mobs from targeting a player who wears a One Ring in a bauble slot. One adds a bonus drop
 * on the server for powered creepers and taint chickens. One turns a right-clicked nitor block
 * into an electric cloud block, paid for with charge from the held item.
 */
package emt.util;

import baubles.api.BaublesApi;

import dev.eugheist.tc4modern.TC4Modern;

import emt.init.EMTBlocks;
import emt.init.EMTItems;
import emt.item.ItemOneRing;

import ic2.api.item.ElectricItem;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingChangeTargetEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;

@EventBusSubscriber(modid = "emt")
public final class OriginalEvents {

	@SubscribeEvent
	static void target(LivingChangeTargetEvent e) {
		// A One Ring in any bauble slot clears the new target; the first match ends the scan.
		if (e.getEntity() instanceof Mob && e.getNewAboutToBeSetTarget() instanceof Player p) {
			Container baubles = BaublesApi.getBaubles(p);
			for (int i = 0; i < baubles.getContainerSize(); i++)
				if (baubles.getItem(i).getItem() instanceof ItemOneRing) {
					e.setNewAboutToBeSetTarget(null);
					return;
				}
		}
	}

	@SubscribeEvent
	static void drops(LivingDropsEvent e) {
		var mob = e.getEntity();
		if (mob.level().isClientSide())
			return;
		var extra = ItemStack.EMPTY;
		if (mob instanceof Creeper c && c.isPowered())
			extra = new ItemStack(EMTItems.material("lightning_summoner"));
		// The entity type is matched by its registry key string. A creeper never has this key, so
		// the second branch can't overwrite a creeper's drop.
		if (BuiltInRegistries.ENTITY_TYPE.getKey(mob.getType()).toString().equals("tc4modern:taint_chicken")) {
			// nextInt(3) gives 0, 1 or 2. For example, n = 2 drops two tainted feathers, while 0
			// adds nothing.
			var n = mob.getRandom().nextInt(3);
			if (n > 0)
				extra = new ItemStack(EMTItems.material("tainted_feather"), n);
		}
		// The extra stack spawns one block above the mob's feet.
		if (!extra.isEmpty())
			e.getDrops().add(new ItemEntity(mob.level(), mob.getX(), mob.getY() + 1, mob.getZ(), extra));
	}

	/**
	 * LOWEST priority lets every other handler act first, and by default a cancelled event never
	 * reaches this one.
	 */
	@SubscribeEvent(priority = EventPriority.LOWEST)
	static void cloud(PlayerInteractEvent.RightClickBlock e) {
		// Only the main-hand call on the server goes on, and only when the player may build and
		// interact at that position.
		if (e.getHand() != InteractionHand.MAIN_HAND || e.getLevel().isClientSide() || !e.getEntity().mayBuild()
				|| !e.getLevel().mayInteract(e.getEntity(), e.getPos()))
			return;
		if (e.getLevel().getBlockState(e.getPos()).is(TC4Modern.NITOR_BLOCK.get())) {
			var held = e.getEntity().getMainHandItem();
			// simulate first so the block is only replaced when the full charge is available
			if (ElectricItem.manager.discharge(held, 256.0, 4, false, true, true) < 256.0)
				return;
			// The charge is taken only after the block is actually replaced, so a failed placement
			// costs nothing; UPDATE_ALL also updates neighbours and sends the change to clients.
			if (e.getLevel().setBlock(e.getPos(), EMTBlocks.ELECTRIC_CLOUD.get().defaultBlockState(), Block.UPDATE_ALL)) {
				ElectricItem.manager.discharge(held, 256.0, 4, false, true, false);
				// Cancelling stops the block's own use action, and SUCCESS is reported as the
				// interaction's result.
				e.setCanceled(true);
				e.setCancellationResult(InteractionResult.SUCCESS);
			}
		}
	}

}
