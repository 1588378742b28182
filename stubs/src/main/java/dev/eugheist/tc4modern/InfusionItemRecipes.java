// Stand-in for tc4modern's infusion recipes, not its code: the registered infusions and the matching of a centre item and its components.
package dev.eugheist.tc4modern;

import dev.eugheist.tc4modern.api.TC4Addons;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import thaumcraft.api.aspects.AspectList;
import thaumcraft.common.tiles.infusion.InfusionMatrixLogic;

public final class InfusionItemRecipes {
    private static final List<Recipe> RECIPES = new ArrayList<>();

    public record Recipe(String key, String research, Supplier<Item> output, int instability, AspectList aspects,
                         Supplier<Item> central, List<Supplier<Item>> components) {
        /** The component stacks the pedestals must hold: those an addon registered for the key, else one of each item. */
        public List<ItemStack> componentStacks() {
            Supplier<List<ItemStack>> registered = TC4Addons.infusionComponents(key);
            return registered != null ? registered.get() : components.stream().map(c -> new ItemStack(c.get())).toList();
        }

        /** What infusing the centre stack gives: the output an addon registered for the key, else one output item. */
        public ItemStack outputStack(ItemStack centre) {
            var registered = TC4Addons.infusionOutput(key);
            return registered != null ? registered.apply(centre) : new ItemStack(output.get());
        }
    }

    public static List<Recipe> all() { return RECIPES; }

    /** The first recipe of a known research whose centre is the item and whose components the stacks are, one each in any order; else null. */
    public static Recipe match(List<ItemStack> components, ItemStack centre, Set<String> research) {
        for (Recipe r : RECIPES) {
            if (!research.contains(r.research()) || !centre.is(r.central().get())) continue;
            List<ItemStack> left = new ArrayList<>(components);
            boolean all = left.size() == r.componentStacks().size();
            for (ItemStack wanted : r.componentStacks()) {
                ItemStack hit = all ? left.stream().filter(s -> InfusionMatrixLogic.sameIngredient(s, wanted)).findFirst().orElse(null) : null;
                all = hit != null && left.remove(hit);
            }
            if (all) return r;
        }
        return null;
    }
}
