// Stand-in for Thaumcraft's research setup, not its code: the native research tab and the native entries addons build on.
package thaumcraft.common.config;

import dev.eugheist.tc4modern.TC4Modern;

import net.minecraft.world.item.ItemStack;

import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.research.ResearchCategories;
import thaumcraft.api.research.ResearchItem;
import thaumcraft.api.research.ResearchPage;

public final class ConfigResearchData {
    /** Registers the BASICS tab and its INFUSION entry; running it again replaces them. */
    public static void init() {
        ResearchCategories.registerCategory("BASICS", TC4Modern.id("textures/misc/r_basics.png"), TC4Modern.id("textures/misc/background.png"));
        new ResearchItem("INFUSION", "BASICS", new AspectList(), 0, 2, 1, ItemStack.EMPTY)
            .setPages(new ResearchPage("tc4modern.research_page.INFUSION")).registerResearchItem();
    }
}
