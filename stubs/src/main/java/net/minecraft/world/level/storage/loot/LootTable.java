// Stand-in for Minecraft's LootTable, not Minecraft's code: pools rolled one after another.
package net.minecraft.world.level.storage.loot;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DynamicOps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public class LootTable {
    public static final LootTable EMPTY = new LootTable(List.of());
    /** The table as data: its pools with their entries (rolls and functions are left out). */
    public static final Codec<LootTable> DIRECT_CODEC = new Codec<>() {
        @Override public <T> T encode(DynamicOps<T> ops, LootTable table) { return ops.createMap(Map.of("pools", ops.createList(table.pools.stream().map(p -> p.encode(ops))))); }
    };
    private final List<LootPool> pools;

    public LootTable(List<LootPool> pools) { this.pools = new ArrayList<>(pools); }

    public void addPool(LootPool pool) { pools.add(pool); }

    public static Builder lootTable() { return new Builder(); }

    public List<ItemStack> getRandomItems(RandomSource random) {
        List<ItemStack> items = new ArrayList<>();
        for (LootPool pool : pools) pool.addRandomItems(items::add, random);
        return items;
    }

    /** A roll seeded so it can be repeated. */
    public List<ItemStack> getRandomItems(LootParams params, long seed) { return getRandomItems(RandomSource.create(seed)); }

    public static class Builder {
        private final List<LootPool> pools = new ArrayList<>();

        public Builder withPool(LootPool.Builder pool) {
            pools.add(pool.build());
            return this;
        }

        public LootTable build() { return new LootTable(List.copyOf(pools)); }
    }
}
