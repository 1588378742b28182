/*
 * Defines a server-to-client packet carrying one block position that starts an ore scan on the
 * client. The codec writes only that position. The handler is registered on the mod bus under
 * protocol version "1" and queues the scan start onto the client's main thread rather than running
 * it on the network thread.
 */
package emt.util;

import dev.eugheist.tc4modern.ElementalToolsClient;

import emt.EMT;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber( modid = "emt", bus = EventBusSubscriber.Bus.MOD )
public record OreScanPayload( BlockPos pos ) implements CustomPacketPayload
{
    public static final Type<OreScanPayload> TYPE =
            new Type<>( EMT.id( "ore_scan" ) );
    public static final StreamCodec<FriendlyByteBuf, OreScanPayload> CODEC =
            StreamCodec.composite( BlockPos.STREAM_CODEC, OreScanPayload::pos, OreScanPayload::new );

    @Override
    public Type<? extends CustomPacketPayload> type()
    {
        return TYPE;
    }

    @SubscribeEvent
    static void register( final RegisterPayloadHandlersEvent e )
    {
        e.registrar( "1" ).playToClient( TYPE, CODEC, ( data, context ) -> handle( data, context ) );
    }

    private static void handle( final OreScanPayload data, final IPayloadContext context )
    {
        context.enqueueWork( () -> ElementalToolsClient.startScan( data.pos ) );
    }
}
