/*
 * Implements the IC2-powered drills, chainsaws and omnitools as one item class whose behaviour is
 * chosen by its Kind. The constructor takes per-kind charge, transfer limit, tier, speed, hit cost
 * and damage from tables indexed by ordinal. Digging, hitting, shearing and the special abilities
 * all draw from that charge through ElectricItem.manager, and they lose their effect when the
 * charge runs short. For the rockbreaker drill, onBlockStartBreak records the clicked face in the
 * faces map, and mineBlock later reads it to break a 3x3 plane. The stream chainsaw instead
 * harvests the position returned by ElementalTools.furthest, and an otherwise unhandled
 * right-click falls through to placing torches from the inventory.
 */
package emt.item.tool;

import dev.eugheist.tc4modern.ElementalTools;

import emt.util.EMTConfig;
import emt.util.OreScanPayload;

import ic2.api.item.ElectricItem;
import ic2.core.item.tool.ItemElectricTool;
import ic2.core.util.Keyboard;

import java.util.EnumSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.IShearable;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.ItemAbility;
import net.neoforged.neoforge.network.PacketDistributor;

public class EMTElectricTool extends ItemElectricTool
{
    /**
     * Energy drawn per entity hit. Zero (the thaumium drill) turns off both the drain in hurtEnemy
     * and the damage bonus in getDefaultAttributeModifiers.
     */
    public final int hitCost;

    /**
     * Total attack damage while the charge covers hitCost, e.g. 12 for the rockbreaker drill;
     * without that charge the tool deals 1.
     */
    private final float attack;

    public final Kind kind;

    /**
     * Declaration order matters: every per-kind table in this class is indexed by ordinal, with
     * 0-1 the drills, 2-4 the chainsaws and 5-7 the omnitools, and several checks compare ordinals
     * against 2 and 5.
     */
    public enum Kind
    {
        THAUMIUM_DRILL,
        ROCKBREAKER_DRILL,

        DIAMOND_CHAINSAW,
        THAUMIUM_CHAINSAW,
        STREAM_CHAINSAW,

        IRON_OMNITOOL,
        DIAMOND_OMNITOOL,
        THAUMIUM_OMNITOOL
    }

    // Face of the block each player started breaking, used to orient the 3x3 area
    private final Map<UUID, Direction> faces = new ConcurrentHashMap<>();

    /**
     * Per-operation energy passed to the superclass, indexed by ordinal; THAUMIUM_CHAINSAW
     * (ordinal 3) gets 250.
     */
    private static int cost(final Kind kind)
    {
        return new int[]{
                250, 350,
                200, 250, 400,
                100, 200, 300
        }[kind.ordinal()];
    }

    /**
     * Drills (ordinal below 2) dig stone and earth, chainsaws (2 to 4) cut wood, fight and shear,
     * and omnitools get all five classes.
     */
    private static Set<ToolClass> classes(final Kind kind)
    {
        return (kind.ordinal() < 2)
                ? EnumSet.of(ToolClass.Pickaxe, ToolClass.Shovel)
                : ((kind.ordinal() < 5)
                ? EnumSet.of(ToolClass.Axe, ToolClass.Sword, ToolClass.Shears)
                : EnumSet.of(ToolClass.Pickaxe, ToolClass.Shovel, ToolClass.Axe, ToolClass.Sword, ToolClass.Shears));
    }

    public EMTElectricTool(final Kind kind)
    {
        super(new Item.Properties(), cost(kind),
                (kind == Kind.IRON_OMNITOOL) ? HarvestLevel.Iron : HarvestLevel.Diamond,
                classes(kind));

        this.kind = kind;

        // Each table has eight entries in enum order, so a new Kind needs an entry in every table
        // or the lookup throws. For STREAM_CHAINSAW (ordinal 4) this gives 900000 charge, 900
        // transfer, 25 speed, 500 hit cost and 12 damage.
        this.maxCharge = new int[]{60000, 900000, 40000, 60000, 900000, 20000, 70000, 140000}[kind.ordinal()];
        this.transferLimit = new int[]{100, 900, 300, 600, 900, 200, 400, 800}[kind.ordinal()];
        // Only the two high-end tools require tier 3; every other kind is tier 2.
        this.tier = switch (kind)
        {
            case ROCKBREAKER_DRILL, STREAM_CHAINSAW -> 3;

            default -> 2;
        };
        this.efficiencyOnProperMaterial = new float[]{20, 25, 16, 21, 25, 13, 16, 21}[kind.ordinal()];
        this.hitCost = new int[]{0, 400, 300, 350, 500, 125, 250, 650}[kind.ordinal()];
        this.attack = new float[]{4, 12, 12, 12, 12, 8, 10, 10}[kind.ordinal()];
    }

    @Override
    public double getEnergyCost(final ItemStack stack)
    {
        return energyCost();
    }

    /**
     * With the TOOLS_IN_BORE option on, drills and omnitools cost just 1 per operation; chainsaws
     * always pay the inherited operationEnergyCost.
     */
    public double energyCost()
    {
        return (EMTConfig.TOOLS_IN_BORE.get() && ((kind.ordinal() < 2) || (kind.ordinal() >= 5))) ? 1 : operationEnergyCost;
    }

    private boolean cutting()
    {
        return toolClasses.contains(ToolClass.Shears);
    }

    private boolean shearDisabled(final ItemStack stack)
    {
        // A missing tag or key reads as false, so new stacks start with shearing enabled.
        return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getBoolean("disableShear");
    }

    @Override
    public boolean canPerformAction(final ItemStack stack, final ItemAbility action)
    {
        // Of the shears abilities only SHEARS_DIG is granted, and only to tools with the Shears
        // class, with shearing not toggled off and enough charge for one operation.
        if (ItemAbilities.DEFAULT_SHEARS_ACTIONS.contains(action))
        {
            return cutting() &&
                    (action == ItemAbilities.SHEARS_DIG) &&
                    !shearDisabled(stack) &&
                    ElectricItem.manager.canUse(stack, energyCost());
        }
        else
        {
            return super.canPerformAction(stack, action);
        }
    }

    @Override
    public float getDestroySpeed(final ItemStack stack, final BlockState state)
    {
        // Falls back to bare-hand speed when the charge cannot pay for one block, so an empty tool
        // still breaks blocks, only slowly.
        return (ElectricItem.manager.canUse(stack, energyCost()) && isEffectiveOn(state))
                ? efficiencyOnProperMaterial
                : 1.0f;
    }

    @Override
    public boolean isCorrectToolForDrops(ItemStack stack, BlockState state)
    {
        // An empty tool gets no drops from blocks that require the correct tool.
        return ElectricItem.manager.canUse(stack, energyCost()) &&
                super.isCorrectToolForDrops(stack, state);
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
    public ItemAttributeModifiers getDefaultAttributeModifiers(final ItemStack stack)
    {
        // The modifier adds to the base player damage of 1, hence attackDamage - 1: a charged
        // rockbreaker gives +11 for 12 in total, and an uncharged one gives +0.
        final float attackDamage = (hitCost > 0) && ElectricItem.manager.canUse(stack, hitCost)
                ? attack
                : 1;

        return ItemAttributeModifiers.builder().add(
                Attributes.ATTACK_DAMAGE,
                new AttributeModifier(BASE_ATTACK_DAMAGE_ID, attackDamage - 1, AttributeModifier.Operation.ADD_VALUE),
                EquipmentSlotGroup.MAINHAND).build();
    }

    @Override
    public boolean hurtEnemy(final ItemStack stack, final LivingEntity target, final LivingEntity attacker)
    {
        if (hitCost > 0)
        {
            // Each landed hit drains hitCost; whether the bonus applied was already settled by the
            // charge check in getDefaultAttributeModifiers.
            ElectricItem.manager.use(stack, hitCost, attacker);
        }
        return true;
    }

    @Override
    public boolean onLeftClickEntity(final ItemStack stack, final Player player, final Entity entity)
    {
        // Only on the server does the charged rockbreaker set the target alight for two seconds,
        // and it spares other players unless the server allows PvP. Returning false lets the
        // normal attack go ahead.
        if ((kind == Kind.ROCKBREAKER_DRILL) &&
                !player.level().isClientSide &&
                ElectricItem.manager.canUse(stack, hitCost) &&
                (!(entity instanceof Player) || (player.getServer().isPvpAllowed())))
        {
            entity.igniteForSeconds(2);
        }
        return false;
    }

    @Override
    public boolean mineBlock(final ItemStack stack, final Level level, final BlockState state, final BlockPos pos,
                             final LivingEntity entity)
    {
        // Blocks with zero hardness cost nothing. With no entity, the charge is taken by discharge
        // at this tool's tier instead of use.
        if (!level.isClientSide && (state.getDestroySpeed(level, pos) != 0))
        {
            if (entity == null)
                ElectricItem.manager.discharge(stack, energyCost(), tier, true, false, false);
            else
                ElectricItem.manager.use(stack, energyCost(), entity);
        }

        // Sneaking mines a single block. The face stored by onBlockStartBreak picks the plane, and
        // a player with no stored face falls back to UP, which gives a horizontal layer.
        if ((kind == Kind.ROCKBREAKER_DRILL) && (entity instanceof ServerPlayer player) && !player.isShiftKeyDown() &&
                isEffectiveOn(state))
        {
            final Direction face = faces.getOrDefault(player.getUUID(), Direction.UP);

            for (int u = -1; u <= 1; ++u)
            {
                for (int v = -1; v <= 1; ++v)
                {
                    if ((u != 0) || (v != 0))
                    {
                        // The plane is perpendicular to the face's axis. Breaking a block on its
                        // north face (axis Z) varies x and y, reaching the 8 blocks around it in
                        // that wall.
                        final BlockPos at = switch (face.getAxis())
                        {
                            case X -> pos.offset(0, u, v);
                            case Y -> pos.offset(u, 0, v);
                            case Z -> pos.offset(u, v, 0);
                        };

                        // Skips unloaded chunks, any block with a block entity and any block this
                        // tool cannot harvest for drops. Each extra block is charged separately
                        // through harvest.
                        if (level.hasChunkAt(at) && (level.getBlockEntity(at) == null) &&
                                isCorrectToolForDrops(stack, level.getBlockState(at)))
                        {
                            harvest(player, at, stack, energyCost());
                        }
                    }
                }
            }
        }

        return true;
    }

    /**
     * Charges only after ElementalTools.harvest reports success, so a refused break costs nothing;
     * callers ignore the returned flag.
     */
    private static boolean harvest(final ServerPlayer player, final BlockPos at, final ItemStack stack,
                                   final double cost)
    {
        if (!ElectricItem.manager.canUse(stack, cost))
        {
            return false;
        }

        if (!ElementalTools.harvest(player, at, 3))
        {
            return false;
        }

        ElectricItem.manager.use(stack, cost, player);
        return true;
    }

    @Override
    public boolean onBlockStartBreak(final ItemStack stack, final BlockPos pos, final Player player)
    {
        if (kind == Kind.ROCKBREAKER_DRILL)
        {
            // Traces up to 6 blocks from the player's eyes to learn which face was clicked.
            final HitResult result = player.pick(6, 1, false);

            final Vec3 look = player.getLookAngle();

            // If the trace did not land on the block being broken, the face is derived from the
            // look vector. Looking straight down gives DOWN, whose opposite UP is the face
            // pointing back at the player.
            faces.put(player.getUUID(), (result.getType() == HitResult.Type.BLOCK) &&
                            (result instanceof BlockHitResult block) &&
                            block.getBlockPos().equals(pos)
                            ? block.getDirection()
                            : Direction.getNearest(look.x, look.y, look.z).getOpposite());
        }

        // Returning true prevents the clicked log from being harvested. Instead the log found by
        // ElementalTools.furthest is harvested, and a BlockBubble is sent to players within 32
        // blocks; the client returns true as well, so both sides cancel the break.
        if ((kind == Kind.STREAM_CHAINSAW) && !player.isShiftKeyDown() && player.level().getBlockState(pos).is(BlockTags.LOGS))
        {
            if (player instanceof ServerPlayer serverPlayer)
            {
                final BlockPos end = ElementalTools.furthest(player.level(), pos,
                        player.level().getBlockState(pos).getBlock());

                harvest(serverPlayer, end, stack, energyCost());

                PacketDistributor.sendToPlayersNear(serverPlayer.serverLevel(), null, pos.getX(), pos.getY(), pos.getZ(), 32,
                        new ElementalTools.BlockBubble(pos));
            }
            return true;
        }

        return false;
    }

    @Override
    public InteractionResult interactLivingEntity(final ItemStack stack, final Player player,
                                                  final LivingEntity entity, final InteractionHand hand)
    {
        if (cutting() && !shearDisabled(stack) && (entity instanceof IShearable) &&
                ((IShearable) entity).isShearable(player, stack, entity.level(), entity.blockPosition()))
        {
            // The client only predicts the outcome from the charge; the energy use and the drops
            // happen on the server.
            if (player.level().isClientSide)
            {
                return ElectricItem.manager.canUse(stack, energyCost())
                        ? InteractionResult.SUCCESS
                        : InteractionResult.PASS;
            }

            // A failed energy use returns before onSheared runs, so nothing is dropped.
            if (!ElectricItem.manager.use(stack, energyCost(), player))
            {
                return InteractionResult.PASS;
            }

            for (final ItemStack mat : ((IShearable) entity).onSheared(player, stack, entity.level(), entity.blockPosition()))
            {
                // Each sheared stack is dropped one block above the entity's position.
                entity.spawnAtLocation(mat, 1);
            }

            return InteractionResult.SUCCESS;
        }
        else
        {
            return InteractionResult.PASS;
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> use(final Level level, final Player player, final InteractionHand hand)
    {
        final ItemStack stack = player.getItemInHand(hand);

        // With the mode-switch key held, right-click flips the disableShear flag on the server and
        // reports the new mode; the result is pass in every case.
        if (cutting() && Keyboard.isModeSwitchKeyDown(player) && !level.isClientSide)
        {
            final boolean disableShear = !shearDisabled(stack);

            CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> tag.putBoolean("disableShear", disableShear));

            player.displayClientMessage(Component.translatable("ic2.tooltip.mode",
                            Component.translatable(disableShear ? "ic2.tooltip.mode.noShear" : "ic2.tooltip.mode.normal")),
                    false);
        }

        return InteractionResultHolder.pass(stack);
    }

    @Override
    public InteractionResult useOn(final UseOnContext context)
    {
        final Player player = context.getPlayer();
        if (player == null)
        {
            return InteractionResult.PASS;
        }
        else if ((kind == Kind.ROCKBREAKER_DRILL) && player.isShiftKeyDown())
        {
            if (!context.getLevel().isClientSide)
            {
                // The ore scan costs a flat 1000, and the payload is sent only if that charge was
                // taken; the click still reports success when it was not.
                if (ElectricItem.manager.use(context.getItemInHand(), 1000, player) && (player instanceof ServerPlayer serverPlayer))
                {
                    PacketDistributor.sendToPlayer(serverPlayer, new OreScanPayload(context.getClickedPos()));
                }
            }
            return InteractionResult.SUCCESS;
        }
        else if ((kind == Kind.STREAM_CHAINSAW) && !player.isShiftKeyDown() &&
                context.getLevel().getBlockState(context.getClickedPos()).is(BlockTags.LOGS))
        {
            if (player instanceof ServerPlayer serverPlayer)
            {
                harvest(serverPlayer,
                        ElementalTools.furthest(context.getLevel(), context.getClickedPos(),
                                context.getLevel().getBlockState(context.getClickedPos()).getBlock()),
                        context.getItemInHand(), energyCost());
            }
            return InteractionResult.sidedSuccess(context.getLevel().isClientSide);
        }
        else
        {
            return torches(context);
        }
    }

    /**
     * Tries each main-inventory stack whose item is a BlockItem with "torch" in its description
     * id, using it on the clicked face as if it had been clicked directly. The first stack whose
     * use consumes the action wins, and PASS is returned if none does.
     */
    public static InteractionResult torches(final UseOnContext context)
    {
        final Player player = context.getPlayer();

        if (player == null)
        {
            return InteractionResult.PASS;
        }

        for (final ItemStack stack : player.getInventory().items)
        {
            if (!stack.isEmpty() && (stack.getItem() instanceof BlockItem) &&
                    stack.getDescriptionId().toLowerCase(Locale.ROOT).contains("torch"))
            {
                final int old = stack.getCount();
                final InteractionResult result = stack.useOn(new UseOnContext(context.getLevel(), player,
                        context.getHand(), stack,
                        new BlockHitResult(context.getClickLocation(), context.getClickedFace(),
                                context.getClickedPos(), context.isInside())));

                // In creative mode the stack count is restored to its value before the placement.
                if (player.isCreative())
                {
                    stack.setCount(old);
                }

                if (result.consumesAction())
                {
                    return result;
                }
            }
        }

        return InteractionResult.PASS;
    }
}
