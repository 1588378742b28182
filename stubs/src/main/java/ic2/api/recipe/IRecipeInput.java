// Stand-in for IC2's IRecipeInput, not IC2's code: what a machine recipe takes.
package ic2.api.recipe;

import net.minecraft.world.item.ItemStack;

public interface IRecipeInput {
    /** Whether the stack is this input's kind of item (its count aside). */
    boolean matches(ItemStack stack);
    int getAmount();
}
