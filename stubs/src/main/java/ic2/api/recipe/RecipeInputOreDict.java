// Stand-in for IC2's RecipeInputOreDict, not IC2's code: an input of any item in an item tag, by count.
package ic2.api.recipe;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class RecipeInputOreDict implements IRecipeInput {
    public final TagKey<Item> tag;
    private final int amount;

    public RecipeInputOreDict(String tag, int amount) {
        this.tag = TagKey.create(Registries.ITEM, ResourceLocation.parse(tag));
        this.amount = amount;
    }

    @Override public boolean matches(ItemStack stack) { return !stack.isEmpty() && BuiltInRegistries.ITEM.isInTag(tag, stack.getItem()); }
    @Override public int getAmount() { return amount; }
}
