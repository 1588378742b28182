// Stand-in for Minecraft's ServerGamePacketListenerImpl, not Minecraft's code: a server player's connection, counting the ticks it floats.
package net.minecraft.server.network;

import net.minecraft.server.level.ServerPlayer;

public class ServerGamePacketListenerImpl {
    public final ServerPlayer player;
    /** Ticks in a row the player has been in the air without being allowed to fly. */
    public int aboveGroundTickCount;

    public ServerGamePacketListenerImpl(ServerPlayer player) { this.player = player; }

    public void tick() { aboveGroundTickCount = player.onGround() || player.getAbilities().mayfly ? 0 : aboveGroundTickCount + 1; }
}
