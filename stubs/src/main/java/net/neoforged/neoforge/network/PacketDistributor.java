// Stand-in for NeoForge's PacketDistributor, not NeoForge's code: sends payloads through their registered codec to the players' records.
package net.neoforged.neoforge.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    /** Encodes and decodes the payload with its registered codec, as the wire would; unknown or server-bound types are refused. */
    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> CustomPacketPayload transmit(T payload) {
        PayloadRegistrar.Registration<?> reg = PayloadRegistrar.REGISTERED.get(payload.type().id());
        if (reg == null || !reg.toClient()) throw new IllegalStateException("Payload " + payload.type().id() + " is not registered to be sent to clients");
        StreamCodec<? super FriendlyByteBuf, T> codec = (StreamCodec<? super FriendlyByteBuf, T>) reg.codec();
        FriendlyByteBuf buf = new FriendlyByteBuf();
        codec.encode(buf, payload);
        return codec.decode(buf);
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... more) {
        player.receive(transmit(payload));
        for (CustomPacketPayload p : more) player.receive(transmit(p));
    }

    /** To every player of the level within the radius of the point, except the one excluded (null excludes none). */
    public static void sendToPlayersNear(ServerLevel level, ServerPlayer excluded, double x, double y, double z, double radius, CustomPacketPayload payload, CustomPacketPayload... more) {
        for (ServerPlayer p : level.players())
            if (p != excluded && p.distanceToSqr(x, y, z) < radius * radius) sendToPlayer(p, payload, more);
    }
}
