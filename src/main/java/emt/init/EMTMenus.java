/*
 * Registers the "tile" menu type, whose client-side factory rebuilds a menu from the block
 * position sent by the server. It looks up the block entity at that position in the player's level
 * and asks it for its container. The server must write the BlockPos first when opening the menu.
 */
package emt.init;

import emt.client.gui.ContainerEMT;

import ic2.core.IHasGui;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class EMTMenus {
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, "emt");
    public static final DeferredHolder<MenuType<?>, MenuType<ContainerEMT<?>>> TILE = MENUS.register("tile", () -> IMenuTypeExtension.create((id, inv, buf) -> {
        // readBlockPos consumes the first bytes of the buffer, so the opener must write the
        // position before anything else.
        BlockEntity tile = inv.player.level().getBlockEntity(buf.readBlockPos());
        // getGuiContainer must return a ContainerEMT, or the cast throws.
        if (tile instanceof IHasGui gui) return (ContainerEMT<?>) gui.getGuiContainer(id, inv);
        // Reached when there is no block entity at the position or it does not implement IHasGui.
        throw new IllegalStateException("Missing EMT tile");
    }));
}
