/*
 * A ring bauble that only players can wear. While it is worn, the player is invulnerable and
 * invisible, and a corruption counter in the player's persistent data rises by one each server
 * tick, with random harmful effects growing as it climbs. Equipping records the player's prior
 * invulnerability and resets the counter. Unequipping restores that state unless another such ring
 * is still worn. Removal is blocked until corruption passes 600, and the server mirrors that
 * unlock state onto the stack so the client can run the same check.
 */
package emt.item;

import baubles.api.BaubleType;
import baubles.api.BaublesApi;
import baubles.api.IBauble;

import dev.eugheist.tc4modern.BaublesInventory;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;

public class ItemOneRing extends Item implements IBauble {
    /**
     * Persistent-data key for the tick counter; it is removed on unequip.
     */
    public static final String CORRUPTION = "emt.MindCorruption";
    /**
     * Persistent-data key holding whether the player was invulnerable on their own before the
     * ring; written only when absent.
     */
    public static final String PREVIOUS_INVULNERABLE = "emt.RingPreviousInvulnerable";
    public ItemOneRing() {
        super(new Item.Properties().stacksTo(1).rarity(Rarity.EPIC));
    }

    @Override
    public BaubleType getBaubleType(ItemStack itemstack) {
        return BaubleType.RING;
    }

    @Override
    public boolean canEquip(ItemStack itemstack, LivingEntity living) {
        return living instanceof Player;
    }

    /**
     * The server reads the counter directly and needs more than 600 ticks of wear; the client can
     * only read the stack flag that onWornTick writes.
     */
    @Override
    public boolean canUnequip(ItemStack itemstack, LivingEntity living) {
        // The client only sees the unlock flag mirrored onto the stack
        return living instanceof Player player && (player.level().isClientSide ? itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getBoolean("emtRingUnlocked") : player.getPersistentData().getInt(CORRUPTION) > 600);
    }

    @Override
    public void onEquipped(ItemStack itemstack, LivingEntity living) {
        if (living instanceof Player player && !player.level().isClientSide) {
            CompoundTag playerTag = player.getPersistentData();
            // Written only when absent, so equipping a second ring does not overwrite the real
            // prior value with the ring's forced invulnerability. Creative and spectator are
            // excluded because unequip restores those from the game mode.
            if (!playerTag.contains(PREVIOUS_INVULNERABLE)) {
                playerTag.putBoolean(PREVIOUS_INVULNERABLE, player.getAbilities().invulnerable && !player.isCreative() && !player.isSpectator());
            }
            // Restarts the count and clears any stale unlock flag, so a re-equipped ring starts
            // locked.
            playerTag.putInt(CORRUPTION, 0);

            CustomData.update(DataComponents.CUSTOM_DATA, itemstack, nbt ->
                    nbt.remove("emtRingUnlocked")
            );
        }
    }

    @Override
    public void onWornTick(ItemStack itemstack, LivingEntity living) {
        if (!(living instanceof Player)) {
            return;
        }
        Player player = (Player) living;

        if (player.level().isClientSide) {
            return;
        }

        CompoundTag playerTag = player.getPersistentData();
        int corruption = playerTag.getInt(CORRUPTION);
        boolean unlocked = corruption >= 600;
        // The stack is rewritten only when the flag changes, not every tick.
        if (itemstack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getBoolean("emtRingUnlocked") != unlocked) {
            CustomData.update(DataComponents.CUSTOM_DATA, itemstack, nbt ->
                    nbt.putBoolean("emtRingUnlocked", unlocked)
            );
        }

        boolean wasInvulnerable = player.getAbilities().invulnerable;
        // Forced on every tick. Some branches below clear it for this tick only so their damage
        // lands, and the next tick sets it again.
        player.getAbilities().invulnerable = true;
        // At most one branch runs per tick, each with its own roll. For example, at 7000 blindness
        // is tried first and confusion only if that roll fails, while at exactly 6000 only
        // confusion is possible.
        if (corruption == 0) {
            player.displayClientMessage(Component.translatable("message.emt.one_ring_warning"), false);
        } else if (corruption > 6000 && corruption < 24000 && player.getRandom().nextInt(2000) == 0) {
            player.addEffect(new MobEffectInstance(MobEffects.BLINDNESS, 500, 2, false, false));
        } else if (corruption >= 6000 && corruption < 24000 && player.getRandom().nextInt(2000) == 0) {
            player.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 500, 2, false, false));
        } else if (corruption >= 24000 && corruption < 72000 && player.getRandom().nextInt(2000) == 0) {
            player.getAbilities().invulnerable = false;
            player.hurt(player.damageSources().magic(), 5);
        } else if (corruption >= 72000 && corruption < 120000 && player.getRandom().nextInt(4000) == 0) {
            player.getAbilities().invulnerable = false;
            player.setDeltaMovement(player.getDeltaMovement().add(0, 2, 0));
            player.hurtMarked = true;
        } else if (corruption >= 120000 && player.getRandom().nextInt(10000) == 0) {
            player.getAbilities().invulnerable = false;
            player.addEffect(new MobEffectInstance(MobEffects.WITHER, 5000, 4, false, false));
        } else if (corruption >= 2147483547) {
            player.kill();
        }

        // Stops at Integer.MAX_VALUE so the counter never wraps negative.
        playerTag.putInt(CORRUPTION, corruption == Integer.MAX_VALUE ? corruption : corruption + 1);

        // Abilities are synced to the client only when this tick changed the flag.
        if (wasInvulnerable != player.getAbilities().invulnerable) {
            player.onUpdateAbilities();
        }

        player.setInvisible(true);
    }

    @Override
    public void onUnequipped(ItemStack itemstack, LivingEntity living) {
        if (!(living instanceof Player)) {
            return;
        }
        Player player = (Player) living;
        if (player.level().isClientSide) {
            return;
        }

        // Another worn ring keeps the effects active
        Container inv = BaublesApi.getBaubles(player);
        // The identity comparison skips the stack being removed; any other ring stack returns
        // early and leaves all effects in place.
        for (int i = 0, max = inv.getContainerSize(); i < max; i++) {
            if (inv.getItem(i) != itemstack && !inv.getItem(i).isEmpty() && inv.getItem(i).getItem() instanceof ItemOneRing) {
                return;
            }
        }

        CompoundTag playerTag = player.getPersistentData();

        // Keeps invisibility only if a real invisibility effect remains.
        player.setInvisible(player.hasEffect(MobEffects.INVISIBILITY));
        player.getAbilities().invulnerable = player.isCreative() || player.isSpectator() || playerTag.getBoolean(PREVIOUS_INVULNERABLE);

        // Removing both keys lets the next equip record a fresh prior state.
        playerTag.remove(CORRUPTION);
        playerTag.remove(PREVIOUS_INVULNERABLE);

        player.addEffect(new MobEffectInstance(MobEffects.CONFUSION, 500, 2, false, false));

        player.onUpdateAbilities();
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (!world.isClientSide) {
            BaublesInventory.equipFromHand(player, stack);
        }
        return InteractionResultHolder.sidedSuccess(stack, world.isClientSide);
    }
}
