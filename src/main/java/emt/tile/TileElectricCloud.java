package emt.tile;

import emt.init.EMTBlocks;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import thaumcraft.common.tiles.NitorWisp;

/** Electric cloud block entity. */
public class TileElectricCloud extends BlockEntity {

    /** A wisp with its motion and red tint. */
    public record Wisp(NitorWisp motion, float red) {}

    /**
     * Nothing here adds to or clears this list, and it is not saved with the block entity.
     */
    public final List<Wisp> wisps = new ArrayList<>();

    /** Client-side effect hook, run every client tick; a no-op unless replaced. */
    public static Consumer<TileElectricCloud> effects = t -> {};

    public TileElectricCloud(BlockPos pos, BlockState state) {
        super(EMTBlocks.ELECTRIC_CLOUD_ENTITY.get(), pos, state);
    }

    /**
     * Server ticks do nothing. Because effects is static, replacing it changes every cloud at
     * once.
     */
    public static void tick(Level level, BlockPos pos, BlockState state, TileElectricCloud tile) {
        if (level.isClientSide) effects.accept(tile);
    }
}
