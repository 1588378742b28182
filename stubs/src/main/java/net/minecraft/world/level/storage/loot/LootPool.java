// Stand-in for Minecraft's LootPool, not Minecraft's code: weighted entries rolled a number of times.
package net.minecraft.world.level.storage.loot;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class LootPool {
    private final List<LootPoolEntryContainer> entries;
    private final NumberProvider rolls;

    public LootPool(List<LootPoolEntryContainer> entries, NumberProvider rolls) {
        this.entries = entries;
        this.rolls = rolls;
    }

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
}
