// Stand-in for Minecraft's AbstractContainerMenu, not Minecraft's code: a menu's type, id and slots.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    private final MenuType<?> menuType;
    public final int containerId;
    public final List<Slot> slots = new ArrayList<>();

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() { return menuType; }

    protected Slot addSlot(Slot slot) {
        slots.add(slot);
        return slot;
    }

    public Slot getSlot(int index) { return slots.get(index); }
    /** The client's copy of this menu, when it was opened for a server player. */
    public AbstractContainerMenu remote;

    /** Sends the slots and the cursor to the client's copy. */
    public void broadcastChanges() {
        if (remote == null) return;
        for (int i = 0; i < slots.size(); i++) remote.slots.get(i).set(slots.get(i).getItem().copy());
        remote.carried = carried.copy();
    }

    private ItemStack carried = ItemStack.EMPTY;

    /** The stack held on the cursor. */
    public ItemStack getCarried() { return carried; }
    public void setCarried(ItemStack stack) { carried = stack; }

    /**
     * A click on a slot; a PICKUP with an empty cursor takes the slot's stack if the slot lets it go, else puts the cursor's stack in.
     * A click on no slot of this menu does nothing.
     */
    public void clicked(int slotIndex, int button, ClickType type, Player player) {
        if (slotIndex >= slots.size()) return;
        if (type == ClickType.QUICK_MOVE) quickMoveStack(player, slotIndex);
        if (type != ClickType.PICKUP || slotIndex < 0) return;
        Slot slot = slots.get(slotIndex);
        if (carried.isEmpty()) {
            if (slot.mayPickup(player)) carried = slot.remove(slot.getItem().getCount());
        } else if (slot.getItem().isEmpty() && slot.mayPlace(carried)) {
            slot.set(carried);
            carried = ItemStack.EMPTY;
        }
    }

    /** Closing the menu hands the cursor's stack back to the player. */
    public void removed(Player player) {
        if (!carried.isEmpty() && !player.getInventory().add(carried)) player.spawnAtLocation(carried, 0);
        carried = ItemStack.EMPTY;
    }

    /** Shift-click: moves the slot's stack elsewhere; returns what was moved, or empty. */
    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);
}
