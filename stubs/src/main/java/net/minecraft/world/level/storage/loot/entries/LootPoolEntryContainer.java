// Stand-in for Minecraft's LootPoolEntryContainer, not Minecraft's code: one weighted choice of a loot pool.
package net.minecraft.world.level.storage.loot.entries;

import com.mojang.serialization.DynamicOps;

import java.util.function.Consumer;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public abstract class LootPoolEntryContainer {
    protected final int weight;

    protected LootPoolEntryContainer(int weight) { this.weight = weight; }

    public int getWeight() { return weight; }

    /** The entry as data. */
    public abstract <T> T encode(DynamicOps<T> ops);

    /** Makes the stacks this entry gives when chosen. */
    public abstract void createItemStack(Consumer<ItemStack> output, RandomSource random);
}
