// Stand-in for the Thaumcraft API's ResearchPage, not its code: a page of a research entry, text or a recipe shown by key.
package thaumcraft.api.research;

public class ResearchPage {
    public PageType type = PageType.TEXT;
    public final String text;
    public String recipeKey;

    public ResearchPage(String text) { this.text = text; }

    public enum PageType { TEXT, NORMAL_CRAFTING, ARCANE_CRAFTING, CRUCIBLE_CRAFTING, INFUSION_CRAFTING }
}
