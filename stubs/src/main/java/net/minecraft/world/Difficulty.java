// Stand-in for Minecraft's Difficulty, not Minecraft's code.
package net.minecraft.world;

public enum Difficulty { PEACEFUL, EASY, NORMAL, HARD }
