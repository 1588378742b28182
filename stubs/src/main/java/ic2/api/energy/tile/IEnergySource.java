// Stand-in for IC2's IEnergySource, not IC2's code: a tile the energy net draws EU from.
package ic2.api.energy.tile;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;

public interface IEnergySource {
    /** Whether it sends to the receiver lying in that direction from it. */
    boolean emitsEnergyTo(BlockEntity receiver, Direction direction);
    int getSourceTier();
    /** EU it can give this tick. */
    double getOfferedEnergy();
    void drawEnergy(double amount);
}
