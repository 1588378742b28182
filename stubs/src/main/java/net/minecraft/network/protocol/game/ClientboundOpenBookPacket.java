// Stand-in for Minecraft's ClientboundOpenBookPacket, not Minecraft's code: tells the client to open the book in that hand.
package net.minecraft.network.protocol.game;

import net.minecraft.world.InteractionHand;

public record ClientboundOpenBookPacket(InteractionHand hand) {}
