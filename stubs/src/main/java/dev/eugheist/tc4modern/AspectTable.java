// Stand-in for tc4modern's item aspect table, not its code: the aspects of an item by tag, from addon registrations or tc4modern's own.
package dev.eugheist.tc4modern;

import dev.eugheist.tc4modern.api.TC4Addons;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.ItemStack;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;

public final class AspectTable {
    /** The aspect amounts by tag: what an addon registered for the item, else the native clusters' metal (with order for lead). */
    public static Map<String, Integer> get(ItemStack stack) {
        String id = BuiltInRegistries.ITEM.getKey(stack.getItem()).toString();
        AspectList aspects = TC4Addons.objectTag(id);
        if (aspects.visSize() == 0 && id.startsWith(TC4Modern.MODID + ":") && id.endsWith("_cluster")) {
            aspects.add(Aspect.METAL, 5);
            if (id.contains("lead")) aspects.add(Aspect.ORDER, 3);
        }
        Map<String, Integer> byTag = new LinkedHashMap<>();
        for (Aspect a : aspects.getAspects()) byTag.put(a.getTag(), aspects.getAmount(a));
        return byTag;
    }
}
