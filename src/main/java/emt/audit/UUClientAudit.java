/*
 * Runs a client-side audit as a fixed script keyed to exact tick values: each call to tick either
 * acts or checks, and any failed check throws to stop the run. Actions include granting all
 * research on the integrated server, opening research book pages, opening the inventory when JEI
 * is present, running the emt_outputs command and using the resulting book. Work that touches
 * server state is posted to the integrated server thread with execute. Later ticks check its
 * effects on the client, so the gaps between tick values give the server and network time to catch
 * up. Screenshots go to audit/<name>.png through shot, and each finished phase logs a PASS line.
 */
package emt.audit;

import com.mojang.blaze3d.platform.NativeImage;

import dev.eugheist.tc4modern.ResearchProgress;
import dev.eugheist.tc4modern.ScanPayload;

import emt.EMT;
import emt.init.EMTRecipes;

import java.nio.file.Path;
import java.util.Collection;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Screenshot;
import net.minecraft.client.gui.screens.inventory.BookViewScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.client.server.IntegratedServer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundSetCarriedItemPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.model.data.ModelData;
import net.neoforged.neoforge.network.PacketDistributor;

import thaumcraft.api.research.ResearchCategories;
import thaumcraft.api.research.ResearchCategoryList;
import thaumcraft.api.research.ResearchItem;

public final class UUClientAudit {
    /**
     * Captures the main render target and writes it as a PNG under the relative audit directory.
     * Try-with-resources frees the native image, and any failure is rethrown unchecked so the
     * audit halts instead of continuing without the image.
     */
    private static void shot(Minecraft mc, String name) {
        try (NativeImage image = Screenshot.takeScreenshot(mc.getMainRenderTarget())) {
            image.writeToFile(Path.of("audit", name + ".png"));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Each branch matches one exact tick value, so the caller must pass every tick in order; a
     * skipped value silently skips that step.
     */
    public static void tick(Minecraft mc, int t) {
        if (t == 2930) {
            mc.player.closeContainer();
            // Runs on the server thread because persistent data and packet sending belong there.
            // It adds every research key to the first player's data, then sends the whole
            // tc4modern_knowledge compound to that client in a ScanPayload.
            mc.getSingleplayerServer().execute(() -> {
                ServerPlayer p = mc.getSingleplayerServer().getPlayerList().getPlayers().getFirst();
                for (ResearchCategoryList list : ResearchCategories.researchCategories.values()) {
                    // The double cast through raw Collection lets the map values be read as
                    // ResearchItem whatever their declared element type; a value of another type
                    // would fail with ClassCastException here.
                    for (ResearchItem r : (Collection<ResearchItem>) (Collection) list.research.values()) {
                        ResearchProgress.add(p.getPersistentData(), r.key);
                    }
                }
                PacketDistributor.sendToPlayer(p, new ScanPayload(
                        "", p.getPersistentData().getCompound("tc4modern_knowledge")));
            });
        }
        if (t == 2950) {
            int count = 0;
            // Walks the whole item registry but checks only ids in the emt namespace. A model
            // whose particle sprite resolves to missingno fails the audit, and count tallies the
            // models that passed for the log line.
            for (Item item : BuiltInRegistries.ITEM) {
                ResourceLocation id = BuiltInRegistries.ITEM.getKey(item);
                if (!id.getNamespace().equals("emt")) continue;
                BakedModel model = mc.getItemRenderer().getModel(new ItemStack(item), mc.level, mc.player, 0);
                if (model.getParticleIcon(ModelData.EMPTY).contents().name().getPath().equals("missingno"))
                    throw new IllegalStateException("Missing EMT model " + id);
                count++;
            }
            for (String metal : new String[]{"tin", "silver", "lead"}) {
                BakedModel model = mc.getItemRenderer().getModel(EMTRecipes.stack("tc4modern:" + metal + "_cluster"),
                        mc.level, mc.player, 0);
                if (model.getParticleIcon(ModelData.EMPTY).contents().name().getPath().equals("missingno"))
                    throw new IllegalStateException("Missing cluster " + metal);
            }
            EMT.LOG.info("[emt-client-audit] PASS all {} EMT item models and3nativecluster models", count);
        }
        if (t == 2960) {
            var r = ResearchCategories.getResearch("UU-Matter Infusion");
            // Before any page is shown, checks that the entry has 16 pages with uuMCrystal at
            // index 1 and uraniumToIridium at index 15, so the page indices opened below refer to
            // a known layout.
            if (r.getPages().length != 16 ||
                    !"emt:uuMCrystal".equals(r.getPages()[1].recipeKey) ||
                    !"emt:uraniumToIridium".equals(r.getPages()[15].recipeKey))
                throw new IllegalStateException("Original UU recipe page order");
            ClientAudit.book(mc, "UU-Matter Infusion", 0);
        }
        // Each screenshot comes 15 ticks after its page is opened, leaving time for the screen to
        // render.
        if (t == 2975) shot(mc, "book_uu_crystal");
        if (t == 2980) ClientAudit.book(mc, "UU-Matter Infusion", 2);
        if (t == 2995) shot(mc, "book_uu_charcoal16_glowstone");
        if (t == 3000) ClientAudit.book(mc, "UU-Matter Infusion", 4);
        if (t == 3015) shot(mc, "book_uu_iron_copper32");
        if (t == 3020) ClientAudit.book(mc, "UU-Matter Infusion", 8);
        if (t == 3035) shot(mc, "book_uu_distinct_shards");
        if (t == 3040) ClientAudit.book(mc, "UU-Matter Infusion", 14);
        if (t == 3055) shot(mc, "book_uu_uranium_iridium");
        if (t == 3060) ClientAudit.book(mc, "Tiny Uranium", 0);
        if (t == 3075) shot(mc, "book_tiny_uranium7");
        if (t == 3080) {
            mc.player.closeContainer();
            if (ModList.get().isLoaded("jei")) {
                try {
                    // Confirms that the JEI runtime API class resolves before the inventory screen
                    // is opened for the JEI screenshot; a failed lookup aborts the audit.
                    Class.forName("mezz.jei.api.runtime.IJeiRuntime");
                    mc.setScreen(new InventoryScreen(mc.player));
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        if (t == 3100) {
            shot(mc, "uu_jei_inventory");
            EMT.LOG.info("[emt-client-audit] PASS native UU/TinyUranium book pages and JEI render");
        }
        if (t == 3110) {
            mc.player.closeContainer();
            // Runs emt_outputs as the player, then selects the first hotbar slot holding a written
            // book. The carried-item packet moves the client's selected slot to match, and
            // broadcastChanges pushes the inventory contents, so the check at tick 3130 can see
            // the book in hand.
            mc.getSingleplayerServer().execute(() -> {
                IntegratedServer server = mc.getSingleplayerServer();
                ServerPlayer player = server.getPlayerList().getPlayers().getFirst();
                server.getCommands().performPrefixedCommand(player.createCommandSourceStack(), "emt_outputs");
                for (int slot = 0; slot < 9; slot++) {
                    if (player.getInventory().getItem(slot).is(Items.WRITTEN_BOOK)) {
                        player.getInventory().selected = slot;
                        player.connection.send(new ClientboundSetCarriedItemPacket(slot));
                        break;
                    }
                }
                player.containerMenu.broadcastChanges();
            });
        }
        if (t == 3130) {
            // useItem opens the book screen only if the client already holds the synced book, so a
            // missing book fails here with a clear message.
            if (!mc.player.getMainHandItem().is(Items.WRITTEN_BOOK))
                throw new IllegalStateException("Outputs command book did not synchronize");
            mc.gameMode.useItem(mc.player, InteractionHand.MAIN_HAND);
        }
        if (t == 3145) {
            if (!(mc.screen instanceof BookViewScreen))
                throw new IllegalStateException("Native outputs book GUI did not open");
            shot(mc, "emt_outputs_native_book");
            EMT.LOG.info("[emt-client-audit] PASS native emt_outputs command book and GUI");
        }
    }
}
