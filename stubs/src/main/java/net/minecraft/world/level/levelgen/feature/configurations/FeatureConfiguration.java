// Stand-in for Minecraft's FeatureConfiguration, not Minecraft's code: settings of a world feature.
package net.minecraft.world.level.levelgen.feature.configurations;

public interface FeatureConfiguration {}
