// Stand-in for Minecraft's ClientPacketListener, not Minecraft's code: the client's side of its link to a server while in a world;
// the integrated server passes state directly, so it carries nothing.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {}
