/*
 * For each of two machines, places its block, has the local server player right-click it with an
 * empty hand, and ticks the client so the screen opens. The test then checks that the screen is a
 * GuiEMT and that the client's open menu is the server player's latest one. It renders the screen
 * into a recording GuiGraphics to compare the drawn texts and the first texture drawn, and looks
 * that texture up on the classpath. Closing the container must clear the screen before the next
 * machine reuses the same spot.
 */
package emt.client.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import emt.init.EMTBlocks;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

/** J35: right-clicking the wand charger or the processor shows GuiEMT with its name, the inventory label and its texture. */
class GuiEMTTest {
    @Test
    void machineMenusOpenTheirScreen() {
        Minecraft mc = Main.start();
        ServerPlayer p = PacketDistributor.localPlayer;
        ServerLevel level = mc.getSingleplayerServer().overworld();
        // Maps each block id to its expected title and the file name, without extension, of its
        // texture under textures/guis.
        Map<String, List<String>> machines = Map.of("industrial_wand_charger", List.of("Industrial Wand Charger", "wandcharger"),
            "ethereal_processor", List.of("Ethereal Processor", "etherealmacerator"));
        machines.forEach((name, expected) -> {
            // Both machines share one position; the second setBlock replaces the first machine.
            BlockPos pos = new BlockPos(2, 100, 2);
            level.setBlock(pos, EMTBlocks.block(name).defaultBlockState(), 3);
            // Right-clicks the top face of the block at its centre with an empty main hand.
            p.gameMode.useItemOn(p, level, ItemStack.EMPTY, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
            mc.tick();
            GuiEMT screen = assertInstanceOf(GuiEMT.class, mc.screen);
            assertSame(p.menus.getLast(), mc.player.containerMenu);
            GuiGraphics gfx = new GuiGraphics();
            screen.render(gfx, 0, 0, 0);
            // Exactly two texts are drawn, in this order: the machine's title, then "Inventory".
            assertEquals(List.of(expected.get(0), "Inventory"), gfx.texts.stream().map(GuiGraphics.Text::text).toList());
            // The first image drawn is taken as the screen's background texture.
            ResourceLocation texture = gfx.blits.getFirst().texture();
            assertEquals("textures/guis/" + expected.get(1) + ".png", texture.getPath());
            // Issue 15: the texture the screen names is shipped.
            assertNotNull(getClass().getResource("/assets/" + texture.getNamespace() + "/" + texture.getPath()), texture.toString());
            mc.player.closeContainer();
            assertNull(mc.screen);
        });
    }
}
