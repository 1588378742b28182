// Stand-in for Minecraft's LootItem, not Minecraft's code: an entry giving one item.
package net.minecraft.world.level.storage.loot.entries;

import com.mojang.serialization.DynamicOps;

import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

/**
 * Makes a stack of one of its item, with no conditions or quality, unlike Minecraft's LootItem;
 * encode writes only type, name and weight and leaves the functions out.
 */
public class LootItem extends LootPoolSingletonContainer {
    private final Item item;

    private LootItem(Item item, int weight, List<LootItemFunction> functions) {
        super(weight, functions);
        this.item = item;
    }

    public Item getItem() { return item; }

    @Override public <T> T encode(DynamicOps<T> ops) {
        return ops.createMap(Map.of("type", ops.createString("minecraft:item"), "name", ops.createString(BuiltInRegistries.ITEM.getKey(item).toString()), "weight", ops.createNumeric(weight)));
    }

    @Override protected ItemStack createStack(RandomSource random) { return new ItemStack(item); }

    public static Builder lootTableItem(ItemLike item) { return new Builder(item.asItem()); }

    public static class Builder extends LootPoolSingletonContainer.Builder<Builder> {
        private final Item item;

        private Builder(Item item) { this.item = item; }

        @Override public LootPoolEntryContainer build() { return new LootItem(item, weight, functions); }
    }
}
