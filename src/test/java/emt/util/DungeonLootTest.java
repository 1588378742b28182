/*
 * Tests the dungeon loot hook on two kinds of table: the vanilla simple dungeon table as the
 * server loaded it, and a one-diamond table built in the test. Pools and entries are read through
 * mixin accessors. Each entry becomes an "item path weight" string, so a whole pool compares with
 * a single list equality. The second test changes config values between calls and reruns recipe
 * setup so that a disabled research takes effect.
 */
package emt.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import emt.init.EMTRecipes;
import emt.mixin.LootPoolAccessor;
import emt.mixin.LootTableAccessor;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;

import org.junit.jupiter.api.Test;

/** J31: the simple dungeon chest gets the One Ring and the Tainted Mjolnir, as the config and Mjolnir's research allow. */
class DungeonLootTest {
    /**
     * Every entry in the pool is cast to LootItem, so a pool holding any other entry kind throws
     * here. The pool index must also exist.
     */
    static List<String> entries(LootTable table, int pool) {
        return ((LootPoolAccessor) ((LootTableAccessor) table).emt$pools().get(pool)).emt$entries().stream()
            .map(e -> BuiltInRegistries.ITEM.getKey(((LootItem) e).getItem()).getPath() + " " + e.getWeight()).toList();
    }

    static LootTable table(MinecraftServer server, ResourceLocation id) {
        // Loot tables are looked up by registry key in the server's reloadable registries, which
        // hold the tables loaded from data packs.
        return server.reloadableRegistries().getLootTable(ResourceKey.create(Registries.LOOT_TABLE, id));
    }

    /**
     * The baseline is a single diamond entry with the default weight of 1, so any result beyond
     * "diamond 1" is what DungeonLoot.add appended.
     */
    static List<String> added() {
        LootTable table = LootTable.lootTable().withPool(LootPool.lootPool().add(LootItem.lootTableItem(Items.DIAMOND))).build();
        DungeonLoot.add(table);
        return entries(table, 0);
    }

    @Test
    void theLoadedSimpleDungeonGetsTheRingAndTheTaintedMjolnir() {
        MinecraftServer server = Main.startServer();
        LootTable dungeon = table(server, ResourceLocation.withDefaultNamespace("chests/simple_dungeon"));
        // The ring and the hammer are appended after the vanilla entries of the first pool with
        // their default weights, while the second pool keeps only its vanilla entries.
        assertEquals(List.of("iron_ingot 10", "redstone 15", "diamond 2", "one_ring 15", "tainted_mjolnir 25"), entries(dungeon, 0));
        assertEquals(List.of("string 10", "paper 10"), entries(dungeon, 1));
        // The mod's own block loot table loaded as well, with a single entry of weight 1.
        assertEquals(List.of("electric_cloud 1"), entries(table(server, ResourceLocation.fromNamespaceAndPath("emt", "blocks/electric_cloud")), 0));
    }

    @Test
    void zeroWeightTheDisableFlagsAndMjolnirsResearchLeaveThemOut() {
        Main.startServer();
        // A zero ring weight and the Mjolnir disable flag each keep their item out, so only the
        // diamond remains.
        EMTConfig.ONE_RING_WEIGHT.set(0);
        EMTConfig.DISABLE_MJOLNIR_LOOT.set(true);
        assertEquals(List.of("diamond 1"), added());
        // Defaults are restored before each case so that settings from the previous case do not
        // leak in.
        EMTConfig.SPEC.loadDefaults();
        // The ring's own disable flag removes it, while a Mjolnir weight of 7 is used as the
        // hammer's entry weight.
        EMTConfig.DISABLE_ONE_RING.set(true);
        EMTConfig.MJOLNIR_WEIGHT.set(7);
        assertEquals(List.of("diamond 1", "tainted_mjolnir 7"), added());

        // Setup again with Mjolnir's parent disabled: the ring still comes, the hammer no longer.
        EMTConfig.SPEC.loadDefaults();
        // Recipe setup is run again after this change, so the disabled research takes effect
        // before the loot is built.
        EMTConfig.DISABLED_RESEARCH.set(List.of("Lightning Summoner"));
        EMTRecipes.setup();
        assertEquals(List.of("diamond 1", "one_ring 15"), added());
        // LootTable.EMPTY has no pools, so there is nothing to append to and its pool list must
        // stay empty.
        DungeonLoot.add(LootTable.EMPTY);
        assertEquals(List.of(), ((LootTableAccessor) LootTable.EMPTY).emt$pools(), "a table without pools stays as it is");
    }
}
