// Stand-in for tc4modern's scan target, not its code: what the thaumometer learns from scanning a thing.
package dev.eugheist.tc4modern;

import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public record ScanTarget(String key, Map<String, Integer> aspects) {
    public static ScanTarget item(ItemStack stack, Level level) { return new ScanTarget("item:" + stack.getItem(), AspectTable.get(stack)); }
}
