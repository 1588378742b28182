// Stand-in for the Thaumcraft API's ResearchCategoryList, not its code: one research tab and its entries by key.
package thaumcraft.api.research;

import java.util.LinkedHashMap;

public class ResearchCategoryList {
    public final LinkedHashMap<String, ResearchItem> research = new LinkedHashMap<>();
}
