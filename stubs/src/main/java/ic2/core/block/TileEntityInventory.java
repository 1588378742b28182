// Stand-in for IC2's TileEntityInventory, not IC2's code: a machine whose InvSlots, in order, form one sided container.
package ic2.core.block;

import ic2.core.block.invslot.InvSlot;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Joins its InvSlots, in the order they were made, into one run of container indexes, and maps
 * each index to a group and a place in it: with groups of 2 and 4 slots, index 5 skips the first
 * group (5 - 2 = 3), lands in the second, and offset gives 2, so it reads slot 3 of that group.
 */
public class TileEntityInventory extends TileEntityBlock implements WorldlyContainer {
    private final List<InvSlot> invSlots = new ArrayList<>();

    public TileEntityInventory(BlockEntityType<?> type, BlockPos pos, BlockState state) { super(type, pos, state); }

    /** Called by each InvSlot as it is made. */
    public void addInvSlot(InvSlot slot) { invSlots.add(slot); }

    /** The container index of the slot group's first slot. */
    public int offset(InvSlot slot) {
        int at = 0;
        for (InvSlot s : invSlots) {
            if (s == slot) return at;
            at += s.size();
        }
        throw new IllegalArgumentException(slot.name);
    }

    private InvSlot group(int index) {
        for (InvSlot s : invSlots) {
            if (index < s.size()) return s;
            index -= s.size();
        }
        throw new IndexOutOfBoundsException(index);
    }

    @Override public int getContainerSize() { return invSlots.stream().mapToInt(InvSlot::size).sum(); }
    @Override public ItemStack getItem(int index) { InvSlot s = group(index); return s.get(index - offset(s)); }
    @Override public void setItem(int index, ItemStack stack) { InvSlot s = group(index); s.put(index - offset(s), stack); }

    @Override
    public ItemStack removeItem(int index, int amount) {
        ItemStack stack = getItem(index);
        if (stack.isEmpty() || amount <= 0) return ItemStack.EMPTY;
        ItemStack taken = stack.split(amount);
        setItem(index, stack.isEmpty() ? ItemStack.EMPTY : stack);
        return taken;
    }

    public boolean stillValid(Player player) {
        return !isRemoved() && level.getBlockEntity(worldPosition) == this && player.nearBlock(worldPosition);
    }

    @Override public boolean canPlaceItem(int index, ItemStack stack) { return group(index).accepts(stack); }

    // Automation: every side sees every slot; input groups take what they accept, output groups give.
    @Override public int[] getSlotsForFace(Direction side) { return IntStream.range(0, getContainerSize()).toArray(); }
    @Override public boolean canPlaceItemThroughFace(int index, ItemStack stack, Direction side) { return group(index).access.isInput() && canPlaceItem(index, stack); }
    @Override public boolean canTakeItemThroughFace(int index, ItemStack stack, Direction side) { return group(index).access.isOutput(); }

    @Override
    public void readFromNBT(CompoundTag tag, HolderLookup.Provider registries) {
        super.readFromNBT(tag, registries);
        for (InvSlot s : invSlots) {
            CompoundTag items = tag.getCompound(s.name);
            for (int i = 0; i < s.size(); i++) s.put(i, ItemStack.parseOptional(registries, items.getCompound(String.valueOf(i))));
        }
    }

    @Override
    public void writeToNBT(CompoundTag tag, HolderLookup.Provider registries) {
        super.writeToNBT(tag, registries);
        for (InvSlot s : invSlots) {
            CompoundTag items = new CompoundTag();
            for (int i = 0; i < s.size(); i++) if (!s.get(i).isEmpty()) items.put(String.valueOf(i), s.get(i).save(registries));
            tag.put(s.name, items);
        }
    }
}
