// Stand-in for tc4modern's Thaumonomicon menu, not its code: the research book's menu, which holds no slots.
package dev.eugheist.tc4modern;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;

public class ThaumonomiconMenu extends AbstractContainerMenu {
    public static final DeferredHolder<MenuType<?>, MenuType<ThaumonomiconMenu>> TYPE = TC4Modern.MENUS.register("thaumonomicon",
        () -> new MenuType<>((id, inventory, data) -> new ThaumonomiconMenu(id, inventory)));
    public final Player player;

    public ThaumonomiconMenu(int id, Inventory inventory) {
        super(TYPE.get(), id);
        player = inventory.player;
    }

    /** There are no slots to move stacks between. */
    @Override public ItemStack quickMoveStack(Player player, int index) { return ItemStack.EMPTY; }

    @Override public boolean stillValid(Player player) { return player == this.player; }
}
