/*
 * Checks that EMTRecipes setup fills the research, recipe, aspect, cluster and IC2 machine
 * registries from its JSON definitions. Test methods run in name order: "defaultSetup..." sorts
 * before "disabledResearch..." because 'e' precedes 'i'. So the full registry check runs before
 * the test that clears the EMT tab and recipe lists and reruns setup. The BeforeAll hook sets the
 * disabled list, checks researchEnabled, and starts the server once for both tests.
 */
package emt.init;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonParser;

import dev.eugheist.tc4modern.api.TC4Addons;

import emt.util.EMTConfig;

import ic2.api.recipe.Recipes;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.server.Main;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.research.ResearchCategories;
import thaumcraft.api.research.ResearchPage.PageType;

/** J30: setup registers research, recipes, tags, clusters and IC2 machine recipes from integration.json. */
@TestMethodOrder(MethodOrderer.MethodName.class)
class EMTRecipesTest {
    @BeforeAll
    static void boot() {
        // Before setup only the config list counts: a child of a disabled research still answers enabled.
        EMTConfig.DISABLED_RESEARCH.set(List.of("Thaumium Drill"));
        assertFalse(EMTRecipes.researchEnabled("Thaumium Drill"));
        assertTrue(EMTRecipes.researchEnabled("Drill of the Rockbreaker"));
        // Started once for the whole class; both tests read the registries filled during startup.
        Main.startServer();
    }

    /**
     * Gathers the registered keys of crucible (map keys), arcane and infusion recipes into one
     * set, so a recipe from the file can be looked up without knowing its kind.
     */
    static Set<String> recipeKeys() {
        Set<String> keys = new HashSet<>(TC4Addons.crucibleRecipes().keySet());
        TC4Addons.arcaneRecipes().forEach(r -> keys.add(r.key()));
        TC4Addons.infusionRecipes().forEach(r -> keys.add(r.key()));
        return keys;
    }

    @Test
    void defaultSetupRegistersEverythingTheFileHolds() {
        var data = EMTRecipes.definitions();
        var tab = ResearchCategories.getResearchList("EMT").research;
        // The EMT tab holds one research for each entry in the file's researches array.
        assertEquals(data.getAsJsonArray("researches").size(), tab.size());
        var mjolnir = tab.get("Mjolnir");
        assertArrayEquals(new String[] { "The Legend", "Lightning Summoner" }, mjolnir.parents);
        assertArrayEquals(new String[] { "INFUSION" }, mjolnir.parentsHidden);
        // Page index 1, the second page, holds the infusion recipe for the hammer.
        assertEquals("emt:mjolnir", mjolnir.getPages()[1].recipeKey);
        assertEquals(PageType.INFUSION_CRAFTING, mjolnir.getPages()[1].type);
        assertTrue(tab.get("The Legend").autoUnlock);
        Set<String> keys = recipeKeys();
        // Every recipe key in the file must be registered as one of the three recipe kinds.
        data.getAsJsonArray("recipes").forEach(r -> assertTrue(keys.contains(r.getAsJsonObject().get("key").getAsString())));
        assertEquals(5, TC4Addons.objectTag("ic2:rubber_sheet").getAmount(Aspect.AIR));
        assertTrue(TC4Addons.nativeClusters().stream().anyMatch(c -> c.ore().test(EMTRecipes.stack("ic2:tin_ore")) && c.cluster().get() == EMTRecipes.item("tc4modern:tin_cluster")));

        // The metal former in rolling mode turns a thaumium ingot into a thaumium plate.
        assertTrue(Recipes.metalformerRolling.getOutputFor(EMTRecipes.stack("tc4modern:thaumium_ingot"), false).items.getFirst().is(EMTItems.material("thaumium_plate")));
        ItemStack dust = Recipes.macerator.getOutputFor(EMTRecipes.stack("tc4modern:iron_cluster"), false).items.getFirst();
        // An iron cluster macerates into 22 small iron dust; the stack itself is the failure
        // message.
        assertTrue(dust.is(EMTRecipes.item("ic2:small_iron_dust")) && dust.getCount() == 22, dust.toString());
        ItemStack crushed = Recipes.macerator.getOutputFor(EMTRecipes.stack("tc4modern:amber_ore"), false).items.getFirst();
        assertTrue(crushed.is(EMTItems.material("crushed_amber")) && crushed.getCount() == 2, crushed.toString());
        // The crushed amber is washed, and the first wash output is spun in the centrifuge.
        // Washing needs 1000 fluid, spinning needs 1000 heat, and the second centrifuge output is
        // amber.
        var wash = Recipes.oreWashing.getOutputFor(crushed, false);
        var spin = Recipes.centrifuge.getOutputFor(wash.items.getFirst(), false);
        assertTrue(wash.metadata.getInt("fluid") == 1000 && spin.metadata.getInt("heat") == 1000 && spin.items.get(1).is(EMTRecipes.item("tc4modern:amber")));
    }

    @Test
    void disabledResearchDropsEverythingBelowIt() {
        // Setup again, on a fresh EMT tab and recipe lists.
        ResearchCategories.researchCategories.remove("EMT");
        // Clearing the three lists and removing the tab keeps entries from the first setup out of
        // this check.
        TC4Addons.arcaneRecipes().clear();
        TC4Addons.infusionRecipes().clear();
        TC4Addons.crucibleRecipes().clear();
        EMTConfig.DISABLED_RESEARCH.set(List.of("Thaumium Drill"));
        EMTRecipes.setup();
        var tab = ResearchCategories.getResearchList("EMT").research.keySet();
        // After setup, disabling Thaumium Drill also drops its descendants, both from the tab and
        // from researchEnabled, unlike the check in boot.
        for (String gone : List.of("Thaumium Drill", "Drill of the Rockbreaker", "Thaumium Omnitool")) {
            assertFalse(tab.contains(gone), gone);
            assertFalse(EMTRecipes.researchEnabled(gone), gone);
        }
        // A research outside the disabled branch stays present and enabled.
        assertTrue(tab.contains("Diamond Omnitool") && EMTRecipes.researchEnabled("Diamond Omnitool"));
        Set<String> keys = recipeKeys();
        // No recipe key of the dropped researches is registered, while the kept research's key is.
        assertFalse(keys.contains("emt:thaumiumDrill") || keys.contains("emt:rockbreakerDrill") || keys.contains("emt:thaumiumOmnitool"));
        assertTrue(keys.contains("emt:diamondOmnitool"));

        // A parent the file does not define counts as met unless it is itself disabled.
        var data = JsonParser.parseString("{researches:[{name:A,parents:[X],hidden:[]},{name:B,parents:[],hidden:[A]}]}").getAsJsonObject();
        // With nothing disabled, X counts as met, so A is enabled and B follows through A.
        assertEquals(Set.of("A", "B"), EMTRecipes.enabledResearches(data, Set.of()));
        // Disabling X removes A, and B goes with it because its hidden parent A is gone.
        assertEquals(Set.of(), EMTRecipes.enabledResearches(data, Set.of("X")));
    }
}
