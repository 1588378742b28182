// Stand-in for tc4modern's arcane recipes, not its code: a workbench recipe, its grid, output, vis cost and pattern.
package dev.eugheist.tc4modern;

import java.util.List;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.crafting.ArcanePattern;

public final class ArcaneRecipes {
    public record Entry(String key, String research, int width, int height, List<Ingredient> ingredients, ItemStack output,
                        AspectList aspects, ArcanePattern pattern) {}
}
