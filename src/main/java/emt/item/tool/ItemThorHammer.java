/*
 * Sword-type hammer whose behaviour splits on the broken flag fixed at construction, which picks
 * the value handed to HammerTier, the extra hit damage, the right-click effect and the tooltip
 * lines. Right-click runs its effect only on the server, then costs 20 durability outside creative
 * mode.
 */
package emt.item.tool;

import dev.eugheist.tc4modern.TC4Modern;

import emt.util.Lightning;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import thaumcraft.api.IRepairable;
import thaumcraft.common.entities.projectile.EntityAlumentum;

/**
 *   Right-click: the intact hammer strikes lightning at the targeted block,
 *   the broken one spawns 6 alumentum orbs around the player.
 */
public class ItemThorHammer extends SwordItem implements IRepairable {
    public final boolean broken;

    public ItemThorHammer(boolean broken) {
        // Both forms get base attributes from the diamond tier with attack damage 3 and attack
        // speed -2.4; only the HammerTier argument differs, 1000 broken and 2000 intact.
        super(new HammerTier(broken ? 1000 : 2000), new Item.Properties()
                .rarity(Rarity.RARE)
                .attributes(SwordItem.createAttributes(Tiers.DIAMOND, 3, -2.4f)));
        this.broken = broken;
    }

    @Override
    public boolean hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        if (attacker instanceof Player player) {
            // Extra damage on top of the normal swing, dealt as a player attack: 2 for the broken
            // hammer, 12 intact; a non-player attacker adds none.
            target.hurt(player.damageSources().playerAttack(player), broken ? 2f : 12f);
        }
        return true;
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        // The swing plays on both sides before the client returns, so the animation shows even
        // though the effect runs only on the server.
        player.swing(hand);
        if (level.isClientSide) return InteractionResultHolder.success(stack);

        boolean worked = false;
        if (broken) {
            // Six orbs placed at fixed offsets around the player.
            Vec3[] dirs = {
                new Vec3(8.0, 0.0, -8.0),
                new Vec3(-8.0, 0.0, 8.0),
                new Vec3(-8.0, 0.0, -8.0),
                new Vec3(8.0, 0.0, 8.0),
                new Vec3(0.0, 4.0, 0.0),
                new Vec3(0.0, 8.0, 0.0)
            };
            // Four orbs sit on the horizontal diagonals 8 blocks out on each axis and two straight
            // above at heights 4 and 8; the broken path always counts as worked.
            for (Vec3 dir : dirs) {
                EntityAlumentum orb = new EntityAlumentum(TC4Modern.ALUMENTUM_PROJECTILE.get(), level);
                orb.setPos(player.position().add(dir));
                level.addFreshEntity(orb);
            }
            worked = true;
        } else {
            // The intact hammer aims with Lightning.trace; a miss does nothing and costs no
            // durability.
            BlockHitResult hit = Lightning.trace(player);
            if (hit.getType() != HitResult.Type.MISS) {
                // The strike lands at the minimum corner of the hit block, not its centre.
                Lightning.strike(level, player, Vec3.atLowerCornerOf(hit.getBlockPos()));
                worked = true;
            }
        }

        // Each effective use costs 20 durability, charged to the slot of the hand used; a missed
        // trace still returns success.
        if (worked && !player.isCreative()) {
            stack.hurtAndBreak(20, player, hand == InteractionHand.MAIN_HAND
                    ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
        }
        return InteractionResultHolder.success(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext ctx, List<Component> tooltip, TooltipFlag flag) {
        super.appendHoverText(stack, ctx, tooltip, flag);
        // The first line's key depends on broken, and the broken form adds two more lines after
        // it.
        tooltip.add(Component.translatable(broken
                ? "tooltip.EMT.hammer.broken.thor"
                : "tooltip.EMT.hammer.broken.The Hammer of Thor"));
        if (broken) {
            tooltip.add(Component.translatable("tooltip.EMT.hammer.broken.danger"));
            tooltip.add(Component.translatable("tooltip.EMT.hammer.broken.plsNoRightClick"));
        }
    }
}
