// Stand-in for Minecraft's RecipeManager, not Minecraft's code: the server's recipes by type. No data packs are read:
// it starts with the vanilla smelting recipes emt's jobs meet, and stand-in mods add theirs.
package net.minecraft.world.item.crafting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class RecipeManager {
    private final Map<RecipeType<?>, List<RecipeHolder<?>>> byType = new HashMap<>();

    public RecipeManager() {
        smelting(Items.RAW_IRON, new ItemStack(Items.IRON_INGOT));
        smelting(Items.COBBLESTONE, new ItemStack(Items.STONE));
        smelting(Items.SAND, new ItemStack(Items.GLASS));
    }

    /** Host: adds a smelting recipe, named after its input. */
    public void smelting(ItemLike input, ItemStack result) {
        ResourceLocation id = BuiltInRegistries.ITEM.getKey(input.asItem());
        byType.computeIfAbsent(RecipeType.SMELTING, t -> new ArrayList<>()).add(new RecipeHolder<>(id, new SmeltingRecipe(Ingredient.of(input), result)));
    }

    /** The first recipe of the type that matches the input. */
    @SuppressWarnings("unchecked")
    public <I, T extends Recipe<I>> Optional<RecipeHolder<T>> getRecipeFor(RecipeType<T> type, I input, Level level) {
        return byType.getOrDefault(type, List.of()).stream().map(h -> (RecipeHolder<T>) h).filter(h -> h.value().matches(input, level)).findFirst();
    }
}
