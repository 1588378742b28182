/*
 * Verifies at server start that the disabled-research config filters EMT's research and recipes,
 * then stops the server. It runs only when the system property emt.audit equals "config". The
 * expected research set is built from EMTRecipes' definitions minus the configured disabled
 * entries, and it must equal the EMT category's keys exactly. Recipes registered with TC4Addons
 * are then compared against the defined recipes whose research is enabled. A native research check
 * follows, a summary line is logged and halt(false) ends the server, while any mismatch throws
 * IllegalStateException instead.
 */
package emt.audit;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import dev.eugheist.tc4modern.api.TC4Addons;

import emt.EMT;
import emt.init.EMTRecipes;
import emt.util.EMTConfig;

import java.util.HashSet;
import java.util.Set;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

import thaumcraft.api.research.ResearchCategories;
import thaumcraft.common.config.ConfigResearchData;

@EventBusSubscriber(modid = "emt")
public final class ConfigStartupAudit {
   @SubscribeEvent
   static void start(ServerStartedEvent event) {
      if (!"config".equals(System.getProperty("emt.audit"))) return;
      JsonObject definitions = EMTRecipes.definitions();
      Set<String> expectedResearch = EMTRecipes.enabledResearches(definitions,
         new HashSet<>(EMTConfig.DISABLED_RESEARCH.get()));
      if (!ResearchCategories.getResearchList("EMT").research.keySet().equals(expectedResearch))
         throw new IllegalStateException("Disabled research leaked or active research missing");

      HashSet<String> expectedRecipes = new HashSet<>();
      HashSet<String> defined = new HashSet<>();
      // Every definition's key is recorded as defined, but it is expected only when its research
      // entry is in the enabled set.
      for (JsonElement element : definitions.getAsJsonArray("recipes")) {
         JsonObject recipe = element.getAsJsonObject();
         String key = recipe.get("key").getAsString();
         defined.add(key);
         if (expectedResearch.contains(recipe.get("research").getAsString())) expectedRecipes.add(key);
      }
      HashSet<String> actualRecipes = new HashSet<>();
      TC4Addons.arcaneRecipes().forEach(recipe -> actualRecipes.add(recipe.key()));
      TC4Addons.infusionRecipes().forEach(recipe -> actualRecipes.add(recipe.key()));
      actualRecipes.addAll(TC4Addons.crucibleRecipes().keySet());
      // Keeping only defined keys ignores recipes registered by other sources, so only EMT's own
      // definitions are compared.
      actualRecipes.retainAll(defined);
      if (!actualRecipes.equals(expectedRecipes))
         throw new IllegalStateException("Disabled recipe leaked or active recipe missing: "
            + actualRecipes + " expected " + expectedRecipes);

      // Rerunning the native research initialisation must still leave the built-in INFUSION entry
      // present.
      ConfigResearchData.init();
      if (ResearchCategories.getResearch("INFUSION") == null)
         throw new IllegalStateException("Addon category suppressed native research");
      EMT.LOG.info("[emt-config-audit] DONE PASS disabled={} activeResearch={} activeRecipes={} nativeINFUSION=present",
         EMTConfig.DISABLED_RESEARCH.get(), expectedResearch.size(), actualRecipes.size());
      event.getServer().halt(false);
   }
}
