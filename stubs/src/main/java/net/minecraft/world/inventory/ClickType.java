// Stand-in for Minecraft's ClickType, not Minecraft's code: the kinds of click on a menu slot.
package net.minecraft.world.inventory;

public enum ClickType { PICKUP, QUICK_MOVE }
