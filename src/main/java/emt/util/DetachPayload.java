/*
 * Defines an empty client-to-server packet asking the server to detach the sender's infused
 * chestplate. The codec writes no bytes and always decodes to one shared instance. The handler is
 * registered on the mod bus under protocol version "1". Its work is queued onto the main thread
 * before it reads the player's equipment.
 */
package emt.util;

import emt.EMT;
import emt.item.armor.ItemInfusedChestplate;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

@EventBusSubscriber( modid = "emt", bus = EventBusSubscriber.Bus.MOD )
public record DetachPayload() implements CustomPacketPayload
{
    public static final Type<DetachPayload> TYPE =
            new Type<>( EMT.id( "detach" ) );
    public static final StreamCodec<FriendlyByteBuf, DetachPayload> CODEC =
            StreamCodec.unit( new DetachPayload() );

    @Override
    public Type<? extends CustomPacketPayload> type()
    {
        return TYPE;
    }

    @SubscribeEvent
    static void register( final RegisterPayloadHandlersEvent e )
    {
        e.registrar( "1" ).playToServer( TYPE, CODEC, ( payload, context ) -> handle( payload, context ) );
    }

    private static void handle( final DetachPayload payload, final IPayloadContext context )
    {
        context.enqueueWork( () ->
        {
            final Player player = context.player();
            final ItemStack chest = player.getItemBySlot( EquipmentSlot.CHEST );
            // The server checks the chest slot itself when the work runs, so a packet sent while
            // no such chestplate is worn does nothing.
            if ( chest.getItem() instanceof ItemInfusedChestplate ) ItemInfusedChestplate.detach( player, chest );
        } );
    }
}
