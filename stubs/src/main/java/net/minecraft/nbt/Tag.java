// Stand-in for Minecraft's NBT Tag, not Minecraft's code: a saved value.
package net.minecraft.nbt;

public interface Tag {
    Tag copy();
}
