// Stand-in for Minecraft's LootContextParam, not Minecraft's code: a named, typed value a loot roll may be given.
package net.minecraft.world.level.storage.loot.parameters;

public record LootContextParam<T>(String name) {}
