/*
 * Adds configured mod items to the vanilla simple dungeon chest loot table as it loads. The event
 * handler filters by table name, and add edits the table's first pool through mixin accessors. It
 * copies that pool's entry list, appends the new entries and installs an immutable copy.
 */
package emt.util;

import emt.init.EMTItems;
import emt.init.EMTRecipes;
import emt.mixin.LootPoolAccessor;
import emt.mixin.LootTableAccessor;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.providers.number.UniformGenerator;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.LootTableLoadEvent;

@EventBusSubscriber( modid = "emt" )
public final class DungeonLoot
{
    @SubscribeEvent
    static void load( final LootTableLoadEvent event )
    {
        if ( event.getName().equals( ResourceLocation.withDefaultNamespace( "chests/simple_dungeon" ) ) )
            add( event.getTable() );
    }

    public static void add( final LootTable table )
    {
        final List<LootPool> pools = ( (LootTableAccessor) table ).emt$pools();
        // A table with no pools is left untouched, and only the first pool ever gains entries.
        if ( pools.isEmpty() ) return;
        final LootPoolAccessor pool = (LootPoolAccessor) pools.getFirst();
        final List<LootPoolEntryContainer> entries = new ArrayList<>( pool.emt$entries() );
        // Each item is added only when it is not disabled and its weight is positive. Mjolnir also
        // needs its research enabled.
        if ( !EMTConfig.DISABLE_ONE_RING.get() && EMTConfig.ONE_RING_WEIGHT.get() > 0 )
            entries.add( entry( EMTItems.RINGS.get( "one_ring" ).get(), EMTConfig.ONE_RING_WEIGHT.get() ) );
        if ( !EMTConfig.DISABLE_MJOLNIR_LOOT.get() && EMTConfig.MJOLNIR_WEIGHT.get() > 0
                && ( EMTRecipes.researchEnabled( "Mjolnir" ) ) )
            entries.add( entry( EMTItems.HAMMERS.get( "tainted_mjolnir" ).get(), EMTConfig.MJOLNIR_WEIGHT.get() ) );
        pool.emt$entries( List.copyOf( entries ) );
    }

    /**
     * The weight competes with the pool's other entries (defaults: ring 15, Mjolnir 25). The stack
     * count comes from a uniform 0–1 provider.
     */
    private static LootPoolEntryContainer entry( final Item item, final int weight )
    {
        return LootItem.lootTableItem( item )
                .setWeight( weight )
                .apply( SetItemCountFunction.setCount( UniformGenerator.between( 0.0f, 1.0f ) ) )
                .build();
    }
}
