/*
 * Spends energy from the IC2 energy net on vis for the wand held in its single slot. Energy enters
 * through injectEnergy into a buffer capped at 100000. Each server tick tries one charge, and the
 * block shows active only when that charge succeeds. The block joins the energy net on server-side
 * load and leaves it on unload. The registered flag keeps either step from running twice.
 */
package emt.tile;

import dev.eugheist.tc4modern.WandData;

import emt.client.gui.ContainerEMT;
import emt.init.EMTBlocks;
import emt.util.EMTConfig;

import ic2.api.energy.EnergyNet;
import ic2.api.energy.tile.IEnergySink;
import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.invslot.InvSlot;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import thaumcraft.api.aspects.Aspect;

public class TileWandCharger extends TileEntityInventory implements IEnergySink, IHasGui
{
    /**
     * The slot takes only stacks that WandData recognises as wands, so chargeWand can normally
     * assume a wand is present.
     */
    public final InvSlot wand = new InvSlot( this, "wand", InvSlot.Access.IO, 1 )
    {
        @Override
        public boolean accepts( final ItemStack stack )
        {
            return WandData.isWand( stack );
        }
    };
    public double energy;
    private boolean registered;

    public TileWandCharger( final BlockPos pos, final BlockState state )
    {
        super( EMTBlocks.type( "industrial_wand_charger" ), pos, state );
    }

    /**
     * A charge needs a wand, at least WAND_COST in the buffer, and room under capacity in at least
     * one primal aspect. It then adds 1 to every primal and deducts the cost once. With the
     * default cost of 50000, a full buffer pays for two charges.
     */
    public boolean chargeWand()
    {
        final ItemStack stack = wand.get();
        if ( !WandData.isWand( stack ) || energy < EMTConfig.WAND_COST.get() ) return false;
        boolean room = false;
        for ( final Aspect aspect : Aspect.getPrimalAspects() )
            room |= WandData.get( stack, aspect ) < WandData.capacity( stack );
        if ( !room ) return false;
        for ( final Aspect aspect : Aspect.getPrimalAspects() ) WandData.add( stack, aspect, 1, true );
        energy -= EMTConfig.WAND_COST.get();
        setChanged();
        return true;
    }

    @Override
    protected void updateEntityServer()
    {
        setActive( chargeWand() );
    }

    @Override
    public double getDemandedEnergy()
    {
        // Demand is the room left under the 100000 cap, so accepted energy can never push the
        // buffer past it.
        return 100000.0 - energy;
    }

    @Override
    public int getSinkTier()
    {
        return 4;
    }

    @Override
    public boolean acceptsEnergyFrom( final BlockEntity emitter, final Direction direction )
    {
        return true;
    }

    @Override
    public double injectEnergy( final Direction direction, final double amount, final double voltage )
    {
        // NaN, infinite, zero or negative offers are handed back whole, and nothing is stored.
        if ( !Double.isFinite( amount ) || amount <= 0.0 ) return amount;
        final double consumed = Math.min( amount, getDemandedEnergy() );
        energy += consumed;
        if ( consumed > 0.0 ) setChanged();
        // Example: 30000 offered with 10000 of room stores 10000 and returns 20000 as leftover.
        return amount - consumed;
    }

    @Override
    public void onLoaded()
    {
        super.onLoaded();
        if ( !level.isClientSide && !registered )
        {
            EnergyNet.instance.addTile( this );
            registered = true;
        }
    }

    @Override
    public void onUnloaded()
    {
        if ( registered )
        {
            EnergyNet.instance.removeTile( this );
            registered = false;
        }
        super.onUnloaded();
    }

    @Override
    public void readFromNBT( final CompoundTag nbt, final HolderLookup.Provider registries )
    {
        super.readFromNBT( nbt, registries );
        final double saved = nbt.getDouble( "energy" );
        // Non-finite saved values reset to 0 and others are clamped into 0–100000, the same range
        // that injectEnergy maintains.
        energy = Double.isFinite( saved ) ? Math.max( 0.0, Math.min( 100000.0, saved ) ) : 0.0;
    }

    @Override
    public void writeToNBT( final CompoundTag nbt, final HolderLookup.Provider registries )
    {
        super.writeToNBT( nbt, registries );
        nbt.putDouble( "energy", energy );
    }

    @Override
    public ContainerBase<?> getGuiContainer( final int window, final Inventory inventory )
    {
        return new ContainerEMT.Wand( window, inventory, this );
    }
}
