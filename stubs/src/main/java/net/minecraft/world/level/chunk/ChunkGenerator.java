// Stand-in for Minecraft's ChunkGenerator, not Minecraft's code: the host generates no terrain; features get this as their generator.
package net.minecraft.world.level.chunk;

public class ChunkGenerator {}
