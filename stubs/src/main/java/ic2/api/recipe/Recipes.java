// Stand-in for IC2's Recipes, not IC2's code: the recipe tables of the machines emt adds to.
package ic2.api.recipe;

public final class Recipes {
    public static final IMachineRecipeManager macerator = new IMachineRecipeManager.Basic();
    public static final IMachineRecipeManager metalformerRolling = new IMachineRecipeManager.Basic();
    public static final IMachineRecipeManager oreWashing = new IMachineRecipeManager.Basic();
    public static final IMachineRecipeManager centrifuge = new IMachineRecipeManager.Basic();
}
