// Stand-in for the Thaumcraft API's CrucibleRecipe, not its code: a catalyst item dropped into essentia becomes the output.
package thaumcraft.api.crafting;

import java.util.List;
import java.util.Set;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;

public class CrucibleRecipe {
    public final String research;
    private final ItemStack output;
    public final Ingredient catalyst;
    public final AspectList aspects;

    public CrucibleRecipe(String research, ItemStack output, Ingredient catalyst, AspectList aspects) {
        this.research = research;
        this.output = output;
        this.catalyst = catalyst;
        this.aspects = aspects;
    }

    public ItemStack getRecipeOutput() { return output; }

    /** The first recipe whose research is known, whose catalyst is the item and whose essentia the crucible holds; else null. */
    public static CrucibleRecipe findMatching(List<CrucibleRecipe> recipes, Set<String> research, AspectList held, ItemStack item) {
        for (CrucibleRecipe r : recipes) {
            if (!research.contains(r.research) || !r.catalyst.test(item)) continue;
            boolean enough = true;
            for (Aspect a : r.aspects.getAspects()) enough &= held.getAmount(a) >= r.aspects.getAmount(a);
            if (enough) return r;
        }
        return null;
    }
}
