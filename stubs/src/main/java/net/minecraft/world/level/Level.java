// Stand-in for Minecraft's Level, not Minecraft's code: a plain world of block states, block entities and entities by position, with time and weather.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

public abstract class Level implements BlockGetter {
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("overworld"));
    public static final ResourceKey<Level> NETHER = ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace("the_nether"));
    /** Chunks exist out to the world border; all of them are loaded. */
    public static final int WORLD_BORDER = 29_999_984;

    public final RandomSource random = RandomSource.create();
    public final boolean isClientSide;
    /** The host keeps only built-in registries: every save and load looks there. */
    private static final RegistryAccess REGISTRIES = new RegistryAccess() {};
    private final WorldBorder worldBorder = new WorldBorder();
    /** Each level keeps its own rules. */
    private final GameRules gameRules = new GameRules();
    private final ResourceKey<Level> dimension;
    private final DimensionType dimensionType;
    private final Holder<Biome> biome;
    private final DamageSources damageSources = new DamageSources();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new LinkedHashMap<>();
    /** Heights of the sky-blocking blocks in each column, by column key. */
    private final Map<Long, TreeSet<Integer>> skyBlockers = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected long dayTime;
    /** isRaining above 0.2; the host's weather does not fade, so setting the weather sets it to 0 or 1. */
    protected float rainLevel;
    protected boolean thundering;

    protected Level(ResourceKey<Level> dimension, DimensionType dimensionType, Holder<Biome> biome, boolean isClientSide) {
        this.dimension = dimension;
        this.dimensionType = dimensionType;
        this.biome = biome;
        this.isClientSide = isClientSide;
    }

    public boolean isClientSide() { return isClientSide; }
    public ResourceKey<Level> dimension() { return dimension; }
    public DimensionType dimensionType() { return dimensionType; }
    public DamageSources damageSources() { return damageSources; }
    public RandomSource getRandom() { return random; }
    public RegistryAccess registryAccess() { return REGISTRIES; }
    public RecipeManager getRecipeManager() { return getServer().getRecipeManager(); }
    public Difficulty getDifficulty() { return Difficulty.NORMAL; }
    public WorldBorder getWorldBorder() { return worldBorder; }
    public GameRules getGameRules() { return gameRules; }
    /** The server running this level; null on a client. */
    public MinecraftServer getServer() { return null; }
    public int getMinBuildHeight() { return dimensionType.minY(); }
    public int getMaxBuildHeight() { return dimensionType.minY() + dimensionType.height(); }
    public boolean isOutsideBuildHeight(BlockPos pos) { return pos.getY() < getMinBuildHeight() || pos.getY() >= getMaxBuildHeight(); }

    // Blocks.
    public boolean hasChunkAt(BlockPos pos) { return Math.abs(pos.getX()) < WORLD_BORDER && Math.abs(pos.getZ()) < WORLD_BORDER; }
    public LevelChunk getChunkAt(BlockPos pos) { return new LevelChunk(this, new ChunkPos(pos)); }
    public LevelChunk getChunk(int x, int z) { return new LevelChunk(this, new ChunkPos(x, z)); }
    public Holder<Biome> getBiome(BlockPos pos) { return biome; }
    public boolean mayInteract(Player player, BlockPos pos) { return worldBorder.isWithinBounds(pos); }

    @Override public BlockState getBlockState(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState()); }
    public boolean isEmptyBlock(BlockPos pos) { return getBlockState(pos).isAir(); }
    public BlockEntity getBlockEntity(BlockPos pos) { return blockEntities.get(pos); }

    /**
     * Puts the state at the position; false when it is outside the world or already there. The old state's onRemove
     * runs, then a different block drops the old block entity, and a block with an entity gets a new one, which joins
     * the level at once.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (isOutsideBuildHeight(pos) || !hasChunkAt(pos)) return false;
        BlockState old = getBlockState(pos);
        if (old.equals(state)) return false;
        if (state.isAir()) blocks.remove(pos);
        else blocks.put(pos, state);
        TreeSet<Integer> column = skyBlockers.computeIfAbsent(ChunkPos.asLong(pos.getX(), pos.getZ()), k -> new TreeSet<>());
        if (!state.isAir() && state.canOcclude()) column.add(pos.getY());
        else column.remove(pos.getY());
        old.onRemove(this, pos, state, false);
        BlockEntity be = blockEntities.get(pos);
        if (be != null && old.getBlock() != state.getBlock()) {
            blockEntities.remove(pos);
            be.setRemoved();
            be = null;
        } else if (be != null) be.setBlockState(state);
        if (be == null && state.getBlock() instanceof EntityBlock eb && (be = eb.newBlockEntity(pos, state)) != null) {
            be.setLevel(this);
            blockEntities.put(pos, be);
            be.onLoad();
        }
        return true;
    }

    public boolean removeBlock(BlockPos pos, boolean isMoving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL); }

    /** The lowest y open sky reaches in the column: above its top sky-blocking block. */
    public int getSkyTop(int x, int z) {
        TreeSet<Integer> column = skyBlockers.get(ChunkPos.asLong(x, z));
        return column == null || column.isEmpty() ? getMinBuildHeight() : column.last() + 1;
    }

    // Time and weather.
    /** Day runs from time 0 to 12000 of each 24000, in dimensions with a sky. */
    public boolean isDay() { return dimensionType.hasSkyLight() && Math.floorMod(dayTime, 24000L) < 12000; }
    public boolean isRaining() { return rainLevel > 0.2f; }
    public float getRainLevel(float partialTick) { return rainLevel; }
    public void setRainLevel(float level) { rainLevel = level; }
    public boolean isThundering() { return thundering; }

    /** Rain falls at the position when it is raining, the biome has precipitation and the sky is open above it. */
    public boolean isRainingAt(BlockPos pos) {
        return isRaining() && getBiome(pos).value().hasPrecipitation() && getSkyTop(pos.getX(), pos.getZ()) <= pos.getY();
    }

    // Effects.
    /** The host plays no sound in a level (the client's SoundManager records what it is asked to play). */
    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playSound(except, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, sound, source, volume, pitch);
    }

    public Explosion explode(Entity source, double x, double y, double z, float radius, ExplosionInteraction interaction) {
        return explode(source, x, y, z, radius, false, interaction);
    }

    /**
     * A blast (the host sets no fire). Its strength at a block is the radius less the distance to the block's centre; a
     * block whose explosion resistance is under 5 times that is exploded (Block.onBlockExploded: by default it turns to
     * air), unless the interaction spares blocks (NONE, TRIGGER, and MOB when mobGriefing is off). Entities within twice
     * the radius, but the source, are hurt by up to 4 times the radius plus 1 and pushed away, both falling off with distance.
     */
    public Explosion explode(Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) {
        Explosion explosion = new Explosion();
        if (isClientSide) return explosion;
        Vec3 center = new Vec3(x, y, z);
        if (interaction != ExplosionInteraction.NONE && interaction != ExplosionInteraction.TRIGGER
            && (interaction != ExplosionInteraction.MOB || getGameRules().getBoolean(GameRules.RULE_MOBGRIEFING))) {
            int r = (int) Math.ceil(radius);
            for (BlockPos pos : BlockPos.betweenClosed(BlockPos.containing(x - r, y - r, z - r), BlockPos.containing(x + r, y + r, z + r))) {
                BlockState state = getBlockState(pos);
                double strength = radius - Vec3.atCenterOf(pos).distanceTo(center);
                if (!state.isAir() && strength > 0 && state.getBlock().getExplosionResistance() < strength * 5)
                    state.getBlock().onBlockExploded(state, this, pos, explosion);
            }
        }
        for (Entity e : getEntities(source, new AABB(BlockPos.containing(center)).inflate(2 * radius))) {
            double impact = 1 - e.position().distanceTo(center) / (2 * radius);
            if (impact <= 0) continue;
            e.hurt(damageSources().explosion(source, source), (float) (impact * radius * 4 + 1));
            e.setDeltaMovement(e.getDeltaMovement().add(e.position().subtract(center).normalize().scale(impact)));
        }
        return explosion;
    }

    // Entities.
    public boolean addFreshEntity(Entity entity) {
        entity.setLevel(this);
        entities.add(entity);
        return true;
    }

    public List<? extends Player> players() { return entities.stream().filter(e -> e instanceof Player).map(e -> (Player) e).toList(); }

    public Player getPlayerByUUID(UUID id) {
        for (Player p : players()) if (p.getUUID().equals(id)) return p;
        return null;
    }

    /** Entities whose box meets the area, other than the one given, that are not removed. */
    public List<Entity> getEntities(Entity except, AABB area) { return getEntities(except, area, e -> true); }

    public List<Entity> getEntities(Entity except, AABB area, Predicate<? super Entity> filter) {
        return entities.stream().filter(e -> e != except && !e.isRemoved() && e.getBoundingBox().intersects(area) && filter.test(e)).toList();
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area) { return getEntitiesOfClass(type, area, e -> true); }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB area, Predicate<? super T> filter) {
        return entities.stream().filter(type::isInstance).map(type::cast).filter(e -> !e.isRemoved() && e.getBoundingBox().intersects(area) && filter.test(e)).toList();
    }

    // Ticking.
    /** Advances the day (unless doDaylightCycle is off), runs every block entity's ticker, then every entity's tick (EntityTickEvent.Post after each), then drops removed entities. */
    public void tick() {
        if (gameRules.getBoolean(GameRules.RULE_DAYLIGHT)) dayTime++;
        for (BlockEntity be : List.copyOf(blockEntities.values())) {
            if (be.isRemoved()) continue;
            BlockState state = getBlockState(be.getBlockPos());
            if (state.getBlock() instanceof EntityBlock eb) tickBlockEntity(eb.getTicker(this, state, be.getType()), be, state);
        }
        for (Entity e : List.copyOf(entities))
            if (!e.isRemoved()) {
                e.tick();
                NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(e));
            }
        entities.removeIf(Entity::isRemoved);
    }

    @SuppressWarnings("unchecked")
    private <T extends BlockEntity> void tickBlockEntity(BlockEntityTicker<T> ticker, BlockEntity be, BlockState state) {
        if (ticker != null) ticker.tick(this, be.getBlockPos(), state, (T) be);
    }

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT, TRIGGER }
}
