// Stand-in for Minecraft's UseAnim, not Minecraft's code.
package net.minecraft.world.item;

public enum UseAnim { NONE, BOW }
