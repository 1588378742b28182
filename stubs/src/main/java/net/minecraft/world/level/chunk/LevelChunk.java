// Stand-in for Minecraft's LevelChunk, not Minecraft's code: a view of one chunk of a level.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.lighting.ChunkSkyLightSources;

public class LevelChunk {
    private final Level level;
    private final ChunkPos pos;

    public LevelChunk(Level level, ChunkPos pos) {
        this.level = level;
        this.pos = pos;
    }

    public ChunkSkyLightSources getSkyLightSources() { return new ChunkSkyLightSources(level, pos); }
}
