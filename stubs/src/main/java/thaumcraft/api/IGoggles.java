// Stand-in for the Thaumcraft API's IGoggles, not its code: head gear that shows aspect popups in the world.
package thaumcraft.api;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

public interface IGoggles {
    boolean showIngamePopups(ItemStack stack, LivingEntity wearer);
}
