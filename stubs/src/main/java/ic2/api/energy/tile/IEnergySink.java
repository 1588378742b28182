// Stand-in for IC2's IEnergySink, not IC2's code: a tile the energy net feeds EU to.
package ic2.api.energy.tile;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface IEnergySink {
    double getDemandedEnergy();
    int getSinkTier();
    /** Whether it takes from the emitter lying in that direction from it. */
    boolean acceptsEnergyFrom(BlockEntity emitter, Direction direction);
    /** Takes EU arriving from that side at that voltage; returns what it could not take. */
    double injectEnergy(Direction direction, double amount, double voltage);
}
