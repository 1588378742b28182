// Stand-in for Minecraft's SimpleMenuProvider, not Minecraft's code: a menu maker (the title is not shown).
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuConstructor;

public final class SimpleMenuProvider implements MenuProvider {
    private final MenuConstructor constructor;

    public SimpleMenuProvider(MenuConstructor constructor, Component title) { this.constructor = constructor; }

    @Override public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) { return constructor.createMenu(containerId, inventory, player); }
}
