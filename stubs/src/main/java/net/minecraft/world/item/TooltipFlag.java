// Stand-in for Minecraft's TooltipFlag, not Minecraft's code: advanced tooltips are never on.
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag NORMAL = new TooltipFlag() {};
}
