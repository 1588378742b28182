package emt.audit;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import emt.util.EMTConfig;

import java.util.List;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.event.server.ServerStartedEvent;

import org.junit.jupiter.api.Test;

/** J40: started with -Demt.audit=config, the config audit runs on the server after setup, passes and halts it. */
class ConfigStartupAuditTest {
    @Test
    void theConfigAuditPassesAfterSetupAndCatchesResearchThatShouldBeGone() {
        System.setProperty("emt.audit", "config");
        MinecraftServer server = Main.startServer();
        // Only a pass reaches the halt; each failed check throws before it.
        assertFalse(server.isRunning());

        // Disabled after setup, Mjolnir is still registered: the audit reports the leak.
        EMTConfig.DISABLED_RESEARCH.set(List.of("Mjolnir"));
        assertThrows(IllegalStateException.class, () -> ConfigStartupAudit.start(new ServerStartedEvent(server)));
    }
}
