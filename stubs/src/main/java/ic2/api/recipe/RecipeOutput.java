// Stand-in for IC2's RecipeOutput, not IC2's code: what a machine recipe gives, with its machine data (fluid, heat).
package ic2.api.recipe;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class RecipeOutput {
    public final CompoundTag metadata;
    public final List<ItemStack> items;

    public RecipeOutput(CompoundTag metadata, List<ItemStack> items) {
        this.metadata = metadata;
        this.items = items;
    }
}
