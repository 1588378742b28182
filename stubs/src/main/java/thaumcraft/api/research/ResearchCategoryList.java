// Stand-in for the Thaumcraft API's ResearchCategoryList, not its code: one research tab and its entries by key.
package thaumcraft.api.research;

import java.util.LinkedHashMap;

import net.minecraft.resources.ResourceLocation;

public class ResearchCategoryList {
    public final LinkedHashMap<String, ResearchItem> research = new LinkedHashMap<>();
    public final ResourceLocation icon, background;

    public ResearchCategoryList(ResourceLocation icon, ResourceLocation background) {
        this.icon = icon;
        this.background = background;
    }
}
