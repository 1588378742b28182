// Stand-in for Minecraft's IntegratedServer, not Minecraft's code: the host's server, run by the client in the same JVM.
package net.minecraft.client.server;

import net.minecraft.server.MinecraftServer;

public class IntegratedServer extends MinecraftServer {}
