// Stand-in for NeoForge's ClientPlayerNetworkEvent, not NeoForge's code: the local player joining or leaving a world.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.Connection;
import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    private final LocalPlayer player;

    protected ClientPlayerNetworkEvent(LocalPlayer player) { this.player = player; }

    /** The local player; null when it leaves before it had one. */
    public LocalPlayer getPlayer() { return player; }

    public static class LoggingOut extends ClientPlayerNetworkEvent {
        public LoggingOut(LocalPlayer player) { super(player); }
        public LoggingOut(MultiPlayerGameMode gameMode, LocalPlayer player, Connection connection) { super(player); }
    }
}
