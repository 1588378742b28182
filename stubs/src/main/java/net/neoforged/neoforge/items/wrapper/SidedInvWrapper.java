// Stand-in for NeoForge's SidedInvWrapper, not NeoForge's code: the slots a container offers on one side, as an item handler.
package net.neoforged.neoforge.items.wrapper;

import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;
import net.minecraft.world.item.ItemStack;

public class SidedInvWrapper extends InvWrapper {
    private final WorldlyContainer inv;
    private final Direction side;

    public SidedInvWrapper(WorldlyContainer inv, Direction side) {
        super(inv);
        this.inv = inv;
        this.side = side;
    }

    @Override protected int slot(int slot) { return inv.getSlotsForFace(side)[slot]; }
    @Override protected boolean canInsert(int slot, ItemStack stack) { return inv.canPlaceItem(slot, stack) && inv.canPlaceItemThroughFace(slot, stack, side); }
    @Override protected boolean canExtract(int slot, ItemStack stack) { return inv.canTakeItemThroughFace(slot, stack, side); }
}
