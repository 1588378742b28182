// Stand-in for Minecraft's client start, not Minecraft's code: loads the mods as a client, joins an integrated server and ticks.
package net.minecraft.client.main;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.server.IntegratedServer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

public class Main {
    /** Ticks until the server halts or -Demt.ticks (default 100, or 100000 with -Demt.audit) have run. */
    public static void main(String[] args) {
        Minecraft mc = start();
        System.out.println("[host] client registered " + mc.getEntityRenderDispatcher().renderers.size() + " entity renderers, "
            + mc.getBlockEntityRenderDispatcher().renderers.size() + " block entity renderers, " + MenuScreens.count() + " menu screens, "
            + mc.options.keyMappings + " key mappings");
        int ticks = Integer.getInteger("emt.ticks", System.getProperty("emt.audit") == null ? 100 : 100_000);
        IntegratedServer server = mc.getSingleplayerServer();
        while (server.isRunning() && server.getTickCount() < ticks) mc.tick();
        System.out.println("[host] client stopped after " + server.getTickCount() + " ticks");
    }

    /** The client (once per JVM): made first, so the client registration events fill it, then in the world. */
    public static synchronized Minecraft start() {
        if (Minecraft.getInstance() == null) {
            Minecraft mc = new Minecraft();
            ModLoader.load(Dist.CLIENT);
            mc.joinWorld(new IntegratedServer());
        }
        return Minecraft.getInstance();
    }
}
