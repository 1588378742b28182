// Stand-in for FML's ModContainer, not FML's code: one loaded mod and its event bus.
package net.neoforged.fml;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;
    private final IEventBus eventBus;

    public ModContainer(String modId, IEventBus eventBus) {
        this.modId = modId;
        this.eventBus = eventBus;
    }

    public String getModId() { return modId; }
    public IEventBus getEventBus() { return eventBus; }

    /** Loads the config's defaults (the host has no config files). */
    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) { spec.loadDefaults(); }
}
