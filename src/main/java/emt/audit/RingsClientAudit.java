/*
 * Runs a scripted in-game audit of the charging rings and the One Ring, driven by a tick counter
 * passed to tick. Each step fires at one exact tick value. Server-side setup and checks are queued
 * onto the integrated server thread, while client steps use the game mode, item models and
 * screenshots directly. Later steps depend on the state earlier ones leave: the player is reset
 * and equipped, rings are put on by use, then checked, clicked off, locked and finally unlocked.
 * Any failed check throws IllegalStateException, which stops the run.
 */
package emt.audit;

import baubles.api.BaublesApi;

import dev.eugheist.tc4modern.BaublesMenu;
import dev.eugheist.tc4modern.ResearchProgress;
import dev.eugheist.tc4modern.ScanPayload;

import emt.EMT;
import emt.init.EMTItems;
import emt.init.EMTRecipes;

import ic2.api.item.ElectricItem;

import java.nio.file.Path;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

import thaumcraft.api.research.ResearchCategories;

public final class RingsClientAudit {
	/**
	 * Must be called with t rising by one per client tick, since each step matches a single value
	 * and a skipped value skips that step. Server lambdas run later on the server thread, in the
	 * order they were queued.
	 */
	public static void tick(Minecraft mc, int t) {
		IntegratedServer server = mc.getSingleplayerServer();
		if (t == 1515) {
			mc.player.closeContainer();
			mc.options.setCameraType(CameraType.FIRST_PERSON);
			server.execute(() -> {
				ServerPlayer p = server.getPlayerList().getPlayers().getFirst();
				var worn = BaublesApi.getBaubles(p);
				// Empties every bauble slot so the slot checks at 1600 cannot see leftover rings.
				for (int i = 0; i < worn.getContainerSize(); i++) worn.setItem(i, ItemStack.EMPTY);
				p.getInventory().selected = 0;
				// Resets the hotbar selection and sends it, so the client's selected slot matches
				// the server's.
				p.connection.send(new net.minecraft.network.protocol.game.ClientboundSetCarriedItemPacket(0));
				p.getInventory().clearContent();
				for (var slot : EquipmentSlot.values()) p.setItemSlot(slot, ItemStack.EMPTY);
				p.removeAllEffects();
				// Clears invulnerability so the One Ring check at 1680 sees only the ring's
				// effect.
				p.getAbilities().invulnerable = false;
				p.getAbilities().mayfly = true;
				p.getAbilities().flying = true;
				p.onUpdateAbilities();
				// The chestplate and the drill in inventory slot 2 are the items whose EU charge
				// is checked at 1600.
				p.setItemSlot(EquipmentSlot.CHEST, EMTRecipes.stack("emt:infused_quantum_chestplate"));
				p.getInventory().setItem(1, EMTRecipes.stack("emt:inventory_charging_ring"));
				p.setItemInHand(InteractionHand.MAIN_HAND, EMTRecipes.stack("emt:armor_charging_ring"));
				p.getInventory().setItem(2, EMTRecipes.stack("emt:thaumium_drill"));
				// Grants every EMT research key and syncs the knowledge compound to the client,
				// ahead of the book pages opened at 1720.
				for (var r : ResearchCategories.getResearchList("EMT").research.values())
					ResearchProgress.add(p.getPersistentData(), r.key);
				PacketDistributor.sendToPlayer(p, new ScanPayload("",
						p.getPersistentData().getCompound("tc4modern_knowledge")));
			});
		}
		if (t == 1535) {
			for (var e : EMTItems.RINGS.entrySet()) {
				var stack = new ItemStack(e.getValue().get());
				BakedModel m = mc.getItemRenderer().getModel(stack, mc.level, mc.player, 0);
				// A particle icon whose path is missingno means the ring's texture did not
				// resolve.
				if (m.getParticleIcon(net.neoforged.neoforge.client.model.data.ModelData.EMPTY)
						.contents().name().getPath().equals("missingno"))
					throw new IllegalStateException("Missing ring icon " + e.getKey());
			}
			EMT.LOG.info("[emt-client-audit] PASS all3 ring icons");
			// Uses the held armor ring, which 1600 expects to find in bauble slot 1.
			mc.gameMode.useItem(mc.player, InteractionHand.MAIN_HAND);
		}
		if (t == 1550) server.execute(() -> {
			var p = server.getPlayerList().getPlayers().getFirst();
			// Moves one inventory charging ring from slot 1 into the main hand, so the use at 1560
			// puts it in bauble slot 2.
			p.setItemInHand(InteractionHand.MAIN_HAND, p.getInventory().removeItem(1, 1));
		});
		if (t == 1560) mc.gameMode.useItem(mc.player, InteractionHand.MAIN_HAND);
		if (t == 1580) {
			open(mc);
		}
		if (t == 1600) {
			shot(mc, "baubles_charging_rings");
			server.execute(() -> {
				var p = server.getPlayerList().getPlayers().getFirst();
				var worn = BaublesApi.getBaubles(p);
				// Both rings must be worn, and the chestplate and drill must hold positive charge,
				// gained during the ticks between equipping and this check.
				if (!worn.getItem(1).is(EMTItems.RINGS.get("armor_charging_ring").get())
						|| !worn.getItem(2).is(EMTItems.RINGS.get("inventory_charging_ring").get())
						|| ElectricItem.manager.getCharge(p.getItemBySlot(EquipmentSlot.CHEST)) <= 0
						|| ElectricItem.manager.getCharge(p.getInventory().getItem(2)) <= 0)
					throw new IllegalStateException("Native ring equip packets or automatic EU tick failed");
				EMT.LOG.info("[emt-client-audit] PASS native ring packets, Baubles menu and real tick EU");
			});
		}
		// Menu slot 10 maps to bauble slot 1, as the checks at 1640, 1700 and 2275 show. This
		// click picks the armor ring up, and the click at 1620 drops it into menu slot 40.
		if (t == 1610) click(mc, 10);
		if (t == 1620) click(mc, 40);
		if (t == 1640) {
			mc.player.closeContainer();
			server.execute(() -> {
				var p = server.getPlayerList().getPlayers().getFirst();
				var worn = BaublesApi.getBaubles(p);
				if (!worn.getItem(1).isEmpty())
					throw new IllegalStateException("Native menu failed to detach charging ring");
				for (int i = 0; i < worn.getContainerSize(); i++) worn.setItem(i, ItemStack.EMPTY);
				p.getInventory().selected = 0;
				p.connection.send(new net.minecraft.network.protocol.game.ClientboundSetCarriedItemPacket(0));
				p.getInventory().clearContent();
				p.getAbilities().invulnerable = false;
				p.onUpdateAbilities();
				// Hands over the One Ring for the use at 1650.
				p.setItemInHand(InteractionHand.MAIN_HAND, EMTRecipes.stack("emt:one_ring"));
			});
		}
		if (t == 1650) mc.gameMode.useItem(mc.player, InteractionHand.MAIN_HAND);
		if (t == 1665) open(mc);
		if (t == 1680) {
			// Reads the client's copies of the flags, so this passes only if the server effects
			// were synced.
			if (!mc.player.isInvisible() || !mc.player.getAbilities().invulnerable)
				throw new IllegalStateException("One Ring invisibility/abilities not synchronized");
			shot(mc, "baubles_one_ring_locked");
			EMT.LOG.info("[emt-client-audit] PASS One Ring invisibility and invulnerability synchronize");
		}
		if (t == 1690) click(mc, 10);
		if (t == 1700) server.execute(() -> {
			var p = server.getPlayerList().getPlayers().getFirst();
			// A locked ring must stay worn, with nothing on the cursor.
			if (!BaublesApi.getBaubles(p).getItem(1).is(EMTItems.RINGS.get("one_ring").get())
					|| !p.containerMenu.getCarried().isEmpty())
				throw new IllegalStateException("One Ring removed before600ticks");
			EMT.LOG.info("[emt-client-audit] PASS native GUI rejects locked One Ring pickup packet");
		});
		if (t == 1720) ClientAudit.book(mc, "Inventory Charging Ring", 1);
		if (t == 1735) shot(mc, "book_inventory_charging_ring");
		if (t == 1745) ClientAudit.book(mc, "Armor Charging Ring", 1);
		if (t == 1760) shot(mc, "book_armor_charging_ring");
		if (t == 1770) mc.player.closeContainer();
		// Opening at 2240 and picking up at 2260 falls more than 600 ticks after the ring went on
		// at 1650, the span the check messages name.
		if (t == 2240) open(mc);
		if (t == 2260) {
			var slot = mc.player.containerMenu.getSlot(10);
			// mayPickup runs on the client slot, so it passes only once the unlock data has
			// reached the client.
			if (!slot.mayPickup(mc.player))
				throw new IllegalStateException("One Ring unlock component did not reach client");
			click(mc, 10);
		}
		if (t == 2275) {
			shot(mc, "baubles_one_ring_removed");
			server.execute(() -> {
				var p = server.getPlayerList().getPlayers().getFirst();
				// After an unlocked pickup, the ring must be on the cursor, invisibility and
				// invulnerability cleared, and the emt.MindCorruption key removed.
				if (!BaublesApi.getBaubles(p).getItem(1).isEmpty()
						|| !p.containerMenu.getCarried().is(EMTItems.RINGS.get("one_ring").get())
						|| p.isInvisible() || p.getAbilities().invulnerable
						|| p.getPersistentData().contains("emt.MindCorruption"))
					throw new IllegalStateException("Unlocked native pickup did not restore player");
				EMT.LOG.info("[emt-client-audit] PASS native GUI unlocks601ticks, removes ring and restores player");
			});
		}
	}

	private static void shot(Minecraft mc, String name) {
		try (var image = net.minecraft.client.Screenshot.takeScreenshot(mc.getMainRenderTarget())) {
			image.writeToFile(Path.of("audit", name + ".png"));
		} catch (Exception ex) {
			// Wraps any write failure unchecked so the audit stops instead of going on without the
			// image.
			throw new RuntimeException(ex);
		}
	}

	private static void open(Minecraft mc) {
		// Opens the menu server-side for the first player, so both sides share the same container
		// id used by click.
		mc.getSingleplayerServer().execute(() -> {
			ServerPlayer p = mc.getSingleplayerServer().getPlayerList().getPlayers().getFirst();
			p.openMenu(new SimpleMenuProvider((id, inv, who) ->
					new BaublesMenu(id, inv), Component.empty()));
		});
	}

	private static void click(Minecraft mc, int slot) {
		// Button 0 with PICKUP is a left click, which the game mode sends to the server.
		mc.gameMode.handleInventoryMouseClick(mc.player.containerMenu.containerId,
				slot, 0, ClickType.PICKUP, mc.player);
	}
}
