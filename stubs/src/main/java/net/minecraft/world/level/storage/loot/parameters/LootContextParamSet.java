// Stand-in for Minecraft's LootContextParamSet, not Minecraft's code: the values a kind of loot roll must be given.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

public record LootContextParamSet(Set<LootContextParam<?>> required) {}
