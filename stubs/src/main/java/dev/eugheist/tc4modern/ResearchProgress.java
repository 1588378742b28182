// Stand-in for tc4modern's research progress, not its code: the research a player completed, kept in the player's persistent data.
package dev.eugheist.tc4modern;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;

import thaumcraft.api.research.ResearchCategories;

public final class ResearchProgress {
    static final String KEY = "tc4modern_knowledge";

    public static void add(CompoundTag playerData, String research) {
        CompoundTag knowledge = playerData.getCompound(KEY);
        knowledge.putBoolean(research, true);
        playerData.put(KEY, knowledge);
    }

    /** The completed research, with every research that unlocks by itself. */
    public static Set<String> completed(CompoundTag playerData) {
        Set<String> done = new HashSet<>(playerData.getCompound(KEY).getAllKeys());
        for (var tab : ResearchCategories.researchCategories.values())
            tab.research.values().stream().filter(r -> r.isAutoUnlock()).forEach(r -> done.add(r.key));
        return done;
    }
}
