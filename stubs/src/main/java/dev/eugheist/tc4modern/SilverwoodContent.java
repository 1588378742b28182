// Stand-in for tc4modern's silverwood content, not its code: the sapling and the tree feature that grows it.
package dev.eugheist.tc4modern;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.feature.configurations.NoneFeatureConfiguration;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;

public final class SilverwoodContent {
    public static final DeferredBlock<Block> SAPLING = TC4Modern.SILVERWOOD_SAPLING;
    public static final DeferredHolder<Feature<?>, SilverwoodFeature> FEATURE = TC4Modern.FEATURES.register("silverwood", SilverwoodFeature::new);

    public static class SilverwoodFeature extends Feature<NoneFeatureConfiguration> {
        /** Grows a silverwood of height plus up to randomHeight - 1 at pos; false, placing nothing, when its trunk has no room. */
        public boolean grow(WorldGenLevel level, RandomSource random, BlockPos pos, boolean worldGen, int height, int randomHeight) {
            return GreatwoodFeature.tree(level, pos, height + random.nextInt(randomHeight),
                TC4Modern.SILVERWOOD_LOG.get().defaultBlockState(), TC4Modern.SILVERWOOD_LEAVES.get().defaultBlockState());
        }
    }
}
