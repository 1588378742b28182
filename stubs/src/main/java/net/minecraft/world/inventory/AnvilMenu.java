// Stand-in for Minecraft's AnvilMenu, not Minecraft's code: repairs the item in the first slot with repair items from the second (the host has no experience cost).
package net.minecraft.world.inventory;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class AnvilMenu extends AbstractContainerMenu {
    private final ContainerLevelAccess access;
    private final SimpleContainer result = new SimpleContainer(1);
    private final SimpleContainer inputs = new SimpleContainer(2) {
        @Override public void setChanged() { createResult(); }
    };
    private int repairItemsUsed;

    public AnvilMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.ANVIL, containerId);
        this.access = access;
        addSlot(new Slot(inputs, 0, 27, 47));
        addSlot(new Slot(inputs, 1, 76, 47));
        addSlot(new Slot(result, 0, 134, 47) {
            @Override public boolean mayPlace(ItemStack stack) { return false; }

            /** Taking the result uses up the repaired item and the repair items spent. */
            @Override public ItemStack remove(int amount) {
                ItemStack taken = super.remove(amount);
                if (!taken.isEmpty()) {
                    inputs.getItem(1).shrink(repairItemsUsed);
                    inputs.setItem(0, ItemStack.EMPTY);
                }
                return taken;
            }
        });
        for (int i = 0; i < 36; i++) addSlot(new Slot(inventory, i, 8 + i % 9 * 18, i < 9 ? 142 : 66 + i / 9 * 18));
    }

    /** Each repair item mends a quarter of the maximum damage, as many as the damage needs. */
    private void createResult() {
        ItemStack input = inputs.getItem(0), repair = inputs.getItem(1), out = ItemStack.EMPTY;
        repairItemsUsed = 0;
        if (input.isDamaged() && !repair.isEmpty() && input.getItem().isValidRepairItem(input, repair)) {
            out = input.copy();
            for (; repairItemsUsed < repair.getCount() && out.getDamageValue() > 0; repairItemsUsed++)
                out.setDamageValue(out.getDamageValue() - Math.min(out.getDamageValue(), out.getMaxDamage() / 4));
        }
        result.setItem(0, out);
    }

    /** An anvil slot's stack goes to the inventory, an inventory stack into the first empty input slot. */
    @Override public ItemStack quickMoveStack(Player player, int index) {
        Slot from = slots.get(index);
        ItemStack stack = from.getItem();
        if (stack.isEmpty()) return ItemStack.EMPTY;
        if (index < 3) {
            ItemStack moved = from.remove(stack.getCount());
            if (player.getInventory().add(moved.copy())) return moved;
            from.set(moved);
            return ItemStack.EMPTY;
        }
        for (int i = 0; i < 2; i++)
            if (slots.get(i).getItem().isEmpty()) {
                slots.get(i).set(from.remove(stack.getCount()));
                return slots.get(i).getItem();
            }
        return ItemStack.EMPTY;
    }

    @Override public boolean stillValid(Player player) { return access.evaluate((level, pos) -> player.nearBlock(pos)).orElse(true); }

    /** Closing hands the inputs back. */
    @Override public void removed(Player player) {
        super.removed(player);
        for (int i = 0; i < 2; i++) {
            ItemStack stack = inputs.removeItemNoUpdate(i);
            if (!stack.isEmpty() && !player.getInventory().add(stack)) player.spawnAtLocation(stack, 0);
        }
    }
}
