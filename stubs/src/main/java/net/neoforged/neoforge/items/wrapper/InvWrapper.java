// Stand-in for NeoForge's InvWrapper, not NeoForge's code: a container's slots as an item handler.
package net.neoforged.neoforge.items.wrapper;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;

public class InvWrapper implements IItemHandler {
    private final Container inv;

    public InvWrapper(Container inv) { this.inv = inv; }

    /** The container slot behind a handler slot. */
    protected int slot(int slot) { return slot; }
    protected boolean canInsert(int slot, ItemStack stack) { return inv.canPlaceItem(slot, stack); }
    protected boolean canExtract(int slot, ItemStack stack) { return true; }

    @Override public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        int s = slot(slot);
        if (stack.isEmpty() || !canInsert(s, stack)) return stack;
        ItemStack held = inv.getItem(s);
        if (!held.isEmpty() && !ItemStack.isSameItemSameComponents(held, stack)) return stack;
        int limit = Math.min(inv.getMaxStackSize(), stack.getMaxStackSize());
        int moved = Math.min(stack.getCount(), limit - held.getCount());
        if (moved <= 0) return stack;
        if (!simulate) {
            inv.setItem(s, held.isEmpty() ? stack.copyWithCount(moved) : held.copyWithCount(held.getCount() + moved));
            inv.setChanged();
        }
        return stack.copyWithCount(stack.getCount() - moved);
    }

    @Override public ItemStack extractItem(int slot, int amount, boolean simulate) {
        int s = slot(slot);
        ItemStack held = inv.getItem(s);
        if (amount <= 0 || held.isEmpty() || !canExtract(s, held)) return ItemStack.EMPTY;
        int taken = Math.min(amount, held.getCount());
        if (!simulate) {
            // Writes a shortened copy back with setItem, while NeoForge's InvWrapper takes the
            // items with the container's own removeItem.
            inv.setItem(s, held.copyWithCount(held.getCount() - taken));
            inv.setChanged();
        }
        return held.copyWithCount(taken);
    }
}
