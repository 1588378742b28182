// Stand-in for tc4modern's wand data, not its code: the vis a wand holds, in centivis (100 to one vis), up to its capacity.
package dev.eugheist.tc4modern;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.common.lib.vis.VisStorage;

public final class WandData {
    public static boolean isWand(ItemStack stack) { return stack.getItem() instanceof FociContent.Wand; }

    public static int capacity(ItemStack stack) { return stack.getItem() instanceof FociContent.Wand w ? w.capacity : 0; }

    public static int get(ItemStack stack, Aspect aspect) { return VisStorage.readVis(NoteData.tag(stack), aspect); }

    /** Adds whole vis up to the capacity, when doIt is set; returns the vis that did not fit. */
    public static int add(ItemStack stack, Aspect aspect, int vis, boolean doIt) {
        int held = get(stack, aspect), added = Math.max(0, Math.min(vis * 100, capacity(stack) - held));
        if (doIt && added > 0) set(stack, aspect, held + added);
        return (vis * 100 - added) / 100;
    }

    static void set(ItemStack stack, Aspect aspect, int centiVis) {
        CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> VisStorage.storeVis(tag, aspect, centiVis));
    }
}
