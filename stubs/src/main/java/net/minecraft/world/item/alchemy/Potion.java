// Stand-in for Minecraft's Potion, not Minecraft's code: a kind of potion, told apart by its name.
package net.minecraft.world.item.alchemy;

public record Potion(String name) {}
