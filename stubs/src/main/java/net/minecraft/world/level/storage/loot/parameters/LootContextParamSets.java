// Stand-in for Minecraft's LootContextParamSets, not Minecraft's code: the kinds of loot roll the callers make.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

public class LootContextParamSets {
    public static final LootContextParamSet CHEST = new LootContextParamSet(Set.of(LootContextParams.ORIGIN));
}
