// Stand-in for tc4modern's item note data, not its code: an item's free-form tag, read as a copy.
package dev.eugheist.tc4modern;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

public final class NoteData {
    /** A copy of the stack's custom data; writing it back is the caller's part. */
    public static CompoundTag tag(ItemStack stack) { return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag(); }
}
