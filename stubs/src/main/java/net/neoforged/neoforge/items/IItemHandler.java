// Stand-in for NeoForge's IItemHandler, not NeoForge's code: item slots that automation can insert into and extract from.
package net.neoforged.neoforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandler {
    /** Returns what did not fit. */
    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);
    /** Returns what was taken. */
    ItemStack extractItem(int slot, int amount, boolean simulate);
}
