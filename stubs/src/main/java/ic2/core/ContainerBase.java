// Stand-in for IC2's ContainerBase, not IC2's code: the menu of a machine, with shift-click moves and synced values.
package ic2.core;

import ic2.core.block.TileEntityInventory;

import java.util.ArrayList;
import java.util.List;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public abstract class ContainerBase<T extends TileEntityInventory> extends AbstractContainerMenu {
    public final T base;
    private final List<DoubleSupplier> getters = new ArrayList<>();
    private final List<DoubleConsumer> setters = new ArrayList<>();

    protected ContainerBase(MenuType<?> type, int id, Inventory playerInventory, T base) {
        super(type, id);
        this.base = base;
    }

    /** Registers a tile value that the server's menu reads and the client's menu writes, by its order. */
    protected void sync(DoubleSupplier getter, DoubleConsumer setter) {
        getters.add(getter);
        setters.add(setter);
    }

    @Override public boolean stillValid(Player player) { return base.stillValid(player); }

    /** Moves the slot's stack into the slots of the other container (player or machine) that take it. */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot from = slots.get(index);
        ItemStack stack = from.getItem();
        if (stack.isEmpty()) return ItemStack.EMPTY;
        ItemStack before = stack.copy();
        for (Slot to : slots) {
            if (stack.isEmpty()) break;
            if (to.container == from.container || !to.mayPlace(stack)) continue;
            ItemStack there = to.getItem();
            int room = there.isEmpty() ? stack.getMaxStackSize()
                    : ItemStack.isSameItemSameComponents(there, stack) ? there.getMaxStackSize() - there.getCount() : 0;
            int n = Math.min(room, stack.getCount());
            if (n <= 0) continue;
            to.set(there.isEmpty() ? stack.copyWithCount(n) : there.copyWithCount(there.getCount() + n));
            stack.shrink(n);
        }
        from.set(stack.isEmpty() ? ItemStack.EMPTY : stack);
        return stack.getCount() == before.getCount() ? ItemStack.EMPTY : before;
    }
}
