// Stand-in for tc4modern's infusion recipes, not its code: the registered infusions and the matching of a centre item and its components.
package dev.eugheist.tc4modern;

import dev.eugheist.tc4modern.api.TC4Addons;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.alchemy.PotionContents;
import net.minecraft.world.item.alchemy.Potions;

import thaumcraft.api.aspects.Aspect;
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

    /** tc4modern's own infusions that addon recipes sit beside: their components as tc4modern registers them. */
    static void natives() {
        Supplier<Item> feather = () -> Items.FEATHER, shard = () -> BuiltInRegistries.ITEM.get(TC4Modern.id("air_shard"));
        RECIPES.add(new Recipe("BootsTraveller", "BOOTSTRAVELLER", () -> BuiltInRegistries.ITEM.get(TC4Modern.id("boots_traveller")), 1,
            new AspectList().add(Aspect.MOTION, 25).add(Aspect.AIR, 25), feather, List.of()));
        TC4Addons.registerInfusionComponents("BootsTraveller", () -> List.of(new ItemStack(shard.get()), new ItemStack(shard.get()), new ItemStack(Items.STRING),
            new ItemStack(Items.STRING), new ItemStack(Items.FEATHER), TC4Addons.tagIngredient(new ItemStack(Items.COD), ResourceLocation.parse("c:foods/raw_fish"))));
        RECIPES.add(new Recipe("CoreAlchemy", "COREALCHEMY", () -> BuiltInRegistries.ITEM.get(TC4Modern.id("alchemy_core")), 2,
            new AspectList().add(Aspect.WATER, 10).add(Aspect.MAGIC, 10), TC4Modern.THAUMIUM_INGOT, List.of()));
        TC4Addons.registerInfusionComponents("CoreAlchemy", () -> List.of(new ItemStack(BuiltInRegistries.ITEM.get(TC4Modern.id("quicksilver"))),
            PotionContents.createItemStack(Items.POTION, Potions.WATER)));
    }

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
