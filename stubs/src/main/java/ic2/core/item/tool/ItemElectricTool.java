// Stand-in for IC2's ItemElectricTool, not IC2's code: a tool that digs and harvests on EU instead of durability.
package ic2.core.item.tool;

import ic2.api.item.ElectricItem;
import ic2.api.item.IElectricItem;
import ic2.core.item.ElectricItemManager;

import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;

/**
 * Digs blocks in its tool classes' tags at efficiencyOnProperMaterial while its charge covers
 * getEnergyCost, else at speed 1, and pays that cost on the server for each block that is not
 * instant to break; it harvests drops only from blocks it is effective on that are outside its
 * harvest level's incorrect tag.
 */
public class ItemElectricTool extends Item implements IElectricItem {
    /**
     * The constructor never sets these, so they stay 0 until a subclass assigns them.
     */
    public int maxCharge, transferLimit, tier;
    public float efficiencyOnProperMaterial;
    public final int operationEnergyCost;
    public final HarvestLevel harvestLevel;
    public final Set<ToolClass> toolClasses;

    /** What a tool class digs fast and which tool actions it brings. */
    public enum ToolClass {
        Pickaxe(BlockTags.MINEABLE_WITH_PICKAXE, Set.of(ItemAbilities.PICKAXE_DIG)),
        Shovel(BlockTags.MINEABLE_WITH_SHOVEL, Set.of(ItemAbilities.SHOVEL_DIG)),
        Axe(BlockTags.MINEABLE_WITH_AXE, Set.of(ItemAbilities.AXE_DIG)),
        Sword(BlockTags.SWORD_EFFICIENT, Set.of(ItemAbilities.SWORD_DIG)),
        Shears(BlockTags.LEAVES, ItemAbilities.DEFAULT_SHEARS_ACTIONS);

        public final TagKey<Block> blocks;
        public final Set<ItemAbility> actions;

        ToolClass(TagKey<Block> blocks, Set<ItemAbility> actions) {
            this.blocks = blocks;
            this.actions = actions;
        }
    }

    /** The blocks a tool of this level still cannot harvest. */
    public enum HarvestLevel {
        Iron(BlockTags.INCORRECT_FOR_IRON_TOOL), Diamond(BlockTags.INCORRECT_FOR_DIAMOND_TOOL);

        public final TagKey<Block> incorrect;

        HarvestLevel(TagKey<Block> incorrect) { this.incorrect = incorrect; }
    }

    public ItemElectricTool(Properties properties, int operationEnergyCost, HarvestLevel harvestLevel, Set<ToolClass> toolClasses) {
        super(properties.stacksTo(1));
        this.operationEnergyCost = operationEnergyCost;
        this.harvestLevel = harvestLevel;
        this.toolClasses = toolClasses;
    }

    @Override public boolean canProvideEnergy(ItemStack stack) { return false; }
    @Override public double getMaxCharge(ItemStack stack) { return maxCharge; }
    @Override public int getTier(ItemStack stack) { return tier; }
    @Override public double getTransferLimit(ItemStack stack) { return transferLimit; }

    /** EU spent per block or action. */
    public double getEnergyCost(ItemStack stack) { return operationEnergyCost; }

    public boolean isEffectiveOn(BlockState state) { return toolClasses.stream().anyMatch(c -> state.is(c.blocks)); }

    @Override
    public boolean canPerformAction(ItemStack stack, ItemAbility action) {
        return toolClasses.stream().anyMatch(c -> c.actions.contains(action));
    }

    @Override
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) {
        return isEffectiveOn(state) && !state.is(harvestLevel.incorrect);
    }

    @Override
    public float getDestroySpeed(ItemStack stack, BlockState state) {
        return ElectricItem.manager.canUse(stack, getEnergyCost(stack)) && isEffectiveOn(state) ? efficiencyOnProperMaterial : 1;
    }

    @Override
    public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) {
        if (!level.isClientSide && state.getDestroySpeed(level, pos) != 0) ElectricItem.manager.use(stack, getEnergyCost(stack), miner);
        return true;
    }

    @Override public boolean isBarVisible(ItemStack stack) { return true; }
    @Override public int getBarWidth(ItemStack stack) { return ElectricItemManager.barWidth(stack); }
    @Override public int getBarColor(ItemStack stack) { return ElectricItemManager.barColor(stack); }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.literal(ElectricItem.manager.getToolTip(stack)));
    }
}
