// Stand-in for Minecraft's Feature, not Minecraft's code: something placed into the world, such as a tree.
package net.minecraft.world.level.levelgen.feature;

import net.minecraft.world.level.levelgen.feature.configurations.FeatureConfiguration;

public abstract class Feature<FC extends FeatureConfiguration> {}
