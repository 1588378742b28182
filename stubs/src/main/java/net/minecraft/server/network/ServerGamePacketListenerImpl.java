// Stand-in for Minecraft's ServerGamePacketListenerImpl, not Minecraft's code: a server player's connection, counting the ticks it floats.
package net.minecraft.server.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    /** Ticks in a row the player has been in the air without being allowed to fly. */
    public int aboveGroundTickCount;

    /** Packets sent to the player's client, oldest first; an integrated client takes them each tick. */
    public final List<Object> packets = new ArrayList<>();

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    public void send(Object packet) { packets.add(packet); }

    public void tick() { aboveGroundTickCount = player.onGround() || player.getAbilities().mayfly ? 0 : aboveGroundTickCount + 1; }
}
