/*
 * Runs a real server to test the industrial wand charger's block entity end to end. A fake player
 * opens its menu, and the block's item handler, reached from above, takes in a wand. Injected EU
 * becomes primal vis on server ticks, and the energy and wand survive a save and load. The second
 * test mines chargers that hold a wand with two tools and compares the dropped items in order.
 * Both tests place the charger with setBlock and then cast the block entity at that position back
 * to TileWandCharger.
 */
package emt.tile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.eugheist.tc4modern.WandData;
import dev.eugheist.tc4modern.api.TC4Addons;

import emt.client.gui.ContainerEMT;
import emt.init.EMTBlocks;
import emt.init.EMTRecipes;

import ic2.core.slot.SlotInvSlot;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.util.FakePlayerFactory;

import org.junit.jupiter.api.Test;

import thaumcraft.api.aspects.Aspect;

/** J25: the industrial wand charger turns EU it is given into vis of every primal in the wand it holds; mined, it gives back itself and its wand. */
class TileWandChargerTest {
    @Test
    void chargerTurnsEUIntoWandVis() {
        MinecraftServer server = Main.startServer();
        ServerLevel level = server.overworld();
        var p = FakePlayerFactory.getMinecraft(level);
        BlockPos at = new BlockPos(0, 100, 0);
        level.setBlock(at, EMTBlocks.block("industrial_wand_charger").defaultBlockState(), 3);
        TileWandCharger c = (TileWandCharger) level.getBlockEntity(at);

        // An empty-hand right click on the block's centre, from the north face, must open the
        // charger's menu. Slot 36 of that menu must be backed by the very same wand slot object
        // the tile owns, not a copy.
        p.gameMode.useItemOn(p, level, ItemStack.EMPTY, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(at), Direction.NORTH, at, false));
        assertTrue(p.containerMenu instanceof ContainerEMT.Wand);
        assertSame(c.wand, ((SlotInvSlot) p.containerMenu.getSlot(36)).invSlot);

        // The block's item handler is looked up with null state and entity, from the top face, as
        // a hopper above would reach it.
        var handler = Capabilities.ItemHandler.BLOCK.getCapability(level, at, null, null, Direction.UP);
        ItemStack stick = new ItemStack(Items.STICK), wand = EMTRecipes.stack("tc4modern:wand");
        // A rejected insert hands back the same stack object, so assertSame proves the stick went
        // nowhere.
        assertSame(stick, handler.insertItem(0, stick, false));
        // An empty remainder means the whole wand went in, and the next line checks that the addon
        // API now sees it as the held wand.
        assertTrue(handler.insertItem(0, wand, false).isEmpty());
        assertSame(c.wand.get(), TC4Addons.heldWand(c));

        // One charge costs 50000 EU and gives one vis (100 centivis) of every primal.
        assertEquals(0, c.injectEnergy(Direction.UP, 60_000, 2048));
        // The 0 returned above means all 60000 EU were taken with nothing left over. One tick then
        // spends 50000 on a charge, which leaves 10000.
        server.tickServer();
        for (Aspect a : Aspect.getPrimalAspects()) assertEquals(100, WandData.get(c.wand.get(), a));
        // 10000 EU is below the 50000 a charge costs, so a second tick spends nothing and the
        // buffer stays at 10000.
        server.tickServer();
        assertEquals(10_000, c.energy);

        // The tile is written with full metadata and read into a fresh object, so energy and the
        // wand's vis must both come back through the saved data.
        var saved = (TileWandCharger) BlockEntity.loadStatic(at, c.getBlockState(), c.saveWithFullMetadata(level.registryAccess()), level.registryAccess());
        assertEquals(c.energy, saved.energy);
        assertEquals(100, WandData.get(saved.wand.get(), Aspect.FIRE));

        // Each primal is topped up to the wand's capacity, so there is no room left for a charge.
        for (Aspect a : Aspect.getPrimalAspects()) WandData.add(c.wand.get(), a, WandData.capacity(c.wand.get()), true);
        c.energy = 99_990;
        // Even with 99990 EU, well above one charge, a full wand is not charged and the call
        // reports false.
        assertFalse(c.chargeWand());
        // Only 10 of the 100 offered fit: 99990 + 10 = 100000, and the remaining 90 come back as
        // leftover, so 100000 is the buffer's ceiling.
        assertEquals(90, c.injectEnergy(Direction.UP, 100, 2048));
        assertEquals(100_000, c.energy);
    }

    @Test
    void minedChargerGivesBackItselfWithAPickaxeAndItsWandAlways() {
        // The wand drops as the block goes, then the charger's loot; a stick is no tool for it.
        ServerLevel level = Main.startServer().overworld();
        Item charger = EMTBlocks.block("industrial_wand_charger").asItem(), wand = EMTRecipes.item("tc4modern:wand");
        // List equality checks order too: the wand must drop before the charger's own item.
        assertEquals(List.of(wand, charger), mine(level, new BlockPos(0, 100, 0), Items.IRON_PICKAXE));
        // Ten blocks away, this charger's pickup box covers x 8 to 13, so it cannot count items
        // dropped by the first charger, whose box covers x -2 to 3.
        assertEquals(List.of(wand), mine(level, new BlockPos(10, 100, 0), Items.STICK));
    }

    /** The items dropped when a survival player holding the tool mines a charger that holds a wand. */
    private static List<Item> mine(ServerLevel level, BlockPos at, Item tool) {
        // The fake player starts empty-handed, and the tool is put in its main hand before it
        // breaks the block.
        var p = FakePlayerFactory.getMinecraft(level);
        level.setBlock(at, EMTBlocks.block("industrial_wand_charger").defaultBlockState(), 3);
        ((TileWandCharger) level.getBlockEntity(at)).wand.put(EMTRecipes.stack("tc4modern:wand"));
        p.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(tool));
        // destroyBlock must report success, or no drops would be collected below.
        assertTrue(p.gameMode.destroyBlock(at));
        // The search box is the block's own cube grown by 2 in every direction, and each dropped
        // entity is reduced to its item type.
        return level.getEntitiesOfClass(ItemEntity.class, new AABB(at).inflate(2)).stream().map(e -> e.getItem().getItem()).toList();
    }
}
