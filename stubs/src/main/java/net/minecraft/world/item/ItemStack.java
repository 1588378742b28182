// Stand-in for Minecraft's ItemStack, not Minecraft's code: an item, a count and data components over the item's defaults.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.extensions.IItemStackExtension;
import net.neoforged.neoforge.event.entity.player.ItemTooltipEvent;

public final class ItemStack implements IItemStackExtension {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    private final Item item;
    private int count;
    /** Changes over the item's default components; a null value removes one. */
    private final Map<DataComponentType<?>, Object> patch = new HashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean isEmpty() { return this == EMPTY || item == null || item == Items.AIR || count <= 0; }
    public Item getItem() { return isEmpty() ? Items.AIR : item; }
    public boolean is(Item other) { return getItem() == other; }
    public boolean is(TagKey<Item> tag) { return BuiltInRegistries.ITEM.isInTag(tag, getItem()); }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int count) { if (this != EMPTY) this.count = count; }
    public void grow(int n) { setCount(count + n); }
    public void shrink(int n) { grow(-n); }

    public ItemStack split(int n) {
        ItemStack part = copyWithCount(Math.min(n, count));
        shrink(part.getCount());
        return part;
    }

    public ItemStack copy() { return copyWithCount(count); }

    public ItemStack copyWithCount(int n) {
        if (isEmpty()) return EMPTY;
        ItemStack copy = new ItemStack(item, n);
        copy.patch.putAll(patch);
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        if (isEmpty()) return null;
        return (T) (patch.containsKey(type) ? patch.get(type) : item.components.get(type));
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value != null ? value : fallback;
    }

    public boolean has(DataComponentType<?> type) { return get(type) != null; }

    @SuppressWarnings("unchecked")
    public <T> T set(DataComponentType<? super T> type, T value) {
        T old = (T) get(type);
        patch.put(type, value);
        return old;
    }

    @SuppressWarnings("unchecked")
    public <T> T remove(DataComponentType<? extends T> type) {
        T old = (T) get(type);
        patch.put(type, null);
        return old;
    }

    public int getMaxStackSize() { return getOrDefault(DataComponents.MAX_STACK_SIZE, 1); }
    public int getMaxDamage() { return getItem().getMaxDamage(this); }
    public boolean isDamageableItem() { return getMaxDamage() > 0; }
    public int getDamageValue() { return getItem().getDamage(this); }
    public void setDamageValue(int damage) { getItem().setDamage(this, damage); }
    public int getEnchantmentValue() { return getItem().getEnchantmentValue(this); }
    public boolean isEnchantable() { return getItem().isEnchantable(this); }
    public void enchant(Holder<Enchantment> enchantment, int level) {
        Map<Holder<Enchantment>, Integer> levels = new HashMap<>(getOrDefault(DataComponents.ENCHANTMENTS, Map.of()));
        // Replaces any level already there; the game keeps the higher of the old and new level,
        // caps it at 255 and ignores a level below one.
        levels.put(enchantment, level);
        set(DataComponents.ENCHANTMENTS, levels);
    }
    public boolean isDamaged() { return isDamageableItem() && getDamageValue() > 0; }

    /** Adds damage (none in creative); at full damage the stack breaks and is used up. */
    public void hurtAndBreak(int amount, LivingEntity entity, EquipmentSlot slot) {
        // The game damages only on a server level, first lets enchantments such as Unbreaking cut
        // the amount, and on a break calls the entity's equipped-item-broken hook for its sound
        // and particles; this stub does none of these.
        if (!isDamageableItem() || entity instanceof Player p && p.getAbilities().instabuild) return;
        int damage = getDamageValue() + amount;
        setDamageValue(damage);
        if (damage >= getMaxDamage()) shrink(1);
    }

    public String getDescriptionId() { return getItem().getDescriptionId(this); }
    public InteractionResult useOn(UseOnContext context) { return getItem().useOn(context); }
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) { return getItem().use(level, player, hand); }
    public InteractionResult interactLivingEntity(Player player, LivingEntity target, InteractionHand hand) { return getItem().interactLivingEntity(this, player, target, hand); }

    /** Each attribute modifier the stack gives while in the slot. */
    public void forEachModifier(EquipmentSlot slot, BiConsumer<Holder<Attribute>, AttributeModifier> action) {
        for (ItemAttributeModifiers.Entry e : getItem().getDefaultAttributeModifiers(this).modifiers())
            if (e.slot().test(slot)) action.accept(e.attribute(), e.modifier());
    }


    /** The stack as saved data: item id, count and component changes, the changes kept as they are (the host saves to memory). */
    public Tag save(HolderLookup.Provider registries) {
        // An empty stack is saved too; the game throws when asked to save an empty stack.
        CompoundTag tag = new CompoundTag();
        tag.putString("id", BuiltInRegistries.ITEM.getKey(getItem()).toString());
        tag.putInt("count", getCount());
        tag.put("components", new Patch(new HashMap<>(patch)));
        return tag;
    }

    /** The saved stack, or EMPTY for a tag without a known item. */
    public static ItemStack parseOptional(HolderLookup.Provider registries, CompoundTag tag) {
        Item item = tag.contains("id") ? BuiltInRegistries.ITEM.get(ResourceLocation.parse(tag.getString("id"))) : null;
        if (item == null) return EMPTY;
        ItemStack stack = new ItemStack(item, tag.getInt("count"));
        if (tag.get("components") instanceof Patch p) stack.patch.putAll(p.map());
        return stack;
    }

    private record Patch(Map<DataComponentType<?>, Object> map) implements Tag {
        @Override public Tag copy() { return new Patch(new HashMap<>(map)); }
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        if (!a.is(b.getItem())) return false;
        if (a.isEmpty()) return true;
        Map<DataComponentType<?>, Object> all = new HashMap<>(a.patch);
        all.putAll(b.patch);
        return all.keySet().stream().allMatch(t -> java.util.Objects.equals(a.get(t), b.get(t)));
    }

    public static boolean matches(ItemStack a, ItemStack b) { return a.getCount() == b.getCount() && isSameItemSameComponents(a, b); }

    /** The name, the item's hover text, then what ItemTooltipEvent's listeners make of them (the player may be null). */
    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        // Just the name and hover text before the event; the game's list also colours the name by
        // rarity and adds lore, enchantments, attribute modifiers and other component lines.
        List<Component> lines = new ArrayList<>(List.of(getItem().getName(this)));
        getItem().appendHoverText(this, context, lines, flag);
        NeoForge.EVENT_BUS.post(new ItemTooltipEvent(this, player, lines));
        return lines;
    }

    @Override public String toString() { return getCount() + " " + getItem(); }
}
