// Stand-in for Minecraft's MenuProvider, not Minecraft's code: a menu maker.
package net.minecraft.world;

import net.minecraft.world.inventory.MenuConstructor;

public interface MenuProvider extends MenuConstructor {}
