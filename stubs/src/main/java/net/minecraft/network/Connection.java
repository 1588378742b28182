// Stand-in for Minecraft's Connection, not Minecraft's code: a network link; the host has no network, so it carries nothing.
package net.minecraft.network;

public class Connection {}
