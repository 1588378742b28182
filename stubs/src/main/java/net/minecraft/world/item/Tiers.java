// Stand-in for Minecraft's Tiers, not Minecraft's code: the tool materials emt names, with plain values.
package net.minecraft.world.item;

import java.util.function.Supplier;

import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.level.block.Block;

/**
 * Only IRON and DIAMOND exist here, while Minecraft's Tiers also has WOOD, STONE, GOLD and
 * NETHERITE.
 */
public enum Tiers implements Tier {
    IRON(250, 6.0f, 2.0f, 14, BlockTags.INCORRECT_FOR_IRON_TOOL, () -> Ingredient.of(Items.IRON_INGOT)),
    DIAMOND(1561, 8.0f, 3.0f, 10, BlockTags.INCORRECT_FOR_DIAMOND_TOOL, () -> Ingredient.of(Items.DIAMOND));

    private final int uses, enchantmentValue;
    private final float speed, damage;
    private final TagKey<Block> incorrect;
    private final Supplier<Ingredient> repair;

    Tiers(int uses, float speed, float damage, int enchantmentValue, TagKey<Block> incorrect, Supplier<Ingredient> repair) {
        this.uses = uses;
        this.speed = speed;
        this.damage = damage;
        this.enchantmentValue = enchantmentValue;
        this.incorrect = incorrect;
        this.repair = repair;
    }

    @Override public int getUses() { return uses; }
    @Override public float getSpeed() { return speed; }
    @Override public float getAttackDamageBonus() { return damage; }
    @Override public TagKey<Block> getIncorrectBlocksForDrops() { return incorrect; }
    @Override public int getEnchantmentValue() { return enchantmentValue; }
    /**
     * This builds a new Ingredient on every call, whereas Minecraft's Tiers memoizes the repair
     * supplier.
     */
    @Override public Ingredient getRepairIngredient() { return repair.get(); }
}
