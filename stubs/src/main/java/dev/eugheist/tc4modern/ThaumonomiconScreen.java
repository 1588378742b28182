// Stand-in for tc4modern's Thaumonomicon screen, not its code: a research tab's map around a point, or one research entry's page.
package dev.eugheist.tc4modern;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

import thaumcraft.api.research.ResearchCategories;
import thaumcraft.api.research.ResearchItem;

public class ThaumonomiconScreen extends AbstractContainerScreen<ThaumonomiconMenu> {
    private String category = "BASICS";
    private int column, row, page;
    private ResearchItem research;

    public ThaumonomiconScreen(ThaumonomiconMenu menu, Inventory inventory, Component title) { super(menu, inventory, title); }

    /** Shows the tab's map centred on a column and row. */
    public void auditBrowser(String category, int column, int row) {
        this.category = category;
        this.column = column;
        this.row = row;
        research = null;
    }

    /** Shows a research entry at a page. */
    private void auditOpen(ResearchItem research, int page) {
        this.research = research;
        this.page = page;
    }

    /** An entry's page text, or each research of the tab at its place on the map. */
    @Override protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        if (research != null) graphics.drawString(font, Component.translatable(research.getPages()[page].text), leftPos + 8, topPos + 20, 0, false);
        else for (ResearchItem r : ResearchCategories.getResearchList(category).research.values())
            graphics.drawString(font, r.getName(), width / 2 + (r.displayColumn - column) * 24, height / 2 + (r.displayRow - row) * 24, 0xFFFFFF, false);
    }
}
