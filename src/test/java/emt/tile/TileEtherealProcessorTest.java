/*
 * Tests the ethereal processor both directly, through its face rules, slot holders and
 * processTick, and through the block, via the item-handler capability and a player's click. The
 * first test lets server ticks finish one job with a certain bonus, fills the output to show that
 * a full slot halts work, then saves and reloads to see that progress and slots survive. Every
 * config value set here is put back with loadDefaults so later code sees the defaults.
 */
package emt.tile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import emt.client.gui.ContainerEMT;
import emt.init.EMTBlocks;
import emt.init.EMTRecipes;
import emt.util.EMTConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.util.FakePlayerFactory;

import org.junit.jupiter.api.Test;

/** J26: the ethereal processor doubles smelting, may add a nugget, waits for room, works sided and saves. */
class TileEtherealProcessorTest {
    @Test
    void processorDoublesSmeltingWithBonusAndKeepsItsWork() {
        MinecraftServer server = Main.startServer();
        ServerLevel level = server.overworld();
        BlockPos at = new BlockPos(0, 100, 0);
        level.setBlock(at, EMTBlocks.block("ethereal_processor").defaultBlockState(), 3);
        TileEtherealProcessor proc = (TileEtherealProcessor) level.getBlockEntity(at);

        // Only smeltable, unforbidden items go in, and only from the top; outputs leave below, the bonus also at the sides.
        ItemStack ore = new ItemStack(Items.RAW_IRON);
        // Slot 0 accepts raw iron only from the top.
        assertTrue(proc.canPlaceItemThroughFace(0, ore, Direction.UP));
        assertFalse(proc.canPlaceItemThroughFace(0, ore, Direction.NORTH));
        // Sticks have no smelting result; cobblestone smelts but is still refused.
        assertFalse(proc.canPlaceItemThroughFace(0, new ItemStack(Items.STICK), Direction.UP));
        assertFalse(proc.canPlaceItemThroughFace(0, new ItemStack(Items.COBBLESTONE), Direction.UP));
        // Slot 2 leaves only downward; slot 1 may also leave through a side.
        assertTrue(proc.canTakeItemThroughFace(2, ItemStack.EMPTY, Direction.DOWN));
        assertFalse(proc.canTakeItemThroughFace(2, ItemStack.EMPTY, Direction.NORTH));
        assertTrue(proc.canTakeItemThroughFace(1, ItemStack.EMPTY, Direction.NORTH));

        // The server's own ticks run the machine; a bonus chance of 1 in 1 always gives the nugget.
        proc.input.put(new ItemStack(Items.RAW_IRON, 2));
        // A bonus chance of 1 makes the nugget certain for this run.
        EMTConfig.BONUS_CHANCE.set(1);
        // Exactly one processing time of ticks finishes one of the two raw iron.
        for (int i = 0; i < EMTConfig.PROCESS_TICKS.get(); i++) server.tickServer();
        EMTConfig.SPEC.loadDefaults();
        // One raw iron is left, having made two ingots and one nugget.
        assertEquals(1, proc.input.get().getCount());
        assertTrue(proc.output.get().is(Items.IRON_INGOT) && proc.output.get().getCount() == 2);
        assertTrue(proc.bonus.get().is(EMTRecipes.item("tc4modern:thaumium_nugget")));

        // 63 ingots leave room for only one, so the two-ingot result can't fit.
        proc.output.put(new ItemStack(Items.IRON_INGOT, 63));
        // The blocked tick reports false and leaves input and progress untouched.
        assertFalse(proc.processTick());
        assertEquals(1, proc.input.get().getCount());
        assertEquals(0, proc.progress);

        proc.output.put(ItemStack.EMPTY);
        // With the output empty, work resumes and progress becomes 1.
        assertTrue(proc.processTick());
        // Round-trips the block entity through saved data to show progress and slots are kept.
        var saved = (TileEtherealProcessor) BlockEntity.loadStatic(at, proc.getBlockState(), proc.saveWithFullMetadata(level.registryAccess()), level.registryAccess());
        assertEquals(1, saved.progress);
        assertTrue(saved.input.get().is(Items.RAW_IRON) && saved.bonus.get().getCount() == 1);
    }

    @Test
    void blockTakesInputOnTopGivesOutputBelowAndOpensItsMenu() {
        MinecraftServer server = Main.startServer();
        ServerLevel level = server.overworld();
        BlockPos at = new BlockPos(10, 100, 0);
        level.setBlock(at, EMTBlocks.block("ethereal_processor").defaultBlockState(), 3);
        // Handlers for the top and bottom faces, looked up without block state or entity.
        var top = Capabilities.ItemHandler.BLOCK.getCapability(level, at, null, null, Direction.UP);
        var bottom = Capabilities.ItemHandler.BLOCK.getCapability(level, at, null, null, Direction.DOWN);
        // insertItem returns what it could not take, so an empty remainder means the whole stack
        // went in.
        assertTrue(top.insertItem(0, new ItemStack(Items.RAW_IRON), false).isEmpty());
        // One tick per job, so a single server tick finishes it.
        EMTConfig.PROCESS_TICKS.set(1);
        server.tickServer();
        EMTConfig.SPEC.loadDefaults();
        // The bottom face sees the bonus (0) and the output (1).
        ItemStack out = bottom.extractItem(1, 64, false);
        assertTrue(out.is(Items.IRON_INGOT) && out.getCount() == 2);

        var p = FakePlayerFactory.getMinecraft(level);
        // An empty-handed click on the north face opens the processor's menu.
        p.gameMode.useItemOn(p, level, ItemStack.EMPTY, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(at), Direction.NORTH, at, false));
        assertTrue(p.containerMenu instanceof ContainerEMT.Processor);
    }
}
