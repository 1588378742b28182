package emt.tile;

import emt.client.gui.ContainerEMT;
import emt.init.EMTBlocks;
import emt.init.EMTRecipes;
import emt.util.EMTConfig;

import ic2.core.ContainerBase;
import ic2.core.IHasGui;
import ic2.core.block.TileEntityInventory;
import ic2.core.block.invslot.InvSlot;

import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.item.crafting.SingleRecipeInput;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Smelts into twice the furnace result, sometimes with a thaumium nugget besides.
 */
public class TileEtherealProcessor extends TileEntityInventory implements IHasGui
{
    private static final TagKey<Item> DUSTS = TagKey.create( Registries.ITEM, ResourceLocation.fromNamespaceAndPath( "c", "dusts" ) );

    /**
     * The slots are made in container order: 0 input, 1 bonus, 2 output.
     */
    public final InvSlot input = new InvSlot( this, "input", InvSlot.Access.I, 1 )
    {
        @Override
        public boolean accepts( final ItemStack stack )
        {
            return !forbidden( stack ) && !result( stack ).isEmpty();
        }
    };
    public final InvSlot bonus = new InvSlot( this, "bonus", InvSlot.Access.O, 1 );
    public final InvSlot output = new InvSlot( this, "output", InvSlot.Access.O, 1 );
    public int progress;

    public TileEtherealProcessor( final BlockPos pos, final BlockState state )
    {
        super( EMTBlocks.type( "ethereal_processor" ), pos, state );
    }

    /** The furnace result of one of the stack's items, or EMPTY when it does not smelt. */
    private ItemStack result( final ItemStack stack )
    {
        final SingleRecipeInput in = new SingleRecipeInput( stack );
        return level.getRecipeManager().getRecipeFor( RecipeType.SMELTING, in, level )
                .map( recipe -> recipe.value().assemble( in, level.registryAccess() ) ).orElse( ItemStack.EMPTY );
    }

    /**
     * Items whose doubling would make something from nothing: tools and armor smelted back to
     * nuggets, food, dusts that the macerator has doubled already, and whatever smelts into a block
     * (cobblestone, sand).
     */
    public boolean forbidden( final ItemStack stack )
    {
        return stack.isDamageableItem() || stack.has( DataComponents.FOOD ) || stack.is( DUSTS )
                || result( stack ).getItem() instanceof BlockItem;
    }

    private static boolean fits( final InvSlot slot, final ItemStack stack )
    {
        final ItemStack held = slot.get();
        return held.isEmpty() || ItemStack.isSameItemSameComponents( held, stack ) && held.getCount() + stack.getCount() <= held.getMaxStackSize();
    }

    private static void add( final InvSlot slot, final ItemStack stack )
    {
        if ( slot.isEmpty() ) slot.put( stack );
        else slot.get().grow( stack.getCount() );
    }

    /**
     * One tick of work; returns whether it worked. After PROCESS_TICKS ticks one input item gives
     * its smelting result doubled and, with chance 1 in BONUS_CHANCE, a thaumium nugget. An output
     * without room for the result holds the work and keeps the input.
     */
    public boolean processTick()
    {
        final ItemStack result = input.isEmpty() ? ItemStack.EMPTY : result( input.get() );
        if ( result.isEmpty() )
        {
            progress = 0;
            return false;
        }
        result.setCount( result.getCount() * 2 );
        if ( !fits( output, result ) ) return false;
        setChanged();
        if ( ++progress < EMTConfig.PROCESS_TICKS.get() ) return true;
        progress = 0;
        input.get().shrink( 1 );
        add( output, result );
        final ItemStack nugget = new ItemStack( EMTRecipes.item( "tc4modern:thaumium_nugget" ) );
        // A full bonus slot only loses the nugget.
        if ( level.random.nextInt( EMTConfig.BONUS_CHANCE.get() ) == 0 && fits( bonus, nugget ) ) add( bonus, nugget );
        return true;
    }

    @Override
    protected void updateEntityServer()
    {
        setActive( processTick() );
    }

    /**
     * Automation puts in from the top, takes both outputs from the bottom and the bonus from the
     * sides.
     */
    @Override
    public int[] getSlotsForFace( final Direction side )
    {
        return side == Direction.UP ? new int[]{ 0 } : side == Direction.DOWN ? new int[]{ 1, 2 } : new int[]{ 1 };
    }

    @Override
    public boolean canPlaceItemThroughFace( final int index, final ItemStack stack, final Direction side )
    {
        return IntStream.of( getSlotsForFace( side ) ).anyMatch( i -> i == index ) && super.canPlaceItemThroughFace( index, stack, side );
    }

    @Override
    public boolean canTakeItemThroughFace( final int index, final ItemStack stack, final Direction side )
    {
        return IntStream.of( getSlotsForFace( side ) ).anyMatch( i -> i == index ) && super.canTakeItemThroughFace( index, stack, side );
    }

    @Override
    public void readFromNBT( final CompoundTag nbt, final HolderLookup.Provider registries )
    {
        super.readFromNBT( nbt, registries );
        progress = nbt.getInt( "progress" );
    }

    @Override
    public void writeToNBT( final CompoundTag nbt, final HolderLookup.Provider registries )
    {
        super.writeToNBT( nbt, registries );
        nbt.putInt( "progress", progress );
    }

    @Override
    public ContainerBase<?> getGuiContainer( final int window, final Inventory inventory )
    {
        return new ContainerEMT.Processor( window, inventory, this );
    }
}
