/*
 * An item that is held in use like a bow. After 40 ticks of continuous use on the server, it
 * traces from the user. If the trace hits a block, it spawns a lightning bolt at the hit point and
 * consumes one item unless the user is a creative player. Use ends after that attempt whether or
 * not anything was hit.
 */
package emt.item;

import emt.util.Lightning;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class ItemLightningSummoner extends Item {

    public ItemLightningSummoner() {
        super(new Properties());
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level world, Player player, InteractionHand hand) {
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }

    /**
     * Long enough that the use never times out by itself; onUseTick ends it.
     */
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 72000;
    }

    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.BOW;
    }

    @Override
    public void onUseTick(Level world, LivingEntity living, ItemStack stack, int count) {
        if (!world.isClientSide) {
            // Fires once the item has been held in use for 40 ticks
            if (getUseDuration(stack, living) - count >= 40) {
                BlockHitResult hit = Lightning.trace(living);
                if (hit.getType() != HitResult.Type.MISS) {
                    // create can return null, in which case nothing spawns and nothing is
                    // consumed, but use still stops below.
                    LightningBolt bolt = EntityType.LIGHTNING_BOLT.create(world);

                    if (bolt != null) {
                        bolt.moveTo(hit.getLocation());
                        if (living instanceof ServerPlayer) {
                            bolt.setCause((ServerPlayer) living);
                        }
                        world.addFreshEntity(bolt);
                        // Non-player users always lose one item; only creative players keep the
                        // stack.
                        if (!(living instanceof Player) || !((Player) living).isCreative()) {
                            stack.shrink(1);
                        }
                    }
                }

                // Runs on both hit and miss, so each hold yields at most one bolt and a miss needs
                // a fresh 40-tick hold.
                living.stopUsingItem();
            }
        }
    }
}
