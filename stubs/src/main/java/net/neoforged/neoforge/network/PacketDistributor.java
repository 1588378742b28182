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

    /** To the server: straight to the registered handler, with the local player as sender and work queued on the server. */
    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void sendToServer(T payload, CustomPacketPayload... more) {
        ServerPlayer sender = localPlayer;
        IPayloadContext context = new IPayloadContext() {
            @Override public Player player() { return sender; }
            @Override public void enqueueWork(Runnable work) { sender.getServer().execute(work); }
        };
        T received = transmit(payload, true);
        ((IPayloadHandler<T>) PayloadRegistrar.REGISTERED.get(payload.type().id()).handler()).handle(received, context);
        for (CustomPacketPayload p : more) sendToServer(p);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... more) {
        player.receive(transmit(payload, false));
        for (CustomPacketPayload p : more) player.receive(transmit(p, false));
    }

    /** To every player of the level within the radius of the point, except the one excluded (null excludes none). */
    public static void sendToPlayersNear(ServerLevel level, ServerPlayer excluded, double x, double y, double z, double radius, CustomPacketPayload payload, CustomPacketPayload... more) {
        for (ServerPlayer p : level.players())
            if (p != excluded && p.distanceToSqr(x, y, z) < radius * radius) sendToPlayer(p, payload, more);
    }
}
