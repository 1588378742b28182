// Stand-in for Minecraft's FeaturePlaceContext, not Minecraft's code: where and with what a feature is placed.
package net.minecraft.world.level.levelgen.feature;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

/** The first argument would name the configured feature this one is part of; the host has none. */
public record FeaturePlaceContext<FC extends FeatureConfiguration>(Optional<?> topFeature, WorldGenLevel level, ChunkGenerator chunkGenerator,
                                                                   RandomSource random, BlockPos origin, FC config) {}
