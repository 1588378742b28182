// Stand-in for IC2's InvSlot, not IC2's code: a named group of item slots of a machine.
package ic2.core.block.invslot;

import ic2.core.block.TileEntityInventory;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class InvSlot {
    /** Which way automation may move items through this group. */
    public enum Access {
        I, O, IO;

        public boolean isInput() { return this == I || this == IO; }
        public boolean isOutput() { return this == O || this == IO; }
    }

    public final TileEntityInventory base;
    public final String name;
    public final Access access;
    private final ItemStack[] contents;

    public InvSlot(TileEntityInventory base, String name, Access access, int count) {
        this.base = base;
        this.name = name;
        this.access = access;
        contents = new ItemStack[count];
        Arrays.fill(contents, ItemStack.EMPTY);
        base.addInvSlot(this);
    }

    /** Whether a player or automation may put the stack here: any stack into an input group, unless a machine narrows it. */
    public boolean accepts(ItemStack stack) { return access.isInput(); }

    public int size() { return contents.length; }
    public ItemStack get() { return get(0); }
    public ItemStack get(int index) { return contents[index]; }
    public void put(ItemStack stack) { put(0, stack); }

    public void put(int index, ItemStack stack) {
        contents[index] = stack;
        base.setChanged();
    }

    public boolean isEmpty() { return Arrays.stream(contents).allMatch(ItemStack::isEmpty); }
}
