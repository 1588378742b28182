/*
 * Runs a scripted in-game check of the wand foci, driven by the tick numbers passed to tick. At
 * tick 1110 it resets the first server player, builds a stone floor with a glass wall, equips a
 * charged chestplate and hands out every focus item. Later ticks load each focus into a charged
 * wand, use it through the client, take screenshots and check the results on the server thread. A
 * failed check throws IllegalStateException and a passed one logs a PASS line. The steps rely on
 * this tick order and on the gaps between ticks.
 */
package emt.audit;

import dev.eugheist.tc4modern.FociContent;
import dev.eugheist.tc4modern.WandData;

import emt.EMT;
import emt.entity.EntityEnergyBall;
import emt.entity.EntityShield;
import emt.init.EMTItems;
import emt.init.EMTRecipes;

import ic2.api.item.ElectricItem;

import java.nio.file.Path;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.BlockPos;
import net.minecraft.network.protocol.game.ClientboundSetCarriedItemPacket;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;

import thaumcraft.api.aspects.Aspect;

public final class FocusClientAudit {
	/**
	 * Centre of the glass wall built at tick 1110 (x -2 to 2, y 151 to 155, z 76); the explosion
	 * check expects this block gone, and the obsidian wall is later built around it.
	 */
	private static final BlockPos WALL = new BlockPos(0, 152, 76);

	/**
	 * Writes into an "audit" directory relative to the working directory; any failure, including
	 * I/O, is rethrown unchecked so the run stops.
	 */
	private static void shot(Minecraft mc, String name) {
		try (var image = Screenshot.takeScreenshot(mc.getMainRenderTarget())) {
			image.writeToFile(Path.of("audit", name + ".png"));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Queued on the server thread: a new wand gets 10 of each primal aspect and the named emt
	 * focus, then replaces the first player's main-hand item, so callers wait some ticks before
	 * using it.
	 */
	private static void focus(Minecraft mc, String id) {
		mc.getSingleplayerServer().execute(() -> {
			var p = mc.getSingleplayerServer().getPlayerList().getPlayers().getFirst();
			var wand = EMTRecipes.stack("tc4modern:wand");
			for (var a : Aspect.getPrimalAspects()) WandData.add(wand, a, 10, true);
			FociContent.setFocus(wand, EMTRecipes.stack("emt:" + id));
			p.setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, wand);
		});
	}

	/**
	 * Goes through the client game mode, so the use reaches the server as a normal packet, which
	 * the packet checks depend on.
	 */
	private static void use(Minecraft mc) {
		mc.gameMode.useItem(mc.player, net.minecraft.world.InteractionHand.MAIN_HAND);
	}

	/**
	 * Each step matches t exactly, so a tick the caller skips also skips its step.
	 */
	public static void tick(Minecraft mc, int t) {
		var server = mc.getSingleplayerServer();
		if (t == 1110) {
			mc.player.closeContainer();
			mc.options.setCameraType(CameraType.FIRST_PERSON);
			server.execute(() -> {
				var p = server.getPlayerList().getPlayers().getFirst();
				// Setting slot 0 and sending the carried-item packet keeps the client's selected
				// slot equal to the server's, so the main-hand wand sits in slot 0.
				p.getInventory().selected = 0;
				p.connection.send(new ClientboundSetCarriedItemPacket(0));
				p.getInventory().clearContent();
				for (var slot : EquipmentSlot.values()) p.setItemSlot(slot, ItemStack.EMPTY);
				p.getAbilities().invulnerable = true;
				p.onUpdateAbilities();
				// Removes every entity except the player from the test area, so the later counts
				// of shields, balls and golems start from zero.
				server.overworld().getEntities(p, new AABB(-12, 145, 62, 12, 165, 92), e -> true).forEach(net.minecraft.world.entity.Entity::discard);
				p.teleportTo(server.overworld(), 0.5, 151, 70.5, 0, 0);
				p.setYHeadRot(0);
				p.yBodyRot = 0;
				for (var pos : BlockPos.betweenClosed(new BlockPos(-8, 150, 65), new BlockPos(8, 150, 90))) server.overworld().setBlock(pos, net.minecraft.world.level.block.Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
				for (var pos : BlockPos.betweenClosed(new BlockPos(-2, 151, 76), new BlockPos(2, 155, 76))) server.overworld().setBlock(pos, net.minecraft.world.level.block.Blocks.GLASS.defaultBlockState(), Block.UPDATE_ALL);
				var chest = EMTRecipes.stack("emt:infused_quantum_chestplate");
				// Charges 100000 EU at tier 4, ignoring the transfer limit and not simulating; the
				// energy ball check at tick 1330 counts down from this charge.
				ElectricItem.manager.charge(chest, 100000, 4, true, false);
				p.setItemSlot(EquipmentSlot.CHEST, chest);
				// Foci fill slots from 1 upward, leaving slot 0 for the wand.
				int i = 1;
				for (var item : EMTItems.FOCI.values()) p.getInventory().setItem(i++, new ItemStack(item.get()));
			});
			focus(mc, "focus_explosion");
		}
		if (t == 1130) {
			for (var e : EMTItems.FOCI.entrySet()) {
				var stack = new ItemStack(e.getValue().get());
				var model = mc.getItemRenderer().getModel(stack, mc.level, mc.player, 0);
				// Fails on the first focus whose model particle icon resolves to the missingno
				// texture.
				if (model.getParticleIcon(net.neoforged.neoforge.client.model.data.ModelData.EMPTY).contents().name().getPath().equals("missingno")) throw new IllegalStateException("Missing focus icon " + e.getKey());
			}
			EMT.LOG.info("[emt-client-audit] PASS all6 native focus icons");
			mc.setScreen(new InventoryScreen(mc.player));
		}
		if (t == 1145) shot(mc, "foci_inventory");
		if (t == 1150) mc.player.closeContainer();
		if (t == 1155) use(mc);
		if (t == 1159) shot(mc, "focus_explosion_laser");
		if (t == 1180) server.execute(() -> {
			// The glass at WALL must be air 25 ticks after the use at tick 1155.
			if (!server.overworld().isEmptyBlock(WALL)) throw new IllegalStateException("Real wand packet did not explode glass");
			EMT.LOG.info("[emt-client-audit] PASS native explosion focus packet hits glass");
		});
		if (t == 1190) focus(mc, "focus_shield");
		if (t == 1210) {
			mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
			// Holding the use key keeps the client using the item, so the shield stays held until
			// tick 1240.
			mc.options.keyUse.setDown(true);
			use(mc);
		}
		if (t == 1225) {
			// Requires exactly one shield within 8 blocks on the client while the player is still
			// using the wand.
			if (mc.level.getEntitiesOfClass(EntityShield.class, mc.player.getBoundingBox().inflate(8)).size() != 1 || !mc.player.isUsingItem()) throw new IllegalStateException("Native shield is not visible/held on client");
			shot(mc, "focus_shield");
			server.execute(() -> {
				var p = server.getPlayerList().getPlayers().getFirst();
				if (server.overworld().getEntitiesOfClass(EntityShield.class, p.getBoundingBox().inflate(8)).size() != 1 || !p.isUsingItem()) throw new IllegalStateException("Native shield was not held on server");
				EMT.LOG.info("[emt-client-audit] PASS native held shield exists on both sides");
			});
		}
		if (t == 1240) {
			mc.options.keyUse.setDown(false);
			mc.gameMode.releaseUsingItem(mc.player);
		}
		if (t == 1260) server.execute(() -> {
			var p = server.getPlayerList().getPlayers().getFirst();
			// Checked 20 ticks after the release at tick 1240; any shield still near the player
			// fails.
			if (!server.overworld().getEntitiesOfClass(EntityShield.class, p.getBoundingBox().inflate(8)).isEmpty()) throw new IllegalStateException("Shield survives network release");
			EMT.LOG.info("[emt-client-audit] PASS native shield packet/release cleanup");
		});
		if (t == 1270) {
			mc.options.setCameraType(CameraType.FIRST_PERSON);
			focus(mc, "focus_energy_ball");
			server.execute(() -> {
				// Fills the old glass wall area with obsidian, which gives the ball a block at z
				// 76 to strike; the pig has no AI, so it stays at its spawn point.
				for (var pos : BlockPos.betweenClosed(WALL.offset(-2, -1, 0), WALL.offset(2, 3, 0))) server.overworld().setBlock(pos, net.minecraft.world.level.block.Blocks.OBSIDIAN.defaultBlockState(), Block.UPDATE_ALL);
				var pig = new net.minecraft.world.entity.animal.Pig(net.minecraft.world.entity.EntityType.PIG, server.overworld());
				pig.setPos(2.5, 152, 74);
				pig.setNoAi(true);
				server.overworld().addFreshEntity(pig);
			});
		}
		if (t == 1290) use(mc);
		if (t == 1320) shot(mc, "focus_energy_ball");
		if (t == 1330) server.execute(() -> {
			var p = server.getPlayerList().getPlayers().getFirst();
			var balls = server.overworld().getEntitiesOfClass(EntityEnergyBall.class, p.getBoundingBox().inflate(12));
			// 94880 is 100000 minus 5120, so the check needs one ball stuck in a block and exactly
			// 5120 EU taken from the chestplate.
			if (balls.size() != 1 || !balls.getFirst().inTile() || ElectricItem.manager.getCharge(p.getItemBySlot(EquipmentSlot.CHEST)) != 94880) throw new IllegalStateException("Energy ball packet, impact or EU payment");
			EMT.LOG.info("[emt-client-audit] PASS native energy ball packet/synced impact/5120EU");
		});
		if (t == 1370) focus(mc, "focus_christmas");
		if (t == 1390) use(mc);
		if (t == 1410) {
			shot(mc, "focus_christmas");
			server.execute(() -> {
				var p = server.getPlayerList().getPlayers().getFirst();
				// Searches 35 blocks around the player, a much wider box than the other checks
				// use.
				if (server.overworld().getEntitiesOfClass(SnowGolem.class, p.getBoundingBox().inflate(35)).isEmpty()) throw new IllegalStateException("Christmas focus did not spawn snow golem");
				EMT.LOG.info("[emt-client-audit] PASS native Christmas focus packet creates snow golem");
			});
		}
		// Each book page opens 15 ticks before its screenshot.
		if (t == 1415) ClientAudit.book(mc, "Wand Focus: Charging", 1);
		if (t == 1430) shot(mc, "book_focus_charging");
		if (t == 1440) ClientAudit.book(mc, "Energy Ball Focus", 1);
		if (t == 1455) shot(mc, "book_focus_energy_ball");
		if (t == 1465) ClientAudit.book(mc, "Explosion Focus", 1);
		if (t == 1480) shot(mc, "book_focus_explosion");
	}
}
