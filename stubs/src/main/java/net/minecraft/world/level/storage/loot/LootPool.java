// Stand-in for Minecraft's LootPool, not Minecraft's code: weighted entries rolled a number of times.
package net.minecraft.world.level.storage.loot;

import com.mojang.serialization.DynamicOps;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.entries.LootPoolSingletonContainer;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

/**
 * Rolls its weighted entries a set number of times, but unlike Minecraft's LootPool it has no
 * conditions, functions or bonus rolls, and picks by plain weight with no luck-adjusted quality.
 */
public class LootPool {
    private final List<LootPoolEntryContainer> entries;
    private final NumberProvider rolls;

    public LootPool(List<LootPoolEntryContainer> entries, NumberProvider rolls) {
        this.entries = entries;
        this.rolls = rolls;
    }

    public static Builder lootPool() { return new Builder(); }

    <T> T encode(DynamicOps<T> ops) { return ops.createMap(Map.of("entries", ops.createList(entries.stream().map(e -> e.encode(ops))))); }

    /** Each roll picks one entry with chance proportional to its weight. */
    public void addRandomItems(Consumer<ItemStack> output, RandomSource random) {
        int total = entries.stream().mapToInt(LootPoolEntryContainer::getWeight).sum();
        for (int n = rolls.getInt(random); n > 0 && total > 0; n--) {
            int pick = random.nextInt(total);
            for (LootPoolEntryContainer e : entries) {
                if ((pick -= e.getWeight()) < 0) {
                    e.createItemStack(output, random);
                    break;
                }
            }
        }
    }

    public static class Builder {
        private final List<LootPoolEntryContainer> entries = new ArrayList<>();
        private NumberProvider rolls = ConstantValue.exactly(1);

        public Builder setRolls(NumberProvider rolls) {
            this.rolls = rolls;
            return this;
        }

        public Builder add(LootPoolSingletonContainer.Builder<?> entry) {
            entries.add(entry.build());
            return this;
        }

        public LootPool build() { return new LootPool(List.copyOf(entries), rolls); }
    }
}
