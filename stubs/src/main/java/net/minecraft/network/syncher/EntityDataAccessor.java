// Stand-in for Minecraft's EntityDataAccessor, not Minecraft's code: the key of one synced entity value.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {}
