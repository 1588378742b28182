// Stand-in for IC2's RecipeInputItemStack, not IC2's code: an input of one item, by count.
package ic2.api.recipe;

import net.minecraft.world.item.ItemStack;

public class RecipeInputItemStack implements IRecipeInput {
    public final ItemStack input;

    public RecipeInputItemStack(ItemStack input) { this.input = input.copy(); }

    @Override public boolean matches(ItemStack stack) { return stack.is(input.getItem()); }
    @Override public int getAmount() { return input.getCount(); }
}
