// Stand-in for Thaumcraft's infusion matrix logic, not its code: ingredient matching and the state of a running infusion, saved and loaded.
package thaumcraft.common.tiles.infusion;

import dev.eugheist.tc4modern.InfusionItemRecipes;
import dev.eugheist.tc4modern.NoteData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ItemStack;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;

public class InfusionMatrixLogic {
    /** The components still to be drawn from the pedestals, and the essentia still to be drawn. */
    public List<ItemStack> recipeIngredients = new ArrayList<>();
    public AspectList recipeEssentia = new AspectList();

    /** A recipe found for the matrix: the components to draw, the output and the recipe. */
    public record InfusionRecipeMatch(List<ItemStack> components, ItemStack output, InfusionItemRecipes.Recipe recipe) {}

    /** Whether the stack is what the wanted ingredient stands for: any item of its tag for a tag ingredient, else the same item (and potion). */
    public static boolean sameIngredient(ItemStack stack, ItemStack wanted) {
        if (stack.isEmpty()) return false;
        String tag = NoteData.tag(wanted).getString("TC4IngredientTag");
        return tag.isEmpty() ? stack.is(wanted.getItem()) && Objects.equals(stack.get(DataComponents.POTION_CONTENTS), wanted.get(DataComponents.POTION_CONTENTS))
            : BuiltInRegistries.ITEM.isInTag(TagKey.create(Registries.ITEM, ResourceLocation.parse(tag)), stack.getItem());
    }

    public void save(CompoundTag tag, HolderLookup.Provider registries) {
        CompoundTag items = new CompoundTag(), essentia = new CompoundTag();
        items.putInt("size", recipeIngredients.size());
        for (int i = 0; i < recipeIngredients.size(); i++) items.put(String.valueOf(i), recipeIngredients.get(i).save(registries));
        for (Aspect a : recipeEssentia.getAspects()) essentia.putInt(a.getTag(), recipeEssentia.getAmount(a));
        tag.put("ingredients", items);
        tag.put("essentia", essentia);
    }

    public void load(CompoundTag tag, HolderLookup.Provider registries) {
        CompoundTag items = tag.getCompound("ingredients"), essentia = tag.getCompound("essentia");
        recipeIngredients = new ArrayList<>();
        for (int i = 0; i < items.getInt("size"); i++) recipeIngredients.add(ItemStack.parseOptional(registries, items.getCompound(String.valueOf(i))));
        recipeEssentia = new AspectList();
        for (Aspect a : Aspect.aspects.values()) if (essentia.contains(a.getTag())) recipeEssentia.add(a, essentia.getInt(a.getTag()));
    }
}
