package emt.item;

import emt.util.EMTConfig;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.block.Block;

/**
 * Block item of the solar machines. Its tooltip gives the base output of the panel's stage.
 */
public class ItemSolarPanel extends BlockItem {
    /** 0 for a single, 1 for a double and 2 for a triple panel: the index into EMTConfig.SOLAR. */
    private final int stage;

    public ItemSolarPanel(Block block, String name) {
        super(block, new Properties());
        this.stage = name.startsWith("triple_") ? 2 : name.startsWith("double_") ? 1 : 0;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, context, tooltip, flag);
        tooltip.add(Component.translatable("tooltip.EMT.solarOutput", EMTConfig.SOLAR[stage].get()));
    }
}
