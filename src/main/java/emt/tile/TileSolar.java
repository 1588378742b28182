/*
 * Generates energy each server tick, with the amount set by the panel's kind string, its stage and
 * world conditions. A cached sun flag is refreshed only once every 65 ticks, while output is
 * recomputed every tick from that flag and live weather. The output is then added as energy, and
 * the block shows active only when output is positive.
 */
package emt.tile;

import emt.util.EMTConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.state.BlockState;

public class TileSolar extends TileEnergySource
{
    public final String kind;
    public final int stage;
    public double output;
    private boolean sun;
    private int ticks;

    public TileSolar( final BlockPos pos, final BlockState state, final String key, final String kind, final int stage )
    {
        super( pos, state, key, 10000.0, 4 );
        this.kind = kind;
        this.stage = stage;
    }

    /**
     * The & 15 turns world coordinates into chunk-local ones (x = -3 gives 13). The result is true
     * when the position is at or above the lowest sky-light source height of its column.
     */
    public static boolean seesSky( final Level level, final BlockPos pos )
    {
        return level.dimensionType().hasSkyLight() && level.getChunkAt( pos ).getSkyLightSources().getLowestSourceY(
                pos.getX() & 15,
                pos.getZ() & 15 ) <= pos.getY();
    }

    public void checkSun()
    {
        final Holder<Biome> biome = level.getBiome( worldPosition );
        // Sun requires open sky above, daytime, and either a biome without precipitation or clear
        // weather.
        sun = seesSky( level, worldPosition.above() ) && level.isDay()
                && (!biome.value().hasPrecipitation() || (!level.isRaining() && !level.isThundering()));
    }

    public double generation()
    {
        // Example with default stage 1 (100): a sunlit "air" panel at y 170 gives 250, and at y
        // 100 it gives 100. The "water" and "dark" kinds test the sky live rather than through the
        // cached flag.
        final double base = EMTConfig.SOLAR[stage].get();
        final boolean storm = level.isRaining() || level.isThundering();
        return switch ( kind )
        {
            case "water" -> storm && seesSky( level, worldPosition.above() ) ? base : 0.0;
            case "order" -> sun ? base * 3.0 : 0.0;
            case "fire" -> level.dimension().equals( net.minecraft.world.level.Level.NETHER ) ? base * 2.0 : 0.0;
            case "air" -> sun ? base * (worldPosition.getY() >= 160 ? 2.5 : 1.0) : 0.0;
            case "earth" -> sun ? base * (worldPosition.getY() <= 10 ? 2.5 : 1.0) : 0.0;
            case "dark" -> !level.isDay() && !storm && seesSky( level, worldPosition.above() ) ? base : 0.0;
            default -> sun ? base : 0.0;
        };
    }

    @Override
    protected void updateEntityServer()
    {
        // The post-increment makes the very first tick (ticks 0) refresh the flag, so the cache is
        // set before it is read.
        if ( ticks++ % 65 == 0 ) checkSun();
        output = generation();
        addEnergy( output );
        setActive( output > 0.0 );
    }
}
