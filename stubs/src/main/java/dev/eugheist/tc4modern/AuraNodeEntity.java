// Stand-in for tc4modern's aura node, not its code: a node's type, modifier and vis, which regenerates toward its base and is drawn by wands.
package dev.eugheist.tc4modern;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;
import thaumcraft.api.nodes.NodeModifier;
import thaumcraft.api.nodes.NodeType;

public class AuraNodeEntity extends BlockEntity {
    public NodeType nodeType = NodeType.NORMAL;
    public final Reservoir reservoir = new Reservoir();
    private int age;

    /** The node's vis now and what it regenerates toward; a null modifier is an ordinary node. */
    public static class Reservoir {
        public NodeModifier modifier;
        public AspectList aspects = new AspectList(), aspectsBase = new AspectList();
    }

    public AuraNodeEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    /** On the server a node gets one point back of an aspect below its base: every 10 ticks when bright, 40 when pale, 20 else; never when fading. */
    public static void tick(Level level, BlockPos pos, BlockState state, AuraNodeEntity node) {
        NodeModifier modifier = node.reservoir.modifier;
        int every = modifier == NodeModifier.BRIGHT ? 10 : modifier == NodeModifier.PALE ? 40 : 20;
        if (level.isClientSide || modifier == NodeModifier.FADING || ++node.age % every != 0) return;
        for (Aspect a : node.reservoir.aspectsBase.getAspects())
            if (node.reservoir.aspects.getAmount(a) < node.reservoir.aspectsBase.getAmount(a)) {
                node.reservoir.aspects.add(a, 1);
                node.changed();
                return;
            }
    }

    /** Moves one vis of the first primal the node holds and the wand has room for; false when none moves. */
    public boolean drainInto(ItemStack wand) {
        for (Aspect a : reservoir.aspects.getAspects())
            if (a.getComponents() == null && WandData.add(wand, a, 1, false) == 0) {
                reservoir.aspects.remove(a, 1);
                WandData.add(wand, a, 1, true);
                changed();
                return true;
            }
        return false;
    }

    /** Marks the node's data changed, to be saved. */
    public void changed() { setChanged(); }

    /** Clients see the node's type, modifier and vis. */
    @Override public CompoundTag getUpdateTag(HolderLookup.Provider registries) { return saveWithoutMetadata(registries); }

    @Override protected void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        tag.putString("type", nodeType.name());
        if (reservoir.modifier != null) tag.putString("modifier", reservoir.modifier.name());
        tag.put("aspects", write(reservoir.aspects));
        tag.put("base", write(reservoir.aspectsBase));
    }

    @Override protected void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        nodeType = tag.contains("type") ? NodeType.valueOf(tag.getString("type")) : NodeType.NORMAL;
        reservoir.modifier = tag.contains("modifier") ? NodeModifier.valueOf(tag.getString("modifier")) : null;
        reservoir.aspects = read(tag.getCompound("aspects"));
        reservoir.aspectsBase = read(tag.getCompound("base"));
    }

    private static CompoundTag write(AspectList list) {
        CompoundTag tag = new CompoundTag();
        for (Aspect a : list.getAspects()) tag.putInt(a.getTag(), list.getAmount(a));
        return tag;
    }

    private static AspectList read(CompoundTag tag) {
        AspectList list = new AspectList();
        for (String key : tag.getAllKeys()) list.add(Aspect.getAspect(key), tag.getInt(key));
        return list;
    }
}
