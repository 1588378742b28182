// Stand-in for NeoForge's PayloadRegistrar, not NeoForge's code: records each payload type with its codec, handler and direction.
package net.neoforged.neoforge.network.registration;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    /** Every registered payload by type id; the host's delivery looks here. */
    public static final Map<ResourceLocation, Registration<?>> REGISTERED = new LinkedHashMap<>();
    /**
     * Only stored on each registration; NeoForge compares payload versions with the other side
     * when connecting, which nothing in this stub does.
     */
    private final String version;

    public PayloadRegistrar(String version) { this.version = version; }

    private <T extends CustomPacketPayload> PayloadRegistrar add(CustomPacketPayload.Type<T> type, StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler, boolean toServer, boolean toClient) {
        // Nothing here checks that the registration event is still running, unlike NeoForge, which
        // throws for payloads registered after that phase.
        if (REGISTERED.putIfAbsent(type.id(), new Registration<>(type, codec, handler, version, toServer, toClient)) != null)
            throw new IllegalStateException("Payload " + type.id() + " registered twice");
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(type, codec, handler, true, false);
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        return add(type, codec, handler, false, true);
    }

    public record Registration<T extends CustomPacketPayload>(CustomPacketPayload.Type<T> type, StreamCodec<? super FriendlyByteBuf, T> codec,
                                                              IPayloadHandler<T> handler, String version, boolean toServer, boolean toClient) {}
}
