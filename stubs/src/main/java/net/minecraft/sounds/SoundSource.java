// Stand-in for Minecraft's SoundSource, not Minecraft's code.
package net.minecraft.sounds;

public enum SoundSource { MASTER, NEUTRAL, PLAYERS }
