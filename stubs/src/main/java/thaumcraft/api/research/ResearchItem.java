// Stand-in for the Thaumcraft API's ResearchItem, not its code: one research entry, its place in the tab, its parents and pages (cost, icon and look are only shown by the game).
package thaumcraft.api.research;

import net.minecraft.world.item.ItemStack;

import thaumcraft.api.aspects.AspectList;

public class ResearchItem {
    public final String key, category;
    public final int displayColumn, displayRow;
    public String[] parents, parentsHidden;
    public boolean autoUnlock;
    private ResearchPage[] pages = {};

    public ResearchItem(String key, String category, AspectList tags, int column, int row, int complexity, ItemStack icon) {
        this.key = key;
        this.category = category;
        this.displayColumn = column;
        this.displayRow = row;
    }

    public ResearchItem setParents(String... keys) { parents = keys; return this; }
    public ResearchItem setParentsHidden(String... keys) { parentsHidden = keys; return this; }
    public ResearchItem setAutoUnlock() { autoUnlock = true; return this; }
    public ResearchItem setRound() { return this; }
    public ResearchItem setSecondary() { return this; }
    public ResearchItem setConcealed() { return this; }
    public ResearchItem setPages(ResearchPage... pages) { this.pages = pages; return this; }
    public ResearchPage[] getPages() { return pages; }
    public boolean isAutoUnlock() { return autoUnlock; }

    /** The title and summary the book shows; addons override them with translated text. */
    public String getName() { return key; }
    public String getText() { return ""; }

    /** Files the entry under its tab, replacing an entry of the same key. */
    public ResearchItem registerResearchItem() {
        ResearchCategories.getResearchList(category).research.put(key, this);
        return this;
    }
}
