// Stand-in for Minecraft's EntityDataSerializer, not Minecraft's code: names the kind of a synced entity value.
package net.minecraft.network.syncher;

public record EntityDataSerializer<T>(String name) {}
