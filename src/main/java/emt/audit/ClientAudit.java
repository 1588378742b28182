/*
 * Drives a scripted client-side audit of the mod inside a single-player game, switched on by a
 * system property. A client tick handler counts steps and, at fixed step numbers, queues world
 * setup and player changes on the integrated server thread. The client then checks models,
 * textures and server results, and saves screenshots. Each server step runs some steps before the
 * client step that reads its result, so the change can reach the client before it is inspected or
 * captured. Machine positions recorded during setup are shared with the GUI-opening helper, any
 * failed check throws from the tick handler, and the client stops itself once the schedule ends.
 */
package emt.audit;

import com.mojang.blaze3d.platform.InputConstants;
import com.mojang.blaze3d.platform.NativeImage;

import dev.eugheist.tc4modern.ElementalToolsClient;
import dev.eugheist.tc4modern.EssentiaDevices;
import dev.eugheist.tc4modern.ResearchProgress;
import dev.eugheist.tc4modern.ScanPayload;
import dev.eugheist.tc4modern.ThaumonomiconMenu;
import dev.eugheist.tc4modern.ThaumonomiconScreen;
import dev.eugheist.tc4modern.api.AspectContainers;

import emt.EMT;
import emt.init.EMTBlocks;
import emt.init.EMTItems;
import emt.init.EMTRecipes;
import emt.item.armor.ItemInfusedChestplate;
import emt.tile.TileEssentiaGenerator;
import emt.tile.TileEtherealProcessor;
import emt.tile.TileWandCharger;

import ic2.api.item.ElectricItem;
import ic2.api.item.IElectricItem;
import ic2.core.IHasGui;
import ic2.core.jei.IC2JeiPlugin;
import ic2.core.ref.Ic2Items;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.CameraType;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.network.PacketDistributor;

import thaumcraft.api.research.ResearchCategories;
import thaumcraft.api.research.ResearchItem;

/**
 * Subscribed only on the client distribution, so the tick handler is never registered on a
 * dedicated server.
 */
@EventBusSubscriber(modid = "emt", value = Dist.CLIENT)
public class ClientAudit {
    /**
     * The audit runs only when the JVM is started with emt.audit set to exactly "client"; any
     * other value, or none, makes every tick return at once.
     */
    private static final boolean ON = "client".equals(System.getProperty("emt.audit"));
    /**
     * Shared step counter, incremented before every comparison, so a start of 1039 makes the first
     * counted step 1040. Steps that read positions need step 30 to have run in the same session.
     */
    private static int tick = Integer.getInteger("emt.audit.start", 0);
    /**
     * Origin of the test area: setup lays a stone floor one block below it and places machines
     * outward from it.
     */
    private static final BlockPos BASE = new BlockPos(0, 150, 0);
    /**
     * Machine key to placed position, filled at step 30 in EMTBlocks.MACHINES iteration order;
     * open() looks positions up by that key.
     */
    private static final Map<String, BlockPos> positions = new LinkedHashMap<>();

    /**
     * Captures the main render target as of the last rendered frame and writes audit/<name>.png
     * under the working directory, creating the folder when needed. Any failure is rethrown
     * unchecked, so it surfaces from the tick handler at the failing shot.
     */
    private static void shot(Minecraft mc, String name) {
        try {
            Files.createDirectories(Path.of("audit"));
            try (NativeImage image = Screenshot.takeScreenshot(mc.getMainRenderTarget())) {
                image.writeToFile(Path.of("audit", name + ".png"));
            }
        } catch (Exception e) { throw new RuntimeException(e); }
    }

    /**
     * Queued on the server thread, it moves the first player to the block's x centre, one block up
     * and three blocks north. Yaw 0 faces south toward the machine. It then opens the tile's
     * container menu and writes the block position into the menu buffer so the client side can
     * find the same tile. The block entity must implement IHasGui or the cast throws.
     */
    private static void open(Minecraft mc, String name) {
        IntegratedServer server = mc.getSingleplayerServer();
        server.execute(() -> {
            ServerPlayer p = server.getPlayerList().getPlayers().getFirst();
            BlockPos pos = positions.get(name);
            p.teleportTo(server.overworld(), pos.getX() + .5, pos.getY() + 1, pos.getZ() - 3, 0, 20);
            IHasGui gui = (IHasGui) server.overworld().getBlockEntity(pos);
            p.openMenu(new SimpleMenuProvider((id, inv, actor) -> gui.getGuiContainer(id, inv), Component.empty()), b -> b.writeBlockPos(pos));
        });
    }

    /**
     * Opens a fresh Thaumonomicon screen and jumps straight to a page of one research entry by
     * calling the screen's private auditOpen through reflection. The research is looked up by its
     * key string, and any reflective or lookup failure is rethrown unchecked.
     */
    static void book(Minecraft mc, String research, int page) {
        try {
            ThaumonomiconScreen screen = new ThaumonomiconScreen(new ThaumonomiconMenu(0, mc.player.getInventory()), mc.player.getInventory(), Component.empty());
            mc.setScreen(screen);
            var method = ThaumonomiconScreen.class.getDeclaredMethod("auditOpen", ResearchItem.class, int.class);
            method.setAccessible(true);
            method.invoke(screen, ResearchCategories.getResearch(research), page);
        } catch (Exception e) { throw new RuntimeException(e); }
    }

    /**
     * Runs after every client tick. It returns early until both a player and an integrated server
     * exist, so the counter only advances in a loaded single-player world.
     */
    @SubscribeEvent static void tick(ClientTickEvent.Post e) {
        if (!ON) return;
        Minecraft mc = Minecraft.getInstance();
        if (mc.player == null || mc.getSingleplayerServer() == null) return;
        tick++;
        IntegratedServer server = mc.getSingleplayerServer();
        // Logs each hundredth step, such as 100 and 200, so the log shows how far the schedule
        // got.
        if (tick % 100 == 0) EMT.LOG.info("[emt-client-audit] tick {}", tick);
        // Step 30 builds the stage on the server: creative flight, day time 6000 and clear
        // weather. It lays a stone floor at y 149 across x -4..32 and z -4..24, clears the air
        // seven blocks above it, and discards dropped items in that box.
        if (tick == 30) server.execute(() -> {
            ServerLevel l = server.overworld();
            ServerPlayer p = server.getPlayerList().getPlayers().getFirst();
            p.setGameMode(GameType.CREATIVE);
            p.getAbilities().flying = true;
            p.onUpdateAbilities();
            l.setDayTime(6000);
            l.setWeatherParameters(6000, 0, false, false);
            for (BlockPos pos : BlockPos.betweenClosed(BASE.offset(-4, -1, -4), BASE.offset(32, -1, 24)))
                l.setBlock(pos, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
            for (BlockPos pos : BlockPos.betweenClosed(BASE.offset(-4, 0, -4), BASE.offset(32, 6, 24)))
                l.setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            // atLowerCornerOf gives block corners, so the box runs at least one past the cleared range
            // on each max side to cover those whole blocks.
            l.getEntitiesOfClass(ItemEntity.class, new AABB(Vec3.atLowerCornerOf(BASE.offset(-4, -1, -4)), Vec3.atLowerCornerOf(BASE.offset(33, 8, 25)))).forEach(Entity::discard);
            // Placement index: machines go in rows of seven, 4 blocks apart in x and 5 in z, so n
            // = 9 lands at BASE + (8, 0, 5).
            int n = 0;
            for (var entry : EMTBlocks.MACHINES.entrySet()) {
                BlockPos pos = BASE.offset(n % 7 * 4, 0, n / 7 * 5);
                l.setBlock(pos, entry.getValue().get().defaultBlockState(), Block.UPDATE_ALL);
                positions.put(entry.getKey(), pos);
                BlockEntity tile = l.getBlockEntity(pos);
                // Each generator gets a jar two blocks above it filled with 64 of the generator's
                // own aspect.
                if (tile instanceof TileEssentiaGenerator g) {
                    l.setBlock(pos.above(2), EssentiaDevices.JAR.get().defaultBlockState(), Block.UPDATE_ALL);
                    AspectContainers.find(l, pos.above(2)).add(g.aspect, 64);
                }
                // The charger gets a wand and 100000 energy and the processor 8 raw iron, so their
                // slots are filled when their GUIs are captured at steps 175 and 210.
                if (tile instanceof TileWandCharger w) { w.wand.put(EMTRecipes.stack("tc4modern:wand")); w.energy = 100_000; }
                if (tile instanceof TileEtherealProcessor proc) proc.input.put(new ItemStack(Items.RAW_IRON, 8));
                n++;
            }
            // Parks the player north of the grid at z -10, facing south and pitched down 16
            // degrees, for the panels shot at step 110.
            p.teleportTo(l, 12, 154, -10, 0, 16);
            p.getInventory().clearContent();
            int i = 0;
            for (var item : EMTItems.MATERIALS.values())
                p.getInventory().setItem(i++, new ItemStack(item.get()));
            // Grants every EMT-category research in the player's persistent data, then sends the
            // knowledge compound to the client in a ScanPayload so the later book and browser
            // steps have it there.
            for (var r : ResearchCategories.getResearchList("EMT").research.values()) ResearchProgress.add(p.getPersistentData(), r.key);
            PacketDistributor.sendToPlayer(p, new ScanPayload("", p.getPersistentData().getCompound("tc4modern_knowledge")));
        });
        // Step 110 checks, for every placed machine, the model quads of the unsided list and all
        // six faces. Any quad using the missingno sprite throws before the panels screenshot is
        // taken.
        if (tick == 110) {
            for (var entry : EMTBlocks.MACHINES.entrySet()) {
                BlockPos pos = positions.get(entry.getKey());
                BlockState state = mc.level.getBlockState(pos);
                for (Direction side : new Direction[] { null, Direction.UP, Direction.DOWN, Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST })
                    for (var quad : mc.getBlockRenderer().getBlockModel(state).getQuads(state, side, RandomSource.create()))
                        if (quad.getSprite().contents().name().getPath().equals("missingno"))
                            throw new IllegalStateException("Missing EMT texture " + entry.getKey());
            }
            EMT.LOG.info("[emt-client-audit] PASS all28 block models have textures");
            shot(mc, "panels");
        }
        // Moves the player into the grid at z 8, pitched down 25 degrees, for the generators shot
        // 25 steps later.
        if (tick == 120) server.execute(() -> server.getPlayerList().getPlayers().getFirst().teleportTo(server.overworld(), 12, 154, 8, 0, 25));
        if (tick == 145) shot(mc, "generators");
        // Each GUI cycle opens the menu, waits 20 steps for the server reply and the screen to
        // render, captures it, then closes it before the next cycle.
        if (tick == 155) open(mc, "industrial_wand_charger");
        if (tick == 175) shot(mc, "gui_wand_charger");
        if (tick == 180) mc.player.closeContainer();
        if (tick == 190) open(mc, "ethereal_processor");
        if (tick == 210) shot(mc, "gui_ethereal_processor");
        if (tick == 215) mc.player.closeContainer();
        // Step 225 opens the research browser on the EMT category at offset (-4, -5) for the shot
        // at 240.
        if (tick == 225) {
            ThaumonomiconScreen screen = new ThaumonomiconScreen(new ThaumonomiconMenu(0, mc.player.getInventory()), mc.player.getInventory(), Component.empty());
            mc.setScreen(screen);
            screen.auditBrowser("EMT", -4, -5);
        }
        if (tick == 240) shot(mc, "research_solars");
        // Each book step opens a page, then the capture follows 15 steps later.
        if (tick == 250) book(mc, "Compressed Solars", 0);
        if (tick == 265) shot(mc, "book_compressed_text");
        if (tick == 275) book(mc, "Compressed Solars", 2);
        if (tick == 290) shot(mc, "book_compressed_recipes");
        if (tick == 300) book(mc, "Potentia Generator", 0);
        if (tick == 315) shot(mc, "book_potentia");
        if (tick == 325) book(mc, "Water Infused Solar Panels", 0);
        if (tick == 340) shot(mc, "book_water_solar");
        // JEI steps run only when JEI is loaded. A false result from showForAudit for the
        // macerator throws, and the screen it opens is captured at 365 and closed at 380.
        if (tick == 350 && ModList.get().isLoaded("jei")) {
            if (!IC2JeiPlugin.showForAudit("macerator")) throw new IllegalStateException("Missing IC2 JEI runtime");
            EMT.LOG.info("[emt-client-audit] PASS JEI combined runtime");
        }
        if (tick == 365 && ModList.get().isLoaded("jei")) {
            shot(mc, "jei_machine_recipes");
        }
        if (tick == 380) mc.player.closeContainer();
        // Step 390 switches to survival but keeps flight allowed, so the player stays airborne. It
        // fills slots from 0 with every tool, each charged by requesting Double.MAX_VALUE at tier
        // 10 with the transfer limit ignored.
        if (tick == 390) server.execute(() -> {
            ServerPlayer p = server.getPlayerList().getPlayers().getFirst();
            p.setGameMode(GameType.SURVIVAL);
            p.getAbilities().mayfly = true;
            p.getAbilities().flying = true;
            p.onUpdateAbilities();
            p.getInventory().clearContent();
            int i = 0;
            for (var item : EMTItems.TOOLS.values()) {
                ItemStack stack = new ItemStack(item.get());
                ElectricItem.manager.charge(stack, Double.MAX_VALUE, 10, true, false);
                p.getInventory().setItem(i++, stack);
            }
        });
        // Step 405 fails on any tool whose item model particle icon is missingno, then opens the
        // inventory for the shot at 420.
        if (tick == 405) {
            for (var entry : EMTItems.TOOLS.entrySet()) {
                ItemStack stack = new ItemStack(entry.getValue().get());
                BakedModel model = mc.getItemRenderer().getModel(stack, mc.level, mc.player, 0);
                if (model.getParticleIcon(ModelData.EMPTY).contents().name().getPath().equals("missingno"))
                    throw new IllegalStateException("Missing tool icon " + entry.getKey());
            }
            EMT.LOG.info("[emt-client-audit] PASS all10 tool icons");
            mc.setScreen(new InventoryScreen(mc.player));
        }
        if (tick == 420) shot(mc, "tools_inventory");
        if (tick == 425) mc.player.closeContainer();
        if (tick == 430) book(mc, "Thaumium Drill", 0);
        if (tick == 445) shot(mc, "book_thaumium_drill");
        if (tick == 455) book(mc, "Drill of the Rockbreaker", 0);
        if (tick == 470) shot(mc, "book_rockbreaker");
        if (tick == 480) book(mc, "Diamond Omnitool", 0);
        if (tick == 495) shot(mc, "book_diamond_omnitool");
        if (tick == 500) mc.player.closeContainer();
        // Step 505 builds a stone wall 7 wide and 5 high at z 30 with a diamond ore one block
        // behind it at z 31. It hands the player a rockbreaker_drill charged with 10000 EU at tier
        // 3 and places the player at z 25 facing the wall.
        if (tick == 505) server.execute(() -> {
            ServerLevel l = server.overworld();
            ServerPlayer p = server.getPlayerList().getPlayers().getFirst();
            for (int x = -3; x <= 3; x++) for (int y = 0; y < 5; y++) l.setBlock(BASE.offset(x, y, 30), Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
            l.setBlock(BASE.offset(0, 2, 31), Blocks.DIAMOND_ORE.defaultBlockState(), Block.UPDATE_ALL);
            ItemStack tool = new ItemStack(EMTItems.TOOLS.get("rockbreaker_drill").get());
            ElectricItem.manager.charge(tool, 10000, 3, true, false);
            p.setItemInHand(InteractionHand.MAIN_HAND, tool);
            p.teleportTo(l, .5, 151, 25, 0, 0);
        });
        // Step 530 sneak-uses the held drill on the north face of the wall block two above the
        // floor. The charge must drop from 10000 to exactly 9000, meaning the server took 1000 EU
        // for the scan. Sneak is released afterwards.
        if (tick == 530) server.execute(() -> {
            ServerPlayer p = server.getPlayerList().getPlayers().getFirst();
            p.setShiftKeyDown(true);
            BlockPos pos = BASE.offset(0, 2, 30);
            p.getMainHandItem().useOn(new UseOnContext(p, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.NORTH, pos, false)));
            p.setShiftKeyDown(false);
            if (ElectricItem.manager.getCharge(p.getMainHandItem()) != 9000) throw new IllegalStateException("Ore scan EU payment");
            EMT.LOG.info("[emt-client-audit] PASS ore scan server payment");
        });
        // Reads the private static until field by reflection. A value earlier than the current
        // time in milliseconds means the scan packet never moved it forward, and that fails the
        // run before the scan screenshot.
        if (tick == 545) {
            try {
                var field = ElementalToolsClient.class.getDeclaredField("until");
                field.setAccessible(true);
                if (field.getLong(null) < System.currentTimeMillis()) throw new IllegalStateException("Ore scan packet not received");
            } catch (ReflectiveOperationException ex) { throw new RuntimeException(ex); }
            EMT.LOG.info("[emt-client-audit] PASS ore scan packet starts native renderer");
            shot(mc, "rockbreaker_scan");
        }
        // Step 565 checks each armor item's icon for missingno. It then resolves the worn texture
        // for the material's first layer and fails if the resource manager has no such resource.
        if (tick == 565) {
            for (var entry : EMTItems.ARMOR.entrySet()) {
                ItemStack stack = new ItemStack(entry.getValue().get());
                BakedModel model = mc.getItemRenderer().getModel(stack, mc.level, mc.player, 0);
                if (model.getParticleIcon(ModelData.EMPTY).contents().name().getPath().equals("missingno"))
                    throw new IllegalStateException("Missing armor icon " + entry.getKey());
                ArmorItem item = (ArmorItem) stack.getItem();
                var path = item.getArmorTexture(stack, mc.player, item.getEquipmentSlot(), item.getMaterial().value().layers().getFirst(), false);
                if (mc.getResourceManager().getResource(path).isEmpty()) throw new IllegalStateException("Missing armor texture " + path);
            }
            EMT.LOG.info("[emt-client-audit] PASS all12 armor icons and worn textures");
        }
        // Step 570 lays a fresh floor over z 42..60, centres the player on it at z 50.5 and
        // empties the inventory.
        if (tick == 570) server.execute(() -> {
            ServerLevel l = server.overworld();
            ServerPlayer p = server.getPlayerList().getPlayers().getFirst();
            for (BlockPos pos : BlockPos.betweenClosed(BASE.offset(-8, -1, 42), BASE.offset(8, -1, 60)))
                l.setBlock(pos, Blocks.STONE.defaultBlockState(), Block.UPDATE_ALL);
            p.teleportTo(l, .5, 151, 50.5, 0, 0);
            p.getInventory().clearContent();
        });
        // Every 25 steps from 580 through 855, index (tick - 580) / 25 runs 0 to 11 and picks the
        // armor key at that position in EMTItems.ARMOR order; step 630, for example, gives index
        // 2. All slots are emptied first so only that piece is worn, and the camera moves to third
        // person.
        if (tick >= 580 && tick < 880 && (tick - 580) % 25 == 0) {
            int index = (tick - 580) / 25;
            String name = new ArrayList<>(EMTItems.ARMOR.keySet()).get(index);
            server.execute(() -> {
                ServerPlayer p = server.getPlayerList().getPlayers().getFirst();
                for (EquipmentSlot slot : EquipmentSlot.values()) p.setItemSlot(slot, ItemStack.EMPTY);
                ItemStack stack = new ItemStack(EMTItems.ARMOR.get(name).get());
                if (stack.getItem() instanceof IElectricItem) ElectricItem.manager.charge(stack, Double.MAX_VALUE, 10, true, false);
                p.setItemSlot(((ArmorItem) stack.getItem()).getEquipmentSlot(), stack);
            });
            mc.options.setCameraType(CameraType.THIRD_PERSON_BACK);
        }
        // The matching shot comes 15 steps after each equip and uses the same key order for its
        // name, so step 645 captures index 2, equipped at 630.
        if (tick >= 595 && tick < 895 && (tick - 595) % 25 == 0)
            shot(mc, "armor_" + new ArrayList<>(EMTItems.ARMOR.keySet()).get((tick - 595) / 25));
        // Every 30 steps from 890 through 980, attachment 1 to 4 selects the IC2 electric jetpack,
        // then thaumium, nano and quantum wings. Each time a freshly charged infused quantum
        // chestplate replaces the worn one, and the module is held in the main hand and attached
        // to it.
        if (tick >= 890 && tick < 1010 && (tick - 890) % 30 == 0) {
            int attachment = (tick - 890) / 30 + 1;
            server.execute(() -> {
                ServerPlayer p = server.getPlayerList().getPlayers().getFirst();
                ItemStack chest = new ItemStack(EMTItems.ARMOR.get("infused_quantum_chestplate").get());
                ElectricItem.manager.charge(chest, Double.MAX_VALUE, 10, true, false);
                p.setItemSlot(EquipmentSlot.CHEST, chest);
                ItemStack stack = attachment == 1 ? new ItemStack(Ic2Items.ELECTRIC_JETPACK.get())
                    : new ItemStack(EMTItems.ARMOR.get(switch (attachment) { case 2 -> "thaumium_wings"; case 3 -> "nano_wings"; default -> "quantum_wings"; }).get());
                // The 7777.5 EU charge is what step 1060 checks after detaching, so it must
                // survive the attach and detach round trip.
                if (stack.getItem() instanceof IElectricItem) ElectricItem.manager.charge(stack, 7777.5, 10, true, false);
                stack.set(DataComponents.CUSTOM_NAME, Component.literal("Preserved module"));
                p.setItemInHand(InteractionHand.MAIN_HAND, stack);
                if (!ItemInfusedChestplate.attach(p, chest)) throw new IllegalStateException("Client armor attachment failed");
            });
        }
        // Shots come 20 steps after each attachment and are numbered 1 to 4 to match it.
        if (tick >= 910 && tick < 1030 && (tick - 910) % 30 == 0)
            shot(mc, "armor_infused_attachment_" + ((tick - 910) / 30 + 1));
        // Step 1040 holds sneak and queues a click on the Z key, so the detach goes through the
        // client's own key handling and its packet instead of a direct server call.
        if (tick == 1040) {
            mc.options.keyShift.setDown(true);
            KeyMapping.click(InputConstants.Type.KEYSYM.getOrCreate(InputConstants.KEY_Z));
        }
        // Step 1060 releases sneak and checks on the server that the chestplate reports attachment
        // 0. The hand must hold the quantum wings, the last module attached at step 980, still at
        // exactly 7777.5 EU.
        if (tick == 1060) {
            mc.options.keyShift.setDown(false);
            server.execute(() -> {
                ServerPlayer p = server.getPlayerList().getPlayers().getFirst();
                ItemStack chest = p.getItemBySlot(EquipmentSlot.CHEST);
                if (ItemInfusedChestplate.attachment(chest) != 0 || !p.getMainHandItem().is(EMTItems.ARMOR.get("quantum_wings").get())
                    || ElectricItem.manager.getCharge(p.getMainHandItem()) != 7777.5)
                    throw new IllegalStateException("Z detach packet failed to return original module");
                EMT.LOG.info("[emt-client-audit] PASS real Z key detach packet preserves module EU");
            });
        }
        if (tick == 1080) {
            mc.options.setCameraType(CameraType.FIRST_PERSON);
            book(mc, "Infused Quantum Armor", 0);
        }
        if (tick == 1095) shot(mc, "book_infused_chestplate");
        // The other audit classes receive the same counter on every step.
        FocusClientAudit.tick(mc, tick);
        RingsClientAudit.tick(mc, tick);
        HammerClientAudit.tick(mc, tick);
        NodeCloudClientAudit.tick(mc, tick);
        UUClientAudit.tick(mc, tick);
        // The chainsaw audit runs at 3102 and the jetpack audit at 3150, after any open screen is
        // cleared. DONE is logged at 3170, and from 3175 on every step asks the client to stop.
        if (tick == 3102) ChainsawClientAudit.run(mc);
        if (tick == 3150) { mc.setScreen(null); JetpackClientAudit.run(mc); }
        if (tick == 3170) EMT.LOG.info("[emt-client-audit] DONE");
        if (tick >= 3175) mc.stop();
    }
}
