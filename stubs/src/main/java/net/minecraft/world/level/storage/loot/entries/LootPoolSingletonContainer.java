// Stand-in for Minecraft's LootPoolSingletonContainer, not Minecraft's code: an entry giving one stack, changed by its functions.
package net.minecraft.world.level.storage.loot.entries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

/**
 * Unlike Minecraft's entries, these carry no conditions or quality, so a chosen entry runs its
 * functions in order with nothing to stop it.
 */
public abstract class LootPoolSingletonContainer extends LootPoolEntryContainer {
    private final List<LootItemFunction> functions;

    protected LootPoolSingletonContainer(int weight, List<LootItemFunction> functions) {
        super(weight);
        this.functions = List.copyOf(functions);
    }

    protected abstract ItemStack createStack(RandomSource random);

    @Override public void createItemStack(Consumer<ItemStack> output, RandomSource random) {
        ItemStack stack = createStack(random);
        for (LootItemFunction f : functions) stack = f.apply(stack, random);
        if (!stack.isEmpty()) output.accept(stack);
    }

    public abstract static class Builder<T extends Builder<T>> {
        protected int weight = 1;
        protected final List<LootItemFunction> functions = new ArrayList<>();

        @SuppressWarnings("unchecked")
        public T setWeight(int weight) {
            this.weight = weight;
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        public T apply(LootItemFunction.Builder function) {
            functions.add(function.build());
            return (T) this;
        }

        public abstract LootPoolEntryContainer build();
    }
}
