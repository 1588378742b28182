// Stand-in for Minecraft's Enchantment, not Minecraft's code: an enchantment, known by its registry key; its effects are not modelled.
package net.minecraft.world.item.enchantment;

public final class Enchantment {}
