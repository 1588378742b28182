// Stand-in for the Thaumcraft API's IRevealer, not its code: head gear that reveals aura nodes.
package thaumcraft.api.nodes;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface IRevealer {
    boolean showNodes(ItemStack stack, LivingEntity wearer);
}
