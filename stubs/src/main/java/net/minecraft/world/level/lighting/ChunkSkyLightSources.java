// Stand-in for Minecraft's ChunkSkyLightSources, not Minecraft's code: where sky light starts in each column of a chunk.
package net.minecraft.world.level.lighting;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;

public class ChunkSkyLightSources {
    private final Level level;
    private final ChunkPos pos;

    public ChunkSkyLightSources(Level level, ChunkPos pos) {
        this.level = level;
        this.pos = pos;
    }

    /** The lowest y that open sky reaches in the column at chunk-local x and z: just above its top light-blocking block. */
    public int getLowestSourceY(int x, int z) { return level.getSkyTop(pos.getMinBlockX() + x, pos.getMinBlockZ() + z); }
}
