// Stand-in for IC2's TileEntityElectricBlock, not IC2's code: an EU store (BatBox, MFSU) that takes EU on five sides and sends it out of its face.
package ic2.core.block.wiring;

import ic2.api.energy.EnergyNet;
import ic2.api.energy.tile.IEnergySink;
import ic2.api.energy.tile.IEnergySource;
import ic2.core.block.BlockTileEntity;
import ic2.core.block.TileEntityBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Holds up to capacity EU, takes it on every side but its FACING side, and offers out of that side
 * at most its tier's power; it joins the energy net once loaded on the server. Unlike IC2's
 * storage blocks, it has no charge or discharge slots.
 */
public class TileEntityElectricBlock extends TileEntityBlock implements IEnergySource, IEnergySink {
    public double energy;
    public final double capacity;
    public final int tier;
    private boolean registered;

    public TileEntityElectricBlock(BlockEntityType<?> type, BlockPos pos, BlockState state, int tier, double capacity) {
        super(type, pos, state);
        this.tier = tier;
        this.capacity = capacity;
    }

    private Direction output() { return getBlockState().getValue(BlockTileEntity.FACING); }

    @Override public boolean emitsEnergyTo(BlockEntity receiver, Direction direction) { return direction == output(); }
    @Override public int getSourceTier() { return tier; }
    @Override public double getOfferedEnergy() { return Math.min(energy, EnergyNet.instance.getPowerFromTier(tier)); }
    @Override public void drawEnergy(double amount) { energy -= amount; setChanged(); }

    @Override public double getDemandedEnergy() { return capacity - energy; }
    @Override public int getSinkTier() { return tier; }
    @Override public boolean acceptsEnergyFrom(BlockEntity emitter, Direction direction) { return direction != output(); }

    @Override
    public double injectEnergy(Direction direction, double amount, double voltage) {
        double taken = Math.max(0, Math.min(amount, capacity - energy));
        energy += taken;
        setChanged();
        return amount - taken;
    }

    @Override
    public void onLoaded() {
        if (!level.isClientSide && !registered) {
            EnergyNet.instance.addTile(this);
            registered = true;
        }
    }

    @Override
    public void onUnloaded() {
        if (registered) EnergyNet.instance.removeTile(this);
        registered = false;
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider registries) {
        super.readFromNBT(tag, registries);
        energy = tag.getDouble("energy");
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider registries) {
        super.writeToNBT(tag, registries);
        tag.putDouble("energy", energy);
    }
}
