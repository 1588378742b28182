// Stand-in for the Thaumcraft API's ResearchCategories, not its code: the research tabs by key, each with its entries.
package thaumcraft.api.research;

import java.util.LinkedHashMap;

import net.minecraft.resources.ResourceLocation;

public class ResearchCategories {
    public static final LinkedHashMap<String, ResearchCategoryList> researchCategories = new LinkedHashMap<>();

    public static ResearchCategoryList getResearchList(String key) { return researchCategories.get(key); }

    /** Adds the tab unless one of that key exists. */
    public static void registerCategory(String key, ResourceLocation icon, ResourceLocation background) {
        researchCategories.computeIfAbsent(key, k -> new ResearchCategoryList());
    }

    /** The entry of that key in any tab, or null. */
    public static ResearchItem getResearch(String key) {
        for (ResearchCategoryList list : researchCategories.values()) if (list.research.containsKey(key)) return list.research.get(key);
        return null;
    }
}
