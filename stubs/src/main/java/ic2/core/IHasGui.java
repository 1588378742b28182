// Stand-in for IC2's IHasGui, not IC2's code: a tile that opens a menu.
package ic2.core;

import net.minecraft.world.entity.player.Inventory;

public interface IHasGui {
    ContainerBase<?> getGuiContainer(int window, Inventory inventory);
}
