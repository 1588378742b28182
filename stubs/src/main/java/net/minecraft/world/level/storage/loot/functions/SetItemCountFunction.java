// Stand-in for Minecraft's SetItemCountFunction, not Minecraft's code: sets the count of a looted stack.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

public class SetItemCountFunction {
    public static LootItemFunction.Builder setCount(NumberProvider count) {
        return () -> (stack, random) -> stack.copyWithCount(count.getInt(random));
    }
}
