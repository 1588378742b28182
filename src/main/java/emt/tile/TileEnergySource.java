/*
 * Shared IC2 energy-source block entity. addEnergy, drawEnergy and loading keep the energy double
 * within [0, capacity], and each offer to the energy net is capped at the tier's power. The tile
 * joins the net once when loaded on the server and leaves it on unload, guarded by registered, and
 * energy is saved under the key "energy".
 */
package emt.tile;

import emt.init.EMTBlocks;

import ic2.api.energy.EnergyNet;
import ic2.api.energy.tile.IEnergySource;
import ic2.core.block.TileEntityBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** Common machinery of the solar panels and essentia generators. */
public abstract class TileEnergySource extends TileEntityBlock implements IEnergySource {
    public double energy;
    public final double capacity;
    public final int tier;
    /**
     * Keeps the tile from being added to or removed from the net twice.
     */
    private boolean registered;

    protected TileEnergySource(BlockPos pos, BlockState state, String variant, double capacity, int tier) {
        super(EMTBlocks.type(variant), pos, state);
        this.capacity = capacity;
        this.tier = tier;
    }

    public void addEnergy(double amount) {
        if (!Double.isFinite(amount) || amount <= 0.0) return; // ignore NaN, infinite and non-positive amounts
        // Clamped at capacity: with capacity 100 and 90 stored, adding 30 leaves 100, and the
        // excess is lost.
        energy = Math.min(capacity, energy + amount);
        setChanged();
    }

    // --- IEnergySource ---
    @Override public boolean emitsEnergyTo(BlockEntity receiver, Direction direction) { return true; }
    @Override public int getSourceTier() { return tier; }
    /**
     * The offer is the smaller of the stored energy and the tier's power, so a nearly empty tile
     * offers only what it holds.
     */
    @Override public double getOfferedEnergy() { return Math.min(energy, EnergyNet.instance.getPowerFromTier(tier)); }
    @Override public void drawEnergy(double amount) {
        if (!Double.isFinite(amount) || amount <= 0.0) return; // ignore NaN, infinite and non-positive amounts
        // Floored at 0, so overdrawing empties the tile instead of going negative.
        energy = Math.max(0.0, energy - amount);
        setChanged();
    }

    @Override
    public void onLoaded() {
        super.onLoaded();
        // Only the server registers; the client never joins the net.
        if (!level.isClientSide && !registered) {
            EnergyNet.instance.addTile(this);
            registered = true;
        }
    }

    @Override
    public void onUnloaded() {
        if (registered) {
            EnergyNet.instance.removeTile(this);
            registered = false;
        }
        super.onUnloaded();
    }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider provider) {
        super.readFromNBT(tag, provider);
        // A missing key reads as 0.0.
        double v = tag.getDouble("energy");
        // clamp the saved value into [0, capacity]; a non-finite value loads as 0
        energy = Double.isFinite(v) ? Math.max(0.0, Math.min(capacity, v)) : 0.0;
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider provider) {
        super.writeToNBT(tag, provider);
        tag.putDouble("energy", energy);
    }
}
