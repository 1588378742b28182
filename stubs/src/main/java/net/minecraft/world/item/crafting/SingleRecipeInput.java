// Stand-in for Minecraft's SingleRecipeInput, not Minecraft's code: the one stack a furnace-like recipe reads.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.ItemStack;

public record SingleRecipeInput(ItemStack item) {}
