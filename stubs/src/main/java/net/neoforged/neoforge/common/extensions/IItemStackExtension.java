// Stand-in for NeoForge's IItemStackExtension, not NeoForge's code: stack-side forms of the item hooks.
package net.neoforged.neoforge.common.extensions;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.common.ItemAbility;

public interface IItemStackExtension {
    /** Whether the stack's item can do the tool action now. */
    default boolean canPerformAction(ItemAbility ability) { return ((ItemStack) this).getItem().canPerformAction((ItemStack) this, ability); }
}
