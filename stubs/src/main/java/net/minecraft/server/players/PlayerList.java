// Stand-in for Minecraft's PlayerList, not Minecraft's code: the players in the server's levels.
package net.minecraft.server.players;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final MinecraftServer server;

    public PlayerList(MinecraftServer server) { this.server = server; }

    /**
     * Gathered from the levels' players on each call, unlike Minecraft's, which keeps its own
     * list.
     */
    public List<ServerPlayer> getPlayers() {
        return java.util.stream.StreamSupport.stream(server.getAllLevels().spliterator(), false).flatMap(l -> l.players().stream()).toList();
    }

    public ServerPlayer getPlayer(UUID id) { return getPlayers().stream().filter(p -> p.getUUID().equals(id)).findFirst().orElse(null); }
}
