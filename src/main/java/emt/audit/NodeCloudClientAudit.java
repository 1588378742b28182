/*
 * Runs a scripted client audit of the portable node and electric cloud, driven by a tick counter:
 * each call to tick compares the count with fixed values from 2615 to 2905 and fires one step per
 * value. Client steps fake input through gameMode, the key mappings and the selected slot. World
 * edits and server-side checks are queued onto the integrated server with server.execute. Each
 * step relies on the ones before it, from setup through node placement, wand drain, Nitor
 * conversion, book pages and sneak removal. A failed check throws IllegalStateException, and each
 * pass writes a tagged log line.
 */
package emt.audit;

import com.mojang.blaze3d.platform.NativeImage;

import dev.eugheist.tc4modern.ResearchProgress;
import dev.eugheist.tc4modern.ScanPayload;
import dev.eugheist.tc4modern.TC4Modern;
import dev.eugheist.tc4modern.WandData;

import emt.EMT;
import emt.init.EMTBlocks;
import emt.init.EMTRecipes;
import emt.tile.TileElectricCloud;
import emt.tile.TilePortableNode;

import ic2.api.item.ElectricItem;

import java.nio.file.Path;

import net.minecraft.client.CameraType;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.protocol.game.ClientboundSetCarriedItemPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.network.PacketDistributor;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.nodes.NodeModifier;
import thaumcraft.api.nodes.NodeType;
import thaumcraft.api.research.ResearchCategories;

/** Real native nodes on blocks, wand use, Nitor interaction, wisps, icons, and book pages. */
public final class NodeCloudClientAudit {
    /**
     * Both spots sit at y 152, four blocks apart on x and one block above y 151, the player's
     * teleport height.
     */
    private static final BlockPos NODE = new BlockPos(0, 152, 110), CLOUD = new BlockPos(4, 152, 110);

    /**
     * Grabs the main render target and writes it to audit/<name>.png under the working directory;
     * try-with-resources frees the native image, and any failure is rethrown unchecked so the
     * audit halts.
     */
    private static void shot(Minecraft mc, String name) {
        try (NativeImage image = Screenshot.takeScreenshot(mc.getMainRenderTarget())) {
            image.writeToFile(Path.of("audit", name + ".png"));
        } catch (Exception e) { throw new RuntimeException(e); }
    }

    /**
     * Aims at the centre of the given face, for example UP on (0,151,110) hits (0.5,152.0,110.5),
     * and routes it through gameMode.useItemOn so the normal client use-item path is exercised.
     */
    private static void click(Minecraft mc, BlockPos pos, Direction face) {
        mc.gameMode.useItemOn(mc.player, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos)
                .add(face.getStepX() * .5, face.getStepY() * .5, face.getStepZ() * .5), face, pos, false));
    }

    /**
     * Steps match by exact equality, so each fires only when tick is called with that exact count,
     * and server is assumed to be the integrated singleplayer server.
     */
    public static void tick(Minecraft mc, int ticks) {
        IntegratedServer server = mc.getSingleplayerServer();
        if (ticks == 2615) {
            mc.player.closeContainer();
            mc.options.setCameraType(CameraType.FIRST_PERSON);
            // Runs on the server thread because it edits the world and the server-side player.
            server.execute(() -> {
                ServerLevel level = server.overworld();
                ServerPlayer player = server.getPlayerList().getPlayers().getFirst();
                player.getInventory().selected = 0;
                // Sets slot 0 on the server and tells the client, so both sides agree on the held
                // portable node before the placement click.
                player.connection.send(new ClientboundSetCarriedItemPacket(0));
                player.getInventory().clearContent();
                player.removeAllEffects();
                for (EquipmentSlot slot : EquipmentSlot.values()) player.setItemSlot(slot, ItemStack.EMPTY);
                player.setItemSlot(EquipmentSlot.HEAD, EMTRecipes.stack("emt:electric_goggles"));
                player.getAbilities().invulnerable = true; player.getAbilities().mayfly = true; player.getAbilities().flying = true; player.onUpdateAbilities();
                player.teleportTo(level, .5, 151, 107, 0, 0);
                // Lays a 21 by 17 stone floor at y 150 (x -8..12, z 102..118) under both test
                // spots.
                for (BlockPos pos : BlockPos.betweenClosed(new BlockPos(-8, 150, 102), new BlockPos(12, 150, 118)))
                    level.setBlock(pos, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
                level.setBlock(NODE, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
                // Clears the node spot and places stone under it, giving the placement click at
                // 2640 a surface to hit.
                level.setBlock(NODE.below(), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
                level.setBlock(CLOUD, TC4Modern.NITOR_BLOCK.get().defaultBlockState(), Block.UPDATE_ALL);
                player.setItemInHand(InteractionHand.MAIN_HAND, EMTRecipes.stack("emt:portable_node"));
                ItemStack battery = EMTRecipes.stack("ic2:advanced_re_battery");
                // Puts 512 EU into the battery at tier 2, ignoring the transfer limit and not
                // simulating; the cloud check at 2735 expects exactly 256 left.
                ElectricItem.manager.charge(battery, 512, 2, true, false);
                player.getInventory().setItem(1, battery);
                player.getInventory().setItem(2, EMTRecipes.stack("tc4modern:wand"));
                // Grants every EMT research and pushes the knowledge compound to the client so the
                // book pages opened from 2790 can show.
                for (var research : ResearchCategories.getResearchList("EMT").research.values()) ResearchProgress.add(player.getPersistentData(), research.key);
                PacketDistributor.sendToPlayer(player, new ScanPayload("", player.getPersistentData().getCompound("tc4modern_knowledge")));
            });
        }
        if (ticks == 2635) {
            for (String itemId : new String[] {"emt:portable_node", "emt:electric_cloud"}) {
                BakedModel model = mc.getItemRenderer().getModel(EMTRecipes.stack(itemId), mc.level, mc.player, 0);
                // A particle icon named missingno means the item model's texture did not resolve.
                if (model.getParticleIcon(ModelData.EMPTY).contents().name().getPath().equals("missingno"))
                    throw new IllegalStateException("Missing special block icon " + itemId);
            }
            EMT.LOG.info("[emt-client-audit] PASS node/cloud icons");
        }
        if (ticks == 2640) click(mc, NODE.below(), Direction.UP);
        if (ticks == 2660) {
            // Reads the client copy of the block entity, so this fails if the type, modifier or
            // aspects were not synchronized, or if the tile is absent.
            if (!(mc.level.getBlockEntity(NODE) instanceof TilePortableNode node) || node.nodeType != NodeType.UNSTABLE
                    || node.reservoir.modifier != NodeModifier.FADING || node.reservoir.aspectsBase.visSize() == 0)
                throw new IllegalStateException("Native portable node placement/type/aspects did not synchronize");
            shot(mc, "portable_node_emt_goggles");
            EMT.LOG.info("[emt-client-audit] PASS real placement packet synchronizes native portable node/aspects");
        }
        // Slot 2 holds the wand; the use key stays down for 20 ticks while the wand draws from the
        // node.
        if (ticks == 2670) { mc.player.getInventory().selected = 2; mc.options.keyUse.setDown(true); mc.gameMode.useItem(mc.player, InteractionHand.MAIN_HAND); }
        if (ticks == 2680) shot(mc, "portable_node_wand_drain");
        if (ticks == 2690) { mc.options.keyUse.setDown(false); mc.gameMode.releaseUsingItem(mc.player); server.execute(() -> {
            ServerPlayer player = server.getPlayerList().getPlayers().getFirst();
            // Passes if at least one primal aspect on the held wand has vis above zero.
            if (Aspect.getPrimalAspects().stream().noneMatch(aspect -> WandData.get(player.getMainHandItem(), aspect) > 0))
                throw new IllegalStateException("Native wand packet failed to drain portable node");
            EMT.LOG.info("[emt-client-audit] PASS native wand packet drains portable node vis");
        }); }
        // Moves the player in front of the Nitor block at z 110 so the north-face click at 2710
        // reaches it with the battery in slot 1.
        if (ticks == 2700) server.execute(() -> server.getPlayerList().getPlayers().getFirst().teleportTo(server.overworld(), 4.5, 151, 107, 0, 0));
        if (ticks == 2705) mc.player.getInventory().selected = 1;
        if (ticks == 2710) click(mc, CLOUD, Direction.NORTH);
        if (ticks == 2735) {
            if (!(mc.level.getBlockEntity(CLOUD) instanceof TileElectricCloud)) throw new IllegalStateException("Electric cloud state not received");
            server.execute(() -> { ServerPlayer player = server.getPlayerList().getPlayers().getFirst();
                // The Nitor block must have become an electric cloud and the battery must hold
                // exactly 256 EU, half of the 512 loaded at setup.
                if (!server.overworld().getBlockState(CLOUD).is(EMTBlocks.ELECTRIC_CLOUD.get()) || ElectricItem.manager.getCharge(player.getMainHandItem()) != 256)
                    throw new IllegalStateException("Native nitor interaction failed or charged wrong EU");
                EMT.LOG.info("[emt-client-audit] PASS native nitor→cloud interaction packet/256EU"); });
        }
        // Repositions the camera so both blocks are in frame for the screenshot at 2780.
        if (ticks == 2750) server.execute(() -> server.getPlayerList().getPlayers().getFirst().teleportTo(server.overworld(), 2.5, 151, 105, 0, 0));
        if (ticks == 2780) {
            TileElectricCloud tile = (TileElectricCloud) mc.level.getBlockEntity(CLOUD);
            // Wisps only appear once the client tile has ticked its effects.
            if (tile.wisps.isEmpty()) throw new IllegalStateException("Cloud client effects not ticking");
            shot(mc, "electric_cloud_and_portable_node");
            EMT.LOG.info("[emt-client-audit] PASS native wisp shader/cloud particles tick");
        }
        // Opens a book entry by title and page index; each screenshot waits 15 to 25 ticks for the
        // page to render.
        if (ticks == 2790) ClientAudit.book(mc, "Portable Node", 1);
        if (ticks == 2815) shot(mc, "book_portable_node");
        if (ticks == 2825) ClientAudit.book(mc, "Electric Cloud", 0);
        if (ticks == 2840) shot(mc, "book_electric_cloud_text");
        if (ticks == 2850) ClientAudit.book(mc, "Electric Cloud", 1);
        if (ticks == 2865) shot(mc, "book_electric_cloud_image");
        // Closes the book, returns to the node and selects slot 0, where the portable node sat
        // before placement.
        if (ticks == 2875) { mc.player.closeContainer(); server.execute(() -> server.getPlayerList().getPlayers().getFirst().teleportTo(server.overworld(), .5, 151, 107, 0, 0)); mc.player.getInventory().selected = 0; }
        if (ticks == 2880) mc.options.keyShift.setDown(true);
        if (ticks == 2890) click(mc, NODE, Direction.NORTH);
        // Sneak is held across the click and released afterwards; the server then requires the
        // node position to be air.
        if (ticks == 2905) { mc.options.keyShift.setDown(false); server.execute(() -> {
            if (!server.overworld().isEmptyBlock(NODE)) throw new IllegalStateException("Native empty-hand sneak packet did not dispose portable node");
            EMT.LOG.info("[emt-client-audit] PASS native shift-empty-hand packet disposes portable node"); }); }
    }
}
