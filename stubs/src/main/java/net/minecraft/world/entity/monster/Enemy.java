// Stand-in for Minecraft's Enemy, not Minecraft's code: marks hostile mobs.
package net.minecraft.world.entity.monster;

public interface Enemy {}
