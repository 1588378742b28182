// Stand-in for Minecraft's Explosion, not Minecraft's code: a blast, handed to the blocks it reaches (Level.explode works out its effects).
package net.minecraft.world.level;

public class Explosion {}
