// Stand-in for Minecraft's LeavesBlock, not Minecraft's code: leaves, which drop themselves only to shears.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import java.util.List;
import java.util.Map;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.neoforged.neoforge.common.ItemAbilities;

public class LeavesBlock extends Block {
    public static final MapCodec<LeavesBlock> CODEC = simpleCodec(LeavesBlock::new);
    /** Placed by a player: never decays (the host has no decay). */
    public static final BooleanProperty PERSISTENT = BooleanProperty.create("persistent");

    public LeavesBlock(Properties properties) {
        super(properties);
        registerDefaultState(new BlockState(this, Map.of(PERSISTENT.getName(), false)));
    }

    @Override protected MapCodec<? extends LeavesBlock> codec() { return CODEC; }

    @Override protected List<ItemStack> getDrops(BlockState state, LootParams.Builder params) {
        ItemStack tool = params.getOptionalParameter(LootContextParams.TOOL);
        // Without shears there are no drops at all, whereas Minecraft's leaf loot also drops
        // leaves for silk touch and otherwise rolls saplings and sticks.
        return tool != null && tool.getItem().canPerformAction(tool, ItemAbilities.SHEARS_DIG) ? super.getDrops(state, params) : List.of();
    }
}
