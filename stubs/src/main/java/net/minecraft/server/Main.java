// Stand-in for Minecraft's dedicated server start, not Minecraft's code: loads the mods as a server, starts the host server and ticks it.
package net.minecraft.server;

import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModList;
import net.neoforged.fml.ModLoader;

public class Main {
    private static MinecraftServer server;

    /** Ticks until the server halts or -Demt.ticks (default 100, or 100000 with -Demt.audit) have run. */
    public static void main(String[] args) {
        MinecraftServer s = startServer();
        for (String mod : ModList.get().getMods().stream().map(m -> m.getModId()).toList()) {
            Map<String, Integer> counts = new TreeMap<>();
            for (Registry<?> registry : BuiltInRegistries.REGISTRY) {
                long n = registry.keySet().stream().filter(id -> id.getNamespace().equals(mod)).count();
                if (n > 0) counts.put(registry.key().location().getPath(), (int) n);
            }
            System.out.println("[host] " + mod + " registered " + counts);
        }
        int ticks = Integer.getInteger("emt.ticks", System.getProperty("emt.audit") == null ? 100 : 100_000);
        while (s.isRunning() && s.getTickCount() < ticks) s.tickServer();
        System.out.println("[host] server stopped after " + s.getTickCount() + " ticks");
    }

    /** Loads the mods as a dedicated server (once per JVM) and starts the one server, posting ServerStartedEvent. */
    public static synchronized MinecraftServer startServer() {
        if (server == null) {
            ModLoader.load(Dist.DEDICATED_SERVER);
            server = new MinecraftServer();
            server.started();
        }
        return server;
    }
}
