// Stand-in for Minecraft's RecipeType, not Minecraft's code: the kinds of recipe the host keeps.
package net.minecraft.world.item.crafting;

public interface RecipeType<T extends Recipe<?>> {
    RecipeType<SmeltingRecipe> SMELTING = new RecipeType<>() {};
}
