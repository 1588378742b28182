// Stand-in for Minecraft's ServerPlayer, not Minecraft's code: a player on the host's server; what it would send its client is recorded.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private final ClientInformation clientInformation;
    /** Messages shown to this player and payloads sent to its client, oldest first. */
    public final List<Component> messages = new ArrayList<>();
    public final List<CustomPacketPayload> payloads = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile, ClientInformation clientInformation) {
        super(level, BlockPos.ZERO, 0, profile);
        this.server = server;
        this.clientInformation = clientInformation;
    }

    @Override public MinecraftServer getServer() { return server; }
    public ServerLevel serverLevel() { return (ServerLevel) level(); }
    public ClientInformation clientInformation() { return clientInformation; }
    @Override public void displayClientMessage(Component message, boolean actionBar) { messages.add(message); }

    /** Host: a payload reaching this player's client. */
    public void receive(CustomPacketPayload payload) { payloads.add(payload); }

    public boolean setGameMode(GameType mode) {
        if (mode == gameMode) return false;
        gameMode = mode;
        mode.updatePlayerAbilities(getAbilities());
        onUpdateAbilities();
        return true;
    }
}
