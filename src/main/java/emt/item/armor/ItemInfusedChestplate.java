package emt.item.armor;

import emt.init.EMTArmorMaterials;
import emt.util.EMTConfig;

import ic2.api.item.ElectricItem;
import ic2.core.item.armor.ItemArmorElectric;
import ic2.core.ref.Ic2Items;
import ic2.core.util.Keyboard;
import ic2.core.util.Util;

import java.util.function.BiConsumer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * A quantum chestplate that carries one module: an IC2 electric jetpack or a pair of thaumium,
 * nano or quantum wings. The module stack is kept whole in the tag under "attachment" and its kind
 * under "wing": 1 jetpack, 2 thaumium, 3 nano, 4 quantum wings. The chestplate's own EU pays for
 * flight.
 */
public class ItemInfusedChestplate extends ItemArmorElectric {

    /** Ticks after an attach or detach before the module can change again. */
    public static final int COOLDOWN = 30;

    /** Client-side hook told each armor tick whether the jetpack ran; a no-op unless replaced. */
    public static BiConsumer<Player, Boolean> jetpackUse = (player, used) -> {};

    public ItemInfusedChestplate() {
        super(EMTArmorMaterials.ELECTRIC, ArmorItem.Type.CHESTPLATE, new Item.Properties().rarity(Rarity.RARE), 10000000, 10000, 3);
    }

    public double getDamageAbsorptionRatio() { return 1.1; }

    public double getBaseAbsorptionRatio() { return 0.4; }

    public int getEnergyPerDamage() { return 1000; }

    public int getEnchantmentValue(ItemStack stack) {
        return EMTConfig.ENCHANTING.get() ? 4 : 0;
    }

    public boolean isEnchantable(ItemStack stack) {
        return EMTConfig.ENCHANTING.get();
    }

    public boolean isBookEnchantable(ItemStack stack, ItemStack book) {
        return EMTConfig.ENCHANTING.get();
    }

    /** The attached module's kind, 0 when none. */
    public static int attachment(ItemStack chest) {
        return EMTArmor.tag(chest).getInt("wing");
    }

    /**
     * Takes the module in the player's main hand into the chestplate. Fails while a module is
     * attached, during the cooldown, or when the hand holds no jetpack and no wings but feather
     * wings.
     */
    public static boolean attach(Player player, ItemStack chest) {
        ItemStack module = player.getMainHandItem();
        int wingLevel = WingLogic.level(module);
        int wing = module.is(Ic2Items.ELECTRIC_JETPACK.get()) ? 1 : wingLevel > 0 ? wingLevel + 1 : 0;
        CompoundTag tag = EMTArmor.tag(chest);
        if (wing == 0 || tag.getInt("wing") != 0 || tag.getInt("cooldown") > 0) return false;
        tag.put("attachment", module.save(player.registryAccess()));
        tag.putInt("wing", wing);
        tag.putInt("cooldown", COOLDOWN);
        EMTArmor.save(chest, tag);
        player.setItemInHand(InteractionHand.MAIN_HAND, ItemStack.EMPTY);
        return true;
    }

    /**
     * Gives the attached module back, into the empty main hand or else the inventory, to a sneaking
     * player once the cooldown is over.
     */
    public static boolean detach(Player player, ItemStack chest) {
        CompoundTag tag = EMTArmor.tag(chest);
        if (!player.isShiftKeyDown() || tag.getInt("wing") == 0 || tag.getInt("cooldown") > 0) return false;
        ItemStack module = ItemStack.parseOptional(player.registryAccess(), tag.getCompound("attachment"));
        tag.remove("attachment");
        tag.remove("wing");
        tag.putInt("cooldown", COOLDOWN);
        EMTArmor.save(chest, tag);
        if (player.getMainHandItem().isEmpty()) player.setItemInHand(InteractionHand.MAIN_HAND, module);
        else if (!player.getInventory().add(module)) player.drop(module, false);
        return true;
    }

    /**
     * One tick of jetpack thrust from the chestplate's EU: 8 EU to climb, or in hover 10 EU to brake
     * a fall. The server pays; the client only checks the charge.
     */
    public boolean jetpack(Player player, ItemStack chest, boolean hover) {
        double cost = hover ? 10 : 8;
        if (player.level().isClientSide ? !ElectricItem.manager.canUse(chest, cost) : !ElectricItem.manager.use(chest, cost, null)) return false;
        Vec3 motion = player.getDeltaMovement();
        // Climbing gains 0.15 a tick up to 0.4; hover slows a fall to 0.1 a tick.
        player.setDeltaMovement(motion.x, hover ? Math.max(motion.y, -0.1) : Math.min(motion.y + 0.15, 0.4), motion.z);
        player.fallDistance = 0;
        Util.resetPlayerInAirTime(player);
        return true;
    }

    @Override
    public void onArmorTick(Level world, Player player, ItemStack armor) {
        CompoundTag tag = EMTArmor.tag(armor);
        int wing = tag.getInt("wing");
        if (!world.isClientSide) {
            // The cooldown counts down first; after it, sneaking with a module in the main hand
            // attaches it.
            if (tag.getInt("cooldown") > 0) {
                tag.putInt("cooldown", tag.getInt("cooldown") - 1);
                EMTArmor.save(armor, tag);
            } else if (wing == 0 && player.isShiftKeyDown() && attach(player, armor)) {
                return;
            }
        }
        if (wing == 1) {
            // Mode switch + jump toggles hover mode, debounced by hoverTimer as the boots debounce
            // their boost; the message is sent only from the server so it shows once. The tag is
            // written only while the timer runs.
            int timer = tag.getInt("hoverTimer");
            if (Keyboard.isModeSwitchKeyDown(player) && Keyboard.isJumpKeyDown(player) && timer == 0) {
                tag.putBoolean("hoverMode", !tag.getBoolean("hoverMode"));
                timer = 10;
                if (!world.isClientSide)
                    player.displayClientMessage(Component.translatable(
                            tag.getBoolean("hoverMode") ? "message.emt.hover_on" : "message.emt.hover_off"
                    ), false);
            }
            if (timer > 0) {
                tag.putInt("hoverTimer", timer - 1);
                EMTArmor.save(armor, tag);
            }
            // Jump climbs; hover mode alone brakes a fall.
            boolean used = Keyboard.isJumpKeyDown(player) ? jetpack(player, armor, false)
                    : tag.getBoolean("hoverMode") && player.getDeltaMovement().y < 0 && jetpack(player, armor, true);
            jetpackUse.accept(player, used);
        } else if (wing > 1) {
            // Attached wings fly as their own item would, thaumium at level 1 up to quantum at 3,
            // with the heavier pull of a reinforced frame.
            WingLogic.tick(player, armor, wing - 1, true);
        }
    }
}
