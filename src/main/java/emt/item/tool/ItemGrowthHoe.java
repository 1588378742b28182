/*
 * Electric hoe that spends its stored EU through the IC2 ElectricItem manager. useOn first scans
 * the 3x3 square around the clicked block and tills each tillable position the player may use,
 * with only the server drawing energy and changing blocks. Only when none of the nine could be
 * tilled does it fall back to a single bonemeal at the clicked block. If bonemeal reports no
 * growth on a greatwood or silverwood sapling, it grows the tree through that tree's feature. Both
 * paths send a particle payload to nearby players through sparkle.
 */
package emt.item.tool;

import dev.eugheist.tc4modern.GreatwoodFeature;
import dev.eugheist.tc4modern.InfusionContent;
import dev.eugheist.tc4modern.SilverwoodContent;
import dev.eugheist.tc4modern.TC4Modern;

import ic2.api.item.ElectricItem;
import ic2.core.item.BaseElectricItem;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BoneMealItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;
import net.neoforged.neoforge.network.PacketDistributor;

/** Electric hoe: tills a 3x3 area for 25 EU per block; when nothing can be
 *  tilled it bonemeals the clicked block for 250 EU, force-growing greatwood
 *  and silverwood saplings. */
public class ItemGrowthHoe extends BaseElectricItem {

    public ItemGrowthHoe() {
        // 20k max, 1k transfer, tier 1.
        super(new Item.Properties().stacksTo(1), 20000, 1000, 1);
    }

    @Override
    public boolean canProvideEnergy(ItemStack stack) {
        return true;
    }

    @Override
    public boolean canPerformAction(ItemStack stack, ItemAbility action) {
        // Only tilling is advertised.
        return action == ItemAbilities.HOE_TILL;
    }

    @Override
    public InteractionResult useOn(UseOnContext ctx) {
        Player player = ctx.getPlayer();
        // Without a player there is nobody to check permissions for or to charge, so the use is
        // passed on.
        if (player == null) return InteractionResult.PASS;
        Level level = ctx.getLevel();
        ItemStack stack = ctx.getItemInHand();

        // Till as many of the 9 as the energy allows, 25 EU apiece.
        boolean tilled = false;
        // Offsets -1..1 on x and z give the nine positions at the clicked height; a failed check
        // skips only that position.
        for (int dx = -1; dx <= 1; dx++) {
            for (int dz = -1; dz <= 1; dz++) {
                BlockPos pos = ctx.getClickedPos().offset(dx, 0, dz);
                if (!level.hasChunkAt(pos) || !level.mayInteract(player, pos)) continue;
                // Clicking the underside never tills; because the check sits inside the loop, all
                // nine positions are skipped.
                if (ctx.getClickedFace() == Direction.DOWN) continue;
                // Only blocks with air directly above them are tilled.
                if (!level.isEmptyBlock(pos.above())) continue;
                if (!player.mayUseItemAt(pos, ctx.getClickedFace(), stack)) continue;
                // On the server each use deducts, so with 100 EU stored the first four tillable
                // positions pass and the rest are skipped; the client never deducts, so there this
                // only checks that 25 EU are present.
                if (!ElectricItem.manager.canUse(stack, 25)) continue;

                BlockState state = level.getBlockState(pos);
                // A fresh context aimed at this position asks the block what tilling turns it
                // into, not simulated; null means this block cannot be tilled.
                BlockState tilledState = state.getToolModifiedState(
                        new UseOnContext(level, player, ctx.getHand(), stack,
                                new BlockHitResult(Vec3.atCenterOf(pos),
                                        ctx.getClickedFace(), pos, false)),
                        ItemAbilities.HOE_TILL, false);
                if (tilledState == null) continue;
                tilled = true; // actionable, though the final draw may be refused
                // Only the server draws energy and sets the block; if use refuses the draw, this
                // position stays as it was.
                if (!level.isClientSide && ElectricItem.manager.use(stack, 25, player)) {
                    level.setBlock(pos, tilledState, Block.UPDATE_ALL);
                    sparkle((ServerLevel) level, pos, 0x803200, 2);
                }
            }
        }
        // Any tillable position ends the use here, so bonemeal never runs on a click that found
        // something to till.
        if (tilled) return InteractionResult.sidedSuccess(level.isClientSide);

        // Nothing to till — bonemeal the clicked block for 250 EU.
        if (!ElectricItem.manager.canUse(stack, 250)) return InteractionResult.PASS;
        BlockPos pos = ctx.getClickedPos();
        // Only the clicked block is checked, under the same chunk, use and interact rules as
        // tilling.
        if (!level.hasChunkAt(pos) || !player.mayUseItemAt(pos, ctx.getClickedFace(), stack)
            || !level.mayInteract(player, pos)) return InteractionResult.PASS;
        if (level.isClientSide) return InteractionResult.SUCCESS; // the server does the work
        ServerLevel sl = (ServerLevel) level;
        // A fresh bone meal stack is passed, so nothing from the player's inventory is consumed;
        // EU is the cost instead.
        boolean grown = BoneMealItem.applyBonemeal(new ItemStack(Items.BONE_MEAL), level, pos, player);
        if (!grown) {
            // Greatwood and silverwood saplings are grown directly by their features.
            BlockState state = level.getBlockState(pos);
            boolean greatwood = state.is(TC4Modern.GREATWOOD_SAPLING.get());
            boolean silverwood = state.is(SilverwoodContent.SAPLING.get());
            if (greatwood || silverwood) {
                level.removeBlock(pos, false); // the trunk needs its air
                // The greatwood feature gets a hand-built placement context with no configured
                // feature, plus the level's own generator and random; silverwood's grow takes the
                // level, random and position directly.
                grown = greatwood
                        ? ((GreatwoodFeature) TC4Modern.GREATWOOD_FEATURE.get()).grow(new FeaturePlaceContext<>(
                                Optional.empty(), sl, sl.getChunkSource().getGenerator(),
                                sl.random, pos, NoneFeatureConfiguration.INSTANCE), false)
                        : ((SilverwoodContent.SilverwoodFeature) SilverwoodContent.FEATURE.get())
                                .grow(sl, sl.random, pos, false, 7, 5);
                if (!grown) level.setBlock(pos, state, Block.UPDATE_ALL); // no room: give it back
            }
        }
        if (!grown) return InteractionResult.PASS; // a fully-grown crop, say
        // Energy is drawn only after growth succeeded; the canUse check before the server split
        // made sure 250 EU were there.
        ElectricItem.manager.use(stack, 250, player);
        sparkle(sl, pos, 0, 3);
        return InteractionResult.SUCCESS;
    }

    /**
     * Sends an InfusionContent.FxPayload with the block position, count and colour to players
     * within 32 blocks of the position; passing null excludes no player.
     */
    private static void sparkle(ServerLevel level, BlockPos pos, int rgb, int count) {
        PacketDistributor.sendToPlayersNear(level, null, pos.getX(), pos.getY(), pos.getZ(), 32,
                new InfusionContent.FxPayload(3,
                        pos.getX(), pos.getY(), pos.getZ(), count, 0, 0, rgb));
    }
}
