// Stand-in for NeoForge's PacketDistributor, not NeoForge's code: sends payloads through their registered codec to the players' records.
package net.neoforged.neoforge.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    /** Encodes and decodes the payload with its registered codec, as the wire would; types not registered for that direction are refused. */
    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> T transmit(T payload, boolean toServer) {
        PayloadRegistrar.Registration<?> reg = PayloadRegistrar.REGISTERED.get(payload.type().id());
        if (reg == null || (toServer ? !reg.toServer() : !reg.toClient()))
            throw new IllegalStateException("Payload " + payload.type().id() + " is not registered to be sent to " + (toServer ? "the server" : "clients"));
        StreamCodec<? super FriendlyByteBuf, T> codec = (StreamCodec<? super FriendlyByteBuf, T>) reg.codec();
        FriendlyByteBuf buf = new FriendlyByteBuf();
        codec.encode(buf, payload);
        return codec.decode(buf);
    }

    /** Host: the server player that this JVM's client plays as; sendToServer delivers as from it (set by the client start or a test). */
    public static ServerPlayer localPlayer;

    /** Host: the client of localPlayer as its payload handlers see it (set by the client start); null without a client. */
    public static IPayloadContext client;

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void handle(T received, IPayloadContext context) {
        ((IPayloadHandler<T>) PayloadRegistrar.REGISTERED.get(received.type().id()).handler()).handle(received, context);
    }

    /** To the server: straight to the registered handler, with the local player as sender and work queued on the server. */
    public static <T extends CustomPacketPayload> void sendToServer(T payload, CustomPacketPayload... more) {
        ServerPlayer sender = localPlayer;
        IPayloadContext context = new IPayloadContext() {
            @Override public Player player() { return sender; }
            @Override public void enqueueWork(Runnable work) { sender.getServer().execute(work); }
        };
        handle(transmit(payload, true), context);
        for (CustomPacketPayload p : more) sendToServer(p);
    }

    /** Into the player's record; the client of this JVM also handles what its own player receives. */
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... more) {
        CustomPacketPayload received = transmit(payload, false);
        player.receive(received);
        if (player == localPlayer && client != null) handle(received, client);
        for (CustomPacketPayload p : more) sendToPlayer(player, p);
    }

    /** To every player of the level within the radius of the point, except the one excluded (null excludes none). */
    public static void sendToPlayersNear(ServerLevel level, ServerPlayer excluded, double x, double y, double z, double radius, CustomPacketPayload payload, CustomPacketPayload... more) {
        for (ServerPlayer p : level.players())
            if (p != excluded && p.distanceToSqr(x, y, z) < radius * radius) sendToPlayer(p, payload, more);
    }
}
