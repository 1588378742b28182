// Stand-in for Minecraft's ArmorItem, not Minecraft's code: the members emt calls or overrides.
package net.minecraft.world.item;

import java.util.Locale;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.level.Level;

public class ArmorItem extends Item {
    protected final Type type;
    private final Holder<ArmorMaterial> material;

    public ArmorItem(Holder<ArmorMaterial> material, Type type, Properties properties) {
        super(properties);
        this.material = material;
        this.type = type;
    }

    public EquipmentSlot getEquipmentSlot() { return type.getSlot(); }
    public Holder<ArmorMaterial> getMaterial() { return material; }
    public int getDefense() { return material.value().getDefense(type); }

    @Override public int getEnchantmentValue(ItemStack stack) { return material.value().enchantmentValue(); }
    @Override public boolean isValidRepairItem(ItemStack stack, ItemStack repair) { return material.value().repairIngredient().get().test(repair); }

    /** Right-click: the armor goes on and what was worn comes into the hand (creative keeps the held one). */
    @Override public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack held = player.getItemInHand(hand), worn = player.getItemBySlot(type.getSlot());
        // Unlike Minecraft, worn armor that prevents changes, such as Curse of Binding, does not
        // block the swap here.
        if (ItemStack.matches(held, worn)) return new InteractionResultHolder<>(InteractionResult.FAIL, held);
        player.setItemSlot(type.getSlot(), held.copy());
        return InteractionResultHolder.sidedSuccess(player.isCreative() ? held : worn, level.isClientSide);
    }

    /** Unless the item names its own, the material's armor points in the type's slot. */
    @Override public ItemAttributeModifiers getDefaultAttributeModifiers(ItemStack stack) {
        if (stack.has(DataComponents.ATTRIBUTE_MODIFIERS)) return super.getDefaultAttributeModifiers(stack);
        // Only armor points are added here; Minecraft's ArmorItem also adds the material's
        // toughness and, when above zero, knockback resistance.
        return ItemAttributeModifiers.builder().add(Attributes.ARMOR, new AttributeModifier(ResourceLocation.withDefaultNamespace("armor." + type.name().toLowerCase(Locale.ROOT)),
            getDefense(), AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.valueOf(type.getSlot().name())).build();
    }

    public enum Type {
        HELMET(EquipmentSlot.HEAD), CHESTPLATE(EquipmentSlot.CHEST), LEGGINGS(EquipmentSlot.LEGS), BOOTS(EquipmentSlot.FEET);

        private final EquipmentSlot slot;

        Type(EquipmentSlot slot) { this.slot = slot; }

        public EquipmentSlot getSlot() { return slot; }
    }
}
