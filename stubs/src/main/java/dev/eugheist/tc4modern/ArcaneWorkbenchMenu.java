// Stand-in for tc4modern's arcane workbench menu, not its code: the result (slot 0) of the grid (table slots 0-8) for known research, paid with the wand's vis (table slot 9).
package dev.eugheist.tc4modern;

import dev.eugheist.tc4modern.api.TC4Addons;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;

import thaumcraft.api.aspects.Aspect;
import thaumcraft.api.aspects.AspectList;

public class ArcaneWorkbenchMenu extends AbstractContainerMenu {
    public static final DeferredHolder<MenuType<?>, MenuType<ArcaneWorkbenchMenu>> TYPE = TC4Modern.MENUS.register("arcane_workbench",
        () -> new MenuType<>((id, inventory, data) -> new ArcaneWorkbenchMenu(id, inventory, ContainerLevelAccess.NULL, new SimpleContainer(10))));
    private final ContainerLevelAccess access;
    private final Container table;
    private final Player player;

    public ArcaneWorkbenchMenu(int id, Inventory inventory, ContainerLevelAccess access, Container table) {
        super(TYPE.get(), id);
        this.access = access;
        this.table = table;
        this.player = inventory.player;
        // The result is worked out whenever it is looked at.
        addSlot(new Slot(new SimpleContainer(1) {
            @Override public ItemStack getItem(int slot) {
                ArcaneRecipes.Entry recipe = recipe();
                return recipe == null ? ItemStack.EMPTY : recipe.output().copy();
            }
        }, 0, 160, 64));
        for (int i = 0; i < 10; i++) addSlot(new Slot(table, i, 40 + i % 3 * 24, 40 + i / 3 * 24));
        for (int i = 0; i < 36; i++) addSlot(new Slot(inventory, i, 16 + i % 9 * 18, 151 + (i < 9 ? 58 : i / 9 * 18 - 18)));
    }

    /** The first recipe the grid holds whose research the player knows and whose vis the wand can pay; else null. */
    private ArcaneRecipes.Entry recipe() {
        var known = ResearchProgress.completed(player.getPersistentData());
        for (ArcaneRecipes.Entry r : TC4Addons.arcaneRecipes())
            if (known.contains(r.research()) && r.pattern().matches(table) && FociContent.consumeAllVis(table.getItem(9), player, centiVis(r.aspects()), false)) return r;
        return null;
    }

    private static AspectList centiVis(AspectList vis) {
        AspectList cost = new AspectList();
        for (Aspect a : vis.getAspects()) cost.add(a, vis.getAmount(a) * 100);
        return cost;
    }

    /** Shift-clicking the result crafts it into the player's inventory: the wand pays, each grid stack gives one. */
    @Override public ItemStack quickMoveStack(Player player, int index) {
        ArcaneRecipes.Entry recipe = index == 0 ? recipe() : null;
        if (recipe == null) return ItemStack.EMPTY;
        FociContent.consumeAllVis(table.getItem(9), player, centiVis(recipe.aspects()), true);
        for (int i = 0; i < 9; i++) if (!table.getItem(i).isEmpty()) table.removeItem(i, 1);
        ItemStack crafted = recipe.output().copy();
        player.getInventory().add(crafted.copy());
        return crafted;
    }

    @Override public boolean stillValid(Player player) {
        return access.evaluate((level, pos) -> level.getBlockState(pos).is(TC4Modern.ARCANE_WORKBENCH.get()) && player.nearBlock(pos)).orElse(true);
    }
}
