// Stand-in for tc4modern's scan payload, not its code: the server sends a client a scanned key and the player's research knowledge.
package dev.eugheist.tc4modern;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record ScanPayload(String key, CompoundTag knowledge) implements CustomPacketPayload {
    public static final Type<ScanPayload> TYPE = new Type<>(TC4Modern.id("scan"));
    /** The knowledge travels as the names of the completed research. */
    public static final StreamCodec<FriendlyByteBuf, ScanPayload> CODEC = StreamCodec.of((buf, p) -> {
        buf.writeUtf(p.key).writeInt(p.knowledge.getAllKeys().size());
        p.knowledge.getAllKeys().forEach(buf::writeUtf);
    }, buf -> {
        String key = buf.readUtf();
        CompoundTag knowledge = new CompoundTag();
        for (int n = buf.readInt(); n > 0; n--) knowledge.putBoolean(buf.readUtf(), true);
        return new ScanPayload(key, knowledge);
    });

    @Override public Type<ScanPayload> type() { return TYPE; }

    /** On the client the player's knowledge becomes the server's. */
    static void handle(ScanPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> context.player().getPersistentData().put(ResearchProgress.KEY, payload.knowledge.copy()));
    }
}
