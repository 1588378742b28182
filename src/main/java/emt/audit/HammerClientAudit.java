/*
 * Runs a scripted client audit of the hammer items, driven by a tick counter: each branch fires at
 * one exact value of total, so steps happen in ascending order with gaps that let server changes
 * and packets reach the client. World and player changes are queued on the server thread with
 * server.execute, while key presses, slot selection, screenshots and rendering checks run on the
 * client. Checks throw IllegalStateException on failure and log a PASS line on success. The setup
 * step places the hammers in hotbar slots 0, 1 and 2, and later steps select those slots.
 */
package emt.audit;

import baubles.api.BaublesApi;

import com.mojang.blaze3d.platform.NativeImage;

import dev.eugheist.tc4modern.ResearchProgress;
import dev.eugheist.tc4modern.ScanPayload;

import emt.EMT;
import emt.entity.EMTEntities;
import emt.entity.EntityArcher;
import emt.init.EMTItems;
import emt.init.EMTRecipes;

import ic2.api.item.ElectricItem;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSetCarriedItemPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.network.PacketDistributor;

import thaumcraft.api.research.ResearchCategories;
import thaumcraft.api.research.ResearchItem;

public final class HammerClientAudit {
  /**
   * Centre of the test area; the player stands here and the floor, marker block and zombie are
   * placed relative to it.
   */
  private static final BlockPos ARENA = new BlockPos(100, 151, 0);

  /**
   * Captures the main render target and writes it to audit/<name>.png under the working directory;
   * try-with-resources frees the native image, and any failure is rethrown unchecked so the audit
   * stops.
   */
  private static void shot(Minecraft mc, String name) {
    try (NativeImage image = Screenshot.takeScreenshot(mc.getMainRenderTarget())) {
      image.writeToFile(Path.of("audit", name + ".png"));
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * total is the running tick count; each value matched below is a single step, and a step runs
   * only if the method is called on exactly that tick.
   */
  public static void tick(Minecraft mc, int total) {
    IntegratedServer server = mc.getSingleplayerServer();
    if (total == 2315) {
      // Closes any open screen and forces first-person view so later screenshots share one camera
      // setup.
      mc.player.closeContainer();
      mc.options.setCameraType(CameraType.FIRST_PERSON);
      server.execute(
          () -> {
            ServerLevel level = server.overworld();
            ServerPlayer player = server.getPlayerList().getPlayers().getFirst();
            // Discards every entity except the player in a box spanning x 85..116 and z -25..25,
            // which encloses the floor built below, so leftovers cannot change the later count of
            // exactly four guardians.
            level.getEntities(
                    player,
                    new AABB(85.0, 145.0, -25.0, 116.0, 170.0, 25.0),
                    entity -> true)
                .forEach(Entity::discard);
            Container worn = BaublesApi.getBaubles(player);
            for (int slot = 0; slot < worn.getContainerSize(); slot++) {
              worn.setItem(slot, ItemStack.EMPTY);
            }
            // The selected slot is set on the server and also sent to the client, so both sides
            // agree that slot 0 is held.
            player.getInventory().selected = 0;
            player.connection.send(new ClientboundSetCarriedItemPacket(0));
            player.getInventory().clearContent();
            for (EquipmentSlot slot : EquipmentSlot.values()) {
              player.setItemSlot(slot, ItemStack.EMPTY);
            }
            player.removeAllEffects();
            player.setHealth(20.0F);
            // Invulnerability and flight keep the player alive and in place while lightning and
            // storms strike nearby.
            player.getAbilities().invulnerable = true;
            player.getAbilities().mayfly = true;
            player.getAbilities().flying = true;
            player.onUpdateAbilities();
            player.teleportTo(
                level, ARENA.getX() + .5, ARENA.getY(), ARENA.getZ() + .5, 0, 0);
            // Stone floor one block below the arena, 25 by 33 blocks (x -12..12, z -12..20), so
            // the zombie at z+16 also stands on it. UPDATE_ALL updates neighbours and sends the change
            // to clients.
            for (BlockPos pos :
                BlockPos.betweenClosed(
                    ARENA.offset(-12, -1, -12), ARENA.offset(12, -1, 20))) {
              level.setBlock(pos, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
            }
            // Yaw 0 faces +z, so this block six blocks ahead at body height is directly in the
            // player's line of sight for the aimed use.
            level.setBlock(ARENA.offset(0, 1, 6), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
            int column = 0;
            // Slots follow the iteration order of EMTItems.HAMMERS, so the later selections of
            // slots 1 and 2 depend on that order. Each stack is charged with up to 1e5 EU at tier
            // 10, with the transfer limit ignored and not simulated.
            for (var hammer : EMTItems.HAMMERS.values()) {
              ItemStack stack = new ItemStack(hammer.get());
              ElectricItem.manager.charge(stack, 1e5, 10, true, false);
              player.getInventory().setItem(column++, stack);
            }
            // Grants every research entry in the EMT category, then sends the resulting knowledge
            // compound to the client so it sees the same progress.
            for (ResearchItem research :
                ResearchCategories.getResearchList("EMT").research.values()) {
              ResearchProgress.add(player.getPersistentData(), research.key);
            }
            PacketDistributor.sendToPlayer(
                player,
                new ScanPayload(
                    "", player.getPersistentData().getCompound("tc4modern_knowledge")));
          });
    }
    if (total == 2340) {
      // Resolves each hammer's item model and reads its particle sprite; a sprite path of
      // missingno means the texture did not load.
      for (var hammer : EMTItems.HAMMERS.entrySet()) {
        var id =
            mc.getItemRenderer()
                .getModel(new ItemStack(hammer.getValue().get()), mc.level, mc.player, 0)
                .getParticleIcon(ModelData.EMPTY)
                .contents()
                .name();
        if (id.getPath().equals("missingno")) {
          throw new IllegalStateException("Missing hammer icon " + hammer.getKey());
        }
      }
      // A null renderer for an archer entity fails the audit.
      if (mc.getEntityRenderDispatcher()
              .getRenderer(new EntityArcher(EMTEntities.ARCHER.get(), mc.level))
          == null) {
        throw new IllegalStateException("Missing guardian renderer");
      }
      EMT.LOG.info(
          "[emt-client-audit] PASS all3 hammer icons and native snow-golem guardian renderer");
      // Opens the inventory now so the screenshot ten ticks later shows the hotbar hammers.
      mc.setScreen(new InventoryScreen(mc.player));
    }
    if (total == 2350) shot(mc, "hammers_inventory");
    if (total == 2355) mc.player.closeContainer();
    // Uses the item in hotbar slot 0 through the normal client game-mode path, so the server
    // receives a real use packet.
    if (total == 2360) mc.gameMode.useItem(mc.player, InteractionHand.MAIN_HAND);
    if (total == 2363) shot(mc, "mjolnir_aimed_lightning");
    // Runs on the server thread because durability is tracked by the server; damage must be
    // exactly 20 after one use.
    if (total == 2368)
      server.execute(
          () -> {
            ServerPlayer player = server.getPlayerList().getPlayers().getFirst();
            if (player.getMainHandItem().getDamageValue() != 20) {
              throw new IllegalStateException(
                  "Native aimed lightning packet did not consume20durability");
            }
            EMT.LOG.info("[emt-client-audit] PASS native Mjolnir lightning packet/20durability");
          });
    if (total == 2370) mc.player.getInventory().selected = 2;
    if (total == 2375) mc.gameMode.useItem(mc.player, InteractionHand.MAIN_HAND);
    if (total == 2378) {
      shot(mc, "electric_mjolnir_storm");
      // Searches 15 blocks around the player on the client side; only packets from the server can
      // put these entities there, so exactly 4 archers and at least one lightning bolt must be
      // present.
      if (mc.level.getEntitiesOfClass(
                  EntityArcher.class, mc.player.getBoundingBox().inflate(15))
              .size()
          != 4
          || mc.level.getEntitiesOfClass(
                  LightningBolt.class, mc.player.getBoundingBox().inflate(15))
              .isEmpty()) {
        throw new IllegalStateException("Storm guardian/lightning spawn packets missing");
      }
      EMT.LOG.info(
          "[emt-client-audit] PASS real storm packet synchronizes4guardians and lightning");
    }
    if (total == 2382)
      server.execute(
          () -> {
            ServerPlayer player = server.getPlayerList().getPlayers().getFirst();
            // The storm use must leave exactly 25,000 EU on the held stack.
            if (ElectricItem.manager.getCharge(player.getMainHandItem()) != 25_000.0) {
              throw new IllegalStateException("Native storm EU debit");
            }
            var zombie = new Zombie(server.overworld());
            // The zombie stands 16 blocks ahead in +z on the floor, and the player is moved 6 up
            // and 18 back with pitch 20, looking down across the arena toward it.
            zombie.setPos(ARENA.getX() + .5, ARENA.getY(), ARENA.getZ() + 16.5);
            server.overworld().addFreshEntity(zombie);
            player.teleportTo(
                server.overworld(), ARENA.getX() + .5, ARENA.getY() + 6, ARENA.getZ() - 18.0,
                0, 20);
          });
    if (total == 2405) shot(mc, "guardian_archers");
    // Returns the player to the arena centre before the next hammer is used.
    if (total == 2410)
      server.execute(
          () ->
              server
                  .getPlayerList()
                  .getPlayers()
                  .getFirst()
                  .teleportTo(
                      server.overworld(), ARENA.getX() + .5, ARENA.getY(), ARENA.getZ() + .5,
                      0, 0));
    if (total == 2415) mc.player.getInventory().selected = 1;
    if (total == 2420) mc.gameMode.useItem(mc.player, InteractionHand.MAIN_HAND);
    if (total == 2428) {
      shot(mc, "broken_mjolnir_alumentum");
      server.execute(
          () -> {
            ServerPlayer player = server.getPlayerList().getPlayers().getFirst();
            if (player.getMainHandItem().getDamageValue() != 20) {
              throw new IllegalStateException(
                  "Broken relic packet did not consume20durability");
            }
            EMT.LOG.info("[emt-client-audit] PASS native broken relic packet/20durability");
          });
    }
    if (total == 2450) ClientAudit.book(mc, "Mjolnir", 1);
    // Each screenshot follows its book call by 15 ticks.
    if (total == 2465) shot(mc, "book_mjolnir");
    if (total == 2475) ClientAudit.book(mc, "Supercharged Mjolnir", 1);
    if (total == 2490) shot(mc, "book_supercharged_mjolnir");
    if (total == 2505) {
      // The tooltip fails if any line still contains the literal %player% or if no line contains
      // the local player's name.
      ItemStack stack = EMTRecipes.stack("emt:electric_mjolnir");
      List<Component> lines =
          stack.getTooltipLines(
              Item.TooltipContext.of(mc.level), mc.player, TooltipFlag.NORMAL);
      if (lines.stream().anyMatch(line -> line.getString().contains("%player%"))
          || lines.stream()
              .noneMatch(line -> line.getString().contains(mc.player.getName().getString()))) {
        throw new IllegalStateException("Hammer tooltip player substitution");
      }
      EMT.LOG.info("[emt-client-audit] PASS personalized hammer tooltip");
    }
    if (total == 2515) {
      // Closes the open screen and selects slot 0; the 15 to 20 tick gaps before each screenshot
      // let the held-item view settle.
      mc.player.closeContainer();
      mc.player.getInventory().selected = 0;
    }
    if (total == 2530) shot(mc, "mjolnir_held");
    if (total == 2540) mc.player.getInventory().selected = 1;
    if (total == 2560) shot(mc, "tainted_mjolnir_held");
    if (total == 2570) mc.player.getInventory().selected = 2;
    if (total == 2590) shot(mc, "electric_mjolnir_held");
  }
}
