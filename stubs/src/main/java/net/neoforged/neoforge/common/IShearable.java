// Stand-in for NeoForge's IShearable, not NeoForge's code: something shears can be used on.
package net.neoforged.neoforge.common;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public interface IShearable {
    boolean isShearable(Player player, ItemStack item, Level level, BlockPos pos);

    /** Shears it and returns the drops. */
    List<ItemStack> onSheared(Player player, ItemStack item, Level level, BlockPos pos);
}
