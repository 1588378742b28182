// Stand-in for Minecraft's DimensionType, not Minecraft's code: a dimension's sky light and build height.
package net.minecraft.world.level.dimension;

public record DimensionType(boolean hasSkyLight, int minY, int height) {}
