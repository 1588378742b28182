// Stand-in for IC2's EnergyNet, not IC2's code: registered tiles pass EU to adjacent registered tiles each server tick.
package ic2.api.energy;

import ic2.api.energy.tile.IEnergySink;
import ic2.api.energy.tile.IEnergySource;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class EnergyNet {
    public static final EnergyNet instance = new EnergyNet();

    private final Map<Level, Map<BlockPos, BlockEntity>> tiles = new LinkedHashMap<>();

    public void addTile(BlockEntity tile) { tiles.computeIfAbsent(tile.getLevel(), l -> new LinkedHashMap<>()).put(tile.getBlockPos(), tile); }

    public void removeTile(BlockEntity tile) {
        Map<BlockPos, BlockEntity> level = tiles.get(tile.getLevel());
        if (level != null) level.remove(tile.getBlockPos(), tile);
    }

    /** EU in one packet of a tier: 8 at tier 0, four times more each tier up (32, 128, 512, 2048...). */
    public double getPowerFromTier(int tier) { return 8.0 * Math.pow(4, tier); }

    /** One tick: each source offers one packet, split among the sinks beside it, in direction order. */
    public void tick() {
        for (Map<BlockPos, BlockEntity> level : tiles.values()) {
            for (BlockEntity tile : List.copyOf(level.values())) {
                if (!(tile instanceof IEnergySource source)) continue;
                double offer = source.getOfferedEnergy();
                for (Direction d : Direction.values()) {
                    if (offer <= 0) break;
                    BlockEntity next = level.get(tile.getBlockPos().relative(d));
                    if (!(next instanceof IEnergySink sink) || next == tile || !source.emitsEnergyTo(next, d)
                            || !sink.acceptsEnergyFrom(tile, d.getOpposite())) continue;
                    double amount = Math.min(offer, sink.getDemandedEnergy());
                    if (amount <= 0) continue;
                    double taken = amount - sink.injectEnergy(d.getOpposite(), amount, getPowerFromTier(source.getSourceTier()));
                    source.drawEnergy(taken);
                    offer -= taken;
                }
            }
        }
    }
}
