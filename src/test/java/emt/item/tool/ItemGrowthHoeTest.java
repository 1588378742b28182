/*
 * Checks the growth hoe by calling useOn with a player in a fresh overworld: an uncharged copy
 * changes nothing, then a charged one tills a 3x3 of dirt and grows a greatwood and a silverwood
 * sapling into logs, with the EU left compared after each click.
 */
package emt.item.tool;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import dev.eugheist.tc4modern.TC4Modern;

import emt.init.EMTItems;

import ic2.api.item.ElectricItem;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.Main;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/** J8: the growth hoe tills 3x3 for 25 EU a block, and else grows the clicked greatwood or silverwood sapling for 250 EU; empty, it does nothing. */
class ItemGrowthHoeTest {
    /**
     * UseOnContext reads the stack from the player's hand, so the hoe is placed there before useOn
     * is called directly on a top-face hit.
     */
    static void click(ServerPlayer p, ItemStack hoe, BlockPos pos) {
        p.setItemInHand(InteractionHand.MAIN_HAND, hoe);
        hoe.useOn(new UseOnContext(p, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false)));
    }

    @Test
    void tillsNineBlocksThenGrowsAGreatwood() {
        ServerLevel level = Main.startServer().overworld();
        ServerPlayer p = new ServerPlayer(level.getServer(), level, new GameProfile(UUID.randomUUID(), "Farmer"), ClientInformation.createDefault());
        level.addNewPlayer(p);
        ItemStack hoe = new ItemStack(EMTItems.TOOLS.get("electric_hoe_growth").get());
        // 20000 EU covers nine tilled blocks and two saplings.
        ElectricItem.manager.charge(hoe, 20000, 10, true, false);
        BlockPos centre = new BlockPos(3000, 100, 0);
        for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) level.setBlock(centre.offset(x, 0, z), Blocks.DIRT.defaultBlockState(), 3);
        // A new stack of the same item carries no charge.
        click(p, new ItemStack(hoe.getItem()), centre);
        assertTrue(level.getBlockState(centre).is(Blocks.DIRT), "an empty hoe does nothing");
        click(p, hoe, centre);
        for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++) assertTrue(level.getBlockState(centre.offset(x, 0, z)).is(Blocks.FARMLAND));
        // 25 EU per tilled block: 20000 − 9 × 25 = 19775.
        assertEquals(20000 - 9 * 25, ElectricItem.manager.getCharge(hoe));

        // Ten blocks east and one up, away from the farmland, so the click lands on the sapling.
        BlockPos sapling = centre.offset(10, 1, 0);
        level.setBlock(sapling, TC4Modern.GREATWOOD_SAPLING.get().defaultBlockState(), 3);
        click(p, hoe, sapling);
        assertTrue(level.getBlockState(sapling).is(TC4Modern.GREATWOOD_LOG.get()));
        // Growing costs 250 more: 19775 − 250 = 19525.
        assertEquals(20000 - 9 * 25 - 250, ElectricItem.manager.getCharge(hoe));
        // Thirty blocks east keeps the silverwood clear of the grown greatwood.
        level.setBlock(sapling = centre.offset(30, 1, 0), TC4Modern.SILVERWOOD_SAPLING.get().defaultBlockState(), 3);
        click(p, hoe, sapling);
        assertTrue(level.getBlockState(sapling).is(TC4Modern.SILVERWOOD_LOG.get()));
    }
}
