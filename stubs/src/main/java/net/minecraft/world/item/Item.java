// Stand-in for Minecraft's Item (with NeoForge's item hooks), not their code: the members emt calls or overrides, with plain defaults.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.common.ItemAbility;

public class Item implements ItemLike {
    /** Block items by their block, filled as block items are made. */
    public static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    protected static final ResourceLocation BASE_ATTACK_DAMAGE_ID = ResourceLocation.withDefaultNamespace("base_attack_damage");
    protected static final ResourceLocation BASE_ATTACK_SPEED_ID = ResourceLocation.withDefaultNamespace("base_attack_speed");
    final Map<DataComponentType<?>, Object> components;
    private String descriptionId;

    public Item(Properties properties) {
        components = Map.copyOf(properties.components);
    }

    public static Item byBlock(Block block) { return BY_BLOCK.getOrDefault(block, Items.AIR); }

    @Override public Item asItem() { return this; }

    protected String getOrCreateDescriptionId() {
        if (descriptionId == null) {
            ResourceLocation id = BuiltInRegistries.ITEM.getKey(this);
            descriptionId = "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
        }
        return descriptionId;
    }

    public String getDescriptionId() { return getOrCreateDescriptionId(); }
    public String getDescriptionId(ItemStack stack) { return getDescriptionId(); }
    public Component getName(ItemStack stack) { return Component.translatable(getDescriptionId(stack)); }

    // Use hooks: the defaults do nothing.
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return InteractionResultHolder.pass(player.getItemInHand(hand)); }
    public InteractionResult useOn(UseOnContext context) { return InteractionResult.PASS; }
    /** Asked before the clicked block is; anything but PASS ends the click. */
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) { return InteractionResult.PASS; }
    public InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) { return InteractionResult.PASS; }
    /**
     * Always 0 here, and use, the animation and finishUsingItem ignore the food component too; the
     * game's Item gives a food's eating time, starts eating on use, shows the eat animation and
     * eats on finishing, so food such as Items.POTATO is not eaten in this stub.
     */
    public int getUseDuration(ItemStack stack, LivingEntity entity) { return 0; }
    public UseAnim getUseAnimation(ItemStack stack) { return UseAnim.NONE; }
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingTicks) {}
    public void releaseUsing(ItemStack stack, Level level, LivingEntity entity, int remainingTicks) {}
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) { return stack; }

    // Combat and mining hooks.
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) { return false; }
    public void postHurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {}
    public boolean mineBlock(ItemStack stack, Level level, BlockState state, BlockPos pos, LivingEntity miner) { return false; }
    /**
     * Always 1 here; the game's Item reads the stack's tool component for the mining speed and, in
     * isCorrectToolForDrops, for whether the block drops.
     */
    public float getDestroySpeed(ItemStack stack, BlockState state) { return 1.0f; }
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state) { return false; }
    public boolean onLeftClickEntity(ItemStack stack, Player player, Entity entity) { return false; }
    public boolean onBlockStartBreak(ItemStack stack, BlockPos pos, Player player) { return false; }
    public boolean canPerformAction(ItemStack stack, ItemAbility ability) { return false; }
    public ItemAttributeModifiers getDefaultAttributeModifiers(ItemStack stack) {
        return stack.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
    }

    // Ticks: inventoryTick for every carried stack, onArmorTick for worn armor, each server tick.
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int slot, boolean selected) {}
    public void onArmorTick(Level level, Player player, ItemStack stack) {}

    // Damage and the bar.
    public int getDamage(ItemStack stack) { return Mth.clamp(stack.getOrDefault(DataComponents.DAMAGE, 0), 0, getMaxDamage(stack)); }
    public void setDamage(ItemStack stack, int damage) { stack.set(DataComponents.DAMAGE, Mth.clamp(damage, 0, getMaxDamage(stack))); }
    public int getMaxDamage(ItemStack stack) { return stack.getOrDefault(DataComponents.MAX_DAMAGE, 0); }
    public boolean isBarVisible(ItemStack stack) { return stack.isDamaged(); }
    public int getBarWidth(ItemStack stack) { return Math.round(13.0f - stack.getDamageValue() * 13.0f / stack.getMaxDamage()); }
    public int getBarColor(ItemStack stack) { return Mth.hsvToRgb(Math.max(0.0f, 1.0f - (float) stack.getDamageValue() / stack.getMaxDamage()) / 3.0f, 1.0f, 1.0f); }

    // Enchanting.
    public int getEnchantmentValue(ItemStack stack) { return 0; }

    /** NeoForge: the worn texture; by default the layer's textures/models/armor/<asset>_layer_1.png (_layer_2 inside). */
    public ResourceLocation getArmorTexture(ItemStack stack, Entity entity, EquipmentSlot slot, ArmorMaterial.Layer layer, boolean inner) {
        return ResourceLocation.fromNamespaceAndPath(layer.assetName().getNamespace(), "textures/models/armor/" + layer.assetName().getPath() + "_layer_" + (inner ? 2 : 1) + ".png");
    }
    public boolean isEnchantable(ItemStack stack) { return stack.getMaxStackSize() == 1 && getEnchantmentValue(stack) > 0; }
    public boolean isBookEnchantable(ItemStack stack, ItemStack book) { return true; }
    /** Whether the anvil repairs the stack with the other one. */
    public boolean isValidRepairItem(ItemStack stack, ItemStack repair) { return false; }

    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {}

    @Override public String toString() { return String.valueOf(BuiltInRegistries.ITEM.getKey(this)); }

    /** What a tooltip may look up; the host has no registries beyond the built-in ones. */
    public interface TooltipContext {
        /**
         * This context carries nothing; the game's also gives registries, the tick rate and map
         * data.
         */
        TooltipContext EMPTY = new TooltipContext() {};

        /** A level's context holds the same built-in registries, so it is EMPTY. */
        static TooltipContext of(Level level) { return EMPTY; }
    }

    public static class Properties {
        /**
         * Only stack size and rarity are defaults here; the game starts every item also with empty
         * lore, enchantments and attribute modifiers and a repair cost of zero, so those read as
         * absent in this stub.
         */
        final Map<DataComponentType<?>, Object> components = new HashMap<>(Map.of(DataComponents.MAX_STACK_SIZE, 64, DataComponents.RARITY, Rarity.COMMON));

        public <T> Properties component(DataComponentType<T> type, T value) {
            components.put(type, value);
            return this;
        }

        public Properties stacksTo(int n) { return component(DataComponents.MAX_STACK_SIZE, n); }
        public Properties durability(int n) { return component(DataComponents.MAX_DAMAGE, n).component(DataComponents.MAX_STACK_SIZE, 1).component(DataComponents.DAMAGE, 0); }
        public Properties rarity(Rarity rarity) { return component(DataComponents.RARITY, rarity); }
        public Properties attributes(ItemAttributeModifiers modifiers) { return component(DataComponents.ATTRIBUTE_MODIFIERS, modifiers); }

        /** Stops repair by combining two of the item, which the host's anvil never does. */
        public Properties setNoRepair() { return this; }
    }
}
