package emt.audit;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import dev.eugheist.tc4modern.api.TC4Addons;

import emt.init.EMTRecipes;
import emt.util.EMTConfig;

import java.util.List;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

import org.junit.jupiter.api.Test;

import thaumcraft.api.research.ResearchCategories;

/** J40: started with -Demt.audit=config, the config audit runs on the server after setup, passes and halts it. */
class ConfigStartupAuditTest {
    @Test
    void theConfigAuditPassesAfterSetupAndCatchesResearchThatShouldBeGone() {
        System.setProperty("emt.audit", "config");
        MinecraftServer server = Main.startServer();
        // Only a pass reaches the halt; each failed check throws before it.
        assertFalse(server.isRunning());

        // Setup again with a research disabled: its subtree and recipes are gone and the audit passes again.
        ResearchCategories.researchCategories.remove("EMT");
        TC4Addons.arcaneRecipes().clear();
        TC4Addons.infusionRecipes().clear();
        TC4Addons.crucibleRecipes().clear();
        EMTConfig.DISABLED_RESEARCH.set(List.of("Thaumium Drill"));
        EMTRecipes.setup();
        ConfigStartupAudit.start(new ServerStartedEvent(server));

        // Disabled after setup, Mjolnir is still registered: the audit reports the leak.
        EMTConfig.DISABLED_RESEARCH.set(List.of("Thaumium Drill", "Mjolnir"));
        assertThrows(IllegalStateException.class, () -> ConfigStartupAudit.start(new ServerStartedEvent(server)));
    }
}
