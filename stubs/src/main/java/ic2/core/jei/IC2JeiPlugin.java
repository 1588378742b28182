// Stand-in for IC2's JEI plugin, not IC2's code: shows a machine's recipe category.
package ic2.core.jei;

import ic2.api.recipe.IMachineRecipeManager;
import ic2.api.recipe.Recipes;

public final class IC2JeiPlugin {
    /** Shows the machine's recipes; false when the machine has none to show. */
    public static boolean showForAudit(String machine) {
        IMachineRecipeManager recipes = switch (machine) {
            case "macerator" -> Recipes.macerator;
            case "metal_former" -> Recipes.metalformerRolling;
            case "ore_washing_plant" -> Recipes.oreWashing;
            case "centrifuge" -> Recipes.centrifuge;
            default -> null;
        };
        if (recipes == null || recipes.getRecipes().isEmpty()) return false;
        return true;
    }
}
