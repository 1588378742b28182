// Stand-in for Minecraft's ServerLevel, not Minecraft's code: a level run by the host's server.
package net.minecraft.server.level;

import it.unimi.dsi.fastutil.longs.LongOpenHashSet;
import it.unimi.dsi.fastutil.longs.LongSet;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.storage.ServerLevelData;

public class ServerLevel extends Level implements WorldGenLevel {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache();
    private final ServerLevelData levelData = new ServerLevelData();
    /** Positions whose block was set with UPDATE_CLIENTS since the client last copied them. */
    public final Set<BlockPos> changedBlocks = new LinkedHashSet<>();
    /** Every chunk is loaded in the host, so forcing one only marks it. */
    private final LongSet forcedChunks = new LongOpenHashSet();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, DimensionType type, Holder<Biome> biome) {
        super(dimension, type, biome, false);
        this.server = server;
    }

    @Override public MinecraftServer getServer() { return server; }
    public ServerChunkCache getChunkSource() { return chunkSource; }
    public ServerLevelData getLevelData() { return levelData; }
    public LongSet getForcedChunks() { return forcedChunks; }
    public Iterable<Entity> getAllEntities() { return entities; }

    @Override public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (!super.setBlock(pos, state, flags)) return false;
        if ((flags & Block.UPDATE_CLIENTS) != 0) changedBlocks.add(pos.immutable());
        return true;
    }

    /** Marks or unmarks the chunk; true when that changed anything. */
    public boolean setChunkForced(int x, int z, boolean forced) {
        long key = ChunkPos.asLong(x, z);
        return forced ? forcedChunks.add(key) : forcedChunks.remove(key);
    }

    /** Returns how many players (those within 32 blocks) the particles reach. */
    public int sendParticles(ParticleOptions type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        return (int) players().stream().filter(p -> p.distanceToSqr(x, y, z) < 32 * 32).count();
    }

    public void removePlayerImmediately(ServerPlayer player) { entities.remove(player); }

    @SuppressWarnings("unchecked")
    @Override public List<ServerPlayer> players() { return (List<ServerPlayer>) super.players(); }

    /** Puts a joining player into the level. */
    public void addNewPlayer(ServerPlayer player) { addFreshEntity(player); }

    public void setDayTime(long time) { dayTime = time; }

    /** Sets the weather at once (no fading); the times, kept in the level data, say how long each lasts, which the host's fixed weather ignores. */
    public void setWeatherParameters(int clearTime, int rainTime, boolean raining, boolean thundering) {
        levelData.set(clearTime, rainTime, raining, thundering);
        rainLevel = raining ? 1 : 0;
        this.thundering = thundering;
    }
}
