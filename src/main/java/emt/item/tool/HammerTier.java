/*
 * Tool tier that copies every diamond-tier property except durability, which comes from the
 * record's uses component.
 */
package emt.item.tool;

import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

public record HammerTier(int uses) implements Tier
{
    @Override
    public int getUses()
    {
        // Durability per item; ItemElectricThorHammer passes 27.
        return uses;
    }

    @Override
    public float getSpeed()
    {
        // Speed, damage bonus, drop rules, enchantability and repair material all delegate to
        // Tiers.DIAMOND.
        return Tiers.DIAMOND.getSpeed();
    }

    @Override
    public float getAttackDamageBonus()
    {
        return Tiers.DIAMOND.getAttackDamageBonus();
    }

    @Override
    public TagKey<Block> getIncorrectBlocksForDrops()
    {
        return Tiers.DIAMOND.getIncorrectBlocksForDrops();
    }

    @Override
    public int getEnchantmentValue()
    {
        return Tiers.DIAMOND.getEnchantmentValue();
    }

    @Override
    public Ingredient getRepairIngredient()
    {
        return Tiers.DIAMOND.getRepairIngredient();
    }
}
