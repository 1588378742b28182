// Stand-in for IC2's IMachineRecipeManager, not IC2's code: one machine's recipes, looked up by input stack.
package ic2.api.recipe;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public interface IMachineRecipeManager {
    void addRecipe(IRecipeInput input, CompoundTag metadata, ItemStack... outputs);
    /** The output for the stack, or null; adjustInput takes the recipe's amount from the stack. */
    RecipeOutput getOutputFor(ItemStack input, boolean adjustInput);
    /** The live recipe table: removing a key removes the recipe. */
    Map<IRecipeInput, RecipeOutput> getRecipes();

    /** The recipe table of every machine. */
    class Basic implements IMachineRecipeManager {
        private final Map<IRecipeInput, RecipeOutput> recipes = new LinkedHashMap<>();

        @Override
        public void addRecipe(IRecipeInput input, CompoundTag metadata, ItemStack... outputs) {
            recipes.put(input, new RecipeOutput(metadata == null ? new CompoundTag() : metadata.copy(),
                    List.of(outputs).stream().map(ItemStack::copy).toList()));
        }

        @Override
        public RecipeOutput getOutputFor(ItemStack input, boolean adjustInput) {
            for (var e : recipes.entrySet()) {
                if (!e.getKey().matches(input) || input.getCount() < e.getKey().getAmount()) continue;
                if (adjustInput) input.shrink(e.getKey().getAmount());
                return e.getValue();
            }
            return null;
        }

        @Override public Map<IRecipeInput, RecipeOutput> getRecipes() { return recipes; }
    }
}
