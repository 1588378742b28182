// Stand-in for NeoForge's ClientPlayerNetworkEvent, not NeoForge's code: the local player joining or leaving a world.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.Connection;
import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    public static class LoggingOut extends ClientPlayerNetworkEvent {
        public LoggingOut(LocalPlayer player) {}
        public LoggingOut(MultiPlayerGameMode gameMode, LocalPlayer player, Connection connection) {}
    }
}
