// Stand-in for IC2's SlotInvSlot, not IC2's code: one slot of an InvSlot group shown in a menu.
package ic2.core.slot;

import ic2.core.block.invslot.InvSlot;

import net.minecraft.world.inventory.Slot;

public class SlotInvSlot extends Slot {
    public final InvSlot invSlot;

    public SlotInvSlot(InvSlot invSlot, int index, int x, int y) {
        super(invSlot.base, invSlot.base.offset(invSlot) + index, x, y);
        this.invSlot = invSlot;
    }
}
