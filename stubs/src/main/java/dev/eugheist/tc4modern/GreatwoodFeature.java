// Stand-in for tc4modern's greatwood tree feature, not its code: a tall log trunk under a leaf crown, placed only where its trunk has room.
package dev.eugheist.tc4modern;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.FeaturePlaceContext;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;

public class GreatwoodFeature extends Feature<NoneFeatureConfiguration> {
    /** Grows a greatwood at the context's origin; false, placing nothing, when the trunk's column is not empty. */
    public boolean grow(FeaturePlaceContext<NoneFeatureConfiguration> context, boolean worldGen) {
        return tree(context.level(), context.origin(), 10 + context.random().nextInt(4),
            TC4Modern.GREATWOOD_LOG.get().defaultBlockState(), TC4Modern.GREATWOOD_LEAVES.get().defaultBlockState());
    }

    /** Logs from pos up to the height, leaves filling the empty cells within two blocks of the top three logs and above them. */
    static boolean tree(WorldGenLevel level, BlockPos pos, int height, BlockState log, BlockState leaves) {
        for (int y = 0; y <= height; y++) if (!level.isEmptyBlock(pos.above(y))) return false;
        for (int y = height - 3; y <= height; y++)
            for (int x = -2; x <= 2; x++)
                for (int z = -2; z <= 2; z++) {
                    BlockPos at = pos.offset(x, y, z);
                    if (Math.abs(x) + Math.abs(z) <= (y == height ? 1 : 3) && level.isEmptyBlock(at)) level.setBlock(at, leaves, Block.UPDATE_ALL);
                }
        for (int y = 0; y < height; y++) level.setBlock(pos.above(y), log, Block.UPDATE_ALL);
        return true;
    }
}
