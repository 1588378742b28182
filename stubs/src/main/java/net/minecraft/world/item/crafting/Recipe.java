// Stand-in for Minecraft's Recipe, not Minecraft's code: whether an input matches.
package net.minecraft.world.item.crafting;

import net.minecraft.world.level.Level;

public interface Recipe<I> {
    boolean matches(I input, Level level);
}
