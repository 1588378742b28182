// Stand-in for Minecraft's Ingredient, not Minecraft's code: matches stacks by item or item tag.
package net.minecraft.world.item.crafting;

import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

public final class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(List.of(), null);
    private final List<ItemStack> stacks;
    private final TagKey<Item> tag;

    private Ingredient(List<ItemStack> stacks, TagKey<Item> tag) {
        this.stacks = stacks;
        this.tag = tag;
    }

    public static Ingredient of(ItemStack... stacks) { return new Ingredient(Arrays.stream(stacks).filter(s -> !s.isEmpty()).map(ItemStack::copy).toList(), null); }
    public static Ingredient of(ItemLike... items) { return of(Arrays.stream(items).map(ItemStack::new).toArray(ItemStack[]::new)); }
    public static Ingredient of(TagKey<Item> tag) { return new Ingredient(List.of(), tag); }

    public boolean isEmpty() { return tag == null && stacks.isEmpty(); }

    @Override public boolean test(ItemStack stack) {
        // A null stack counts as empty here, so only an empty ingredient matches it; Minecraft's
        // Ingredient returns false for a null stack.
        if (stack == null || stack.isEmpty()) return isEmpty();
        return tag != null ? BuiltInRegistries.ITEM.isInTag(tag, stack.getItem()) : stacks.stream().anyMatch(s -> s.is(stack.getItem()));
    }
}
