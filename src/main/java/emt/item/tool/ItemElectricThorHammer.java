/*
 * Implements a sword that also acts as an IC2 electric item. Melee hits spend 5000 for 19 extra
 * damage, and right-click spends 75000 to ring the player with lightning and spawn four archers.
 * If the charge is short for a right-click, the lightning strikes the player instead. The
 * durability bar is replaced by a charge display, and enchanting depends on the ENCHANTING config
 * option.
 */
package emt.item.tool;

import emt.entity.EMTEntities;
import emt.entity.EntityArcher;
import emt.util.EMTConfig;
import emt.util.Lightning;

import ic2.api.item.ElectricItem;
import ic2.api.item.IElectricItem;
import ic2.core.item.ElectricItemManager;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tiers;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class ItemElectricThorHammer extends SwordItem implements IElectricItem
{
    public ItemElectricThorHammer()
    {
        // Durability comes from a 27-use HammerTier, while the attack attributes are built from
        // diamond with 3 bonus damage and -2.4 speed. The item does not stack and is marked as not
        // repairable.
        super(new HammerTier(27),
                new Item.Properties().stacksTo(1).setNoRepair().rarity(Rarity.EPIC)
                        .attributes(SwordItem.createAttributes(Tiers.DIAMOND, 3, -2.4f)));
    }

    @Override
    public boolean canProvideEnergy(final ItemStack stack)
    {
        return false;
    }

    @Override
    public double getMaxCharge(final ItemStack stack)
    {
        // Holds 1000000 at tier 2 with a transfer limit of 100, and canProvideEnergy returns false
        // so the hammer cannot supply energy to other items.
        return 1000000;
    }

    @Override
    public int getTier(final ItemStack stack)
    {
        return 2;
    }

    @Override
    public double getTransferLimit(final ItemStack stack)
    {
        return 100;
    }

    @Override
    public boolean hurtEnemy(final ItemStack stack, final LivingEntity target, final LivingEntity attacker)
    {
        // Only player attackers trigger the bonus: if 5000 can be drained, the target takes a
        // further 19 player-attack damage on top of the sword hit.
        if ((attacker instanceof Player player) && ElectricItem.manager.use(stack, 5000, attacker))
        {
            target.hurt(player.damageSources().playerAttack(player), 19);
        }
        return false;
    }

    /**
     * Replaces SwordItem's post-hit handling with nothing, so a hit changes the stack only through
     * the charge drained in hurtEnemy.
     */
    @Override
    public void postHurtEnemy(final ItemStack stack, final LivingEntity target, final LivingEntity attacker)
    {
    }

    /**
     * Likewise replaces the inherited block-mining handling with a plain true.
     */
    @Override
    public boolean mineBlock(final ItemStack stack, final Level level, final BlockState state, final BlockPos pos,
                             final LivingEntity miner)
    {
        return true;
    }

    @Override
    public boolean isBarVisible(final ItemStack stack)
    {
        return true;
    }

    @Override
    public int getBarWidth(final ItemStack stack)
    {
        // Shows charge in place of durability: 500000 of 1000000 is 0.5, which gives 6.5 and
        // rounds to 7 of 13.
        return Math.round(13f * (float) Mth.clamp(ElectricItemManager.getRawCharge(stack) / getMaxCharge(stack), 0, 1));
    }

    @Override
    public int getBarColor(final ItemStack stack)
    {
        // The hue is the charge fraction divided by 3, so the bar runs from red when empty to
        // green when full.
        return Mth.hsvToRgb((float) Mth.clamp(ElectricItemManager.getRawCharge(stack) / getMaxCharge(stack), 0, 1) / 3f,
                1f, 1f);
    }

    @Override
    public int getEnchantmentValue(final ItemStack stack)
    {
        return EMTConfig.ENCHANTING.get() ? 4 : 0;
    }

    @Override
    public boolean isEnchantable(final ItemStack stack)
    {
        return EMTConfig.ENCHANTING.get();
    }

    @Override
    public boolean isBookEnchantable(final ItemStack stack, final ItemStack book)
    {
        return EMTConfig.ENCHANTING.get();
    }

    @Override
    public InteractionResultHolder<ItemStack> use(final Level level, final Player player, final InteractionHand hand)
    {
        final ItemStack stack = player.getItemInHand(hand);

        // Creative players get a pass and no storm.
        if (player.isCreative())
        {
            return InteractionResultHolder.pass(stack);
        }

        player.swing(hand);

        if (level.isClientSide)
        {
            return InteractionResultHolder.success(stack);
        }

        // Below 75000 charge the lightning lands on the player, who also takes instant damage, and
        // nothing is drained.
        if (!ElectricItem.manager.canUse(stack, 75000))
        {
            Lightning.strike(level, player, player.position());

            player.addEffect(new MobEffectInstance(MobEffects.HARM, 1, 1));

            return InteractionResultHolder.success(stack);
        }

        // Otherwise the full 75000 is taken, lightning strikes at every offset from stormOffsets,
        // and four archers spawn at the diagonal corners 8 blocks out and 2 blocks up.
        ElectricItem.manager.use(stack, 75000, null);

        for (final Vec3 offset : stormOffsets())
        {
            Lightning.strike(level, player, player.position().add(offset));
        }

        for (final Vec3 offset : new Vec3[]{new Vec3(8, 2, -8), new Vec3(-8, 2, 8),
                new Vec3(-8, 2, -8), new Vec3(8, 2, 8)})
        {
            final EntityArcher archer = new EntityArcher(EMTEntities.ARCHER.get(), level);

            archer.setPos(player.position().add(offset));

            level.addFreshEntity(archer);
        }

        return InteractionResultHolder.success(stack);
    }

    /**
     * Builds 24 distinct points at the player's height on the square 8 blocks from the centre: its
     * four corners and four edge midpoints, then 16 more from the loop. Each i places points at
     * distance i along the edges and alternates sides, so i=1 gives (x,z) = (8,1), (8,-1), (1,8),
     * (-1,8), while i=2 uses the -8 sides. The returned list is immutable.
     */
    public static List<Vec3> stormOffsets()
    {
        final ArrayList<Vec3> list = new ArrayList<>();

        for (final int[] pair : new int[][]{
                {8, -8}, {-8, 8}, {-8, -8}, {8, 8},
                {8, 0}, {-8, 0}, {0, -8}, {0, 8}
        })
        {
            list.add(new Vec3(pair[0], 0, pair[1]));
        }

        for (int i = 1; i <= 4; ++i)
        {
            list.add(new Vec3((i % 2 == 1) ? 8 : -8, 0, i));
            list.add(new Vec3((i % 2 == 1) ? 8 : -8, 0, -i));
            list.add(new Vec3(i, 0, (i % 2 == 1) ? 8 : -8));
            list.add(new Vec3(-i, 0, (i % 2 == 1) ? 8 : -8));
        }

        return List.copyOf(list);
    }

    @Override
    public void appendHoverText(final ItemStack stack, final TooltipContext context, final List<Component> text,
                                final TooltipFlag flag)
    {
        // The IC2 charge line is added only when the manager returns one.
        final String tip = ElectricItem.manager.getToolTip(stack);

        if (tip != null)
        {
            text.add(Component.literal(tip));
        }

        text.add(Component.translatable("tooltip.EMT.hammer.electric"));
    }
}
