// Stand-in for Thaumcraft's vis storage, not its code: centivis of each aspect kept in an item's tag.
package thaumcraft.common.lib.vis;

import net.minecraft.nbt.CompoundTag;

import thaumcraft.api.aspects.Aspect;

public final class VisStorage {
    public static void storeVis(CompoundTag tag, Aspect aspect, int centiVis) { tag.putInt("vis." + aspect.getTag(), centiVis); }

    public static int readVis(CompoundTag tag, Aspect aspect) { return tag.getInt("vis." + aspect.getTag()); }
}
