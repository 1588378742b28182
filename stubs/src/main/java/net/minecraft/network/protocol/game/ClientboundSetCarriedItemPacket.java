// Stand-in for Minecraft's ClientboundSetCarriedItemPacket, not Minecraft's code: tells the client which hotbar slot is selected.
package net.minecraft.network.protocol.game;

public record ClientboundSetCarriedItemPacket(int slot) {}
