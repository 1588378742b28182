/*
 * Checks on a live server level that each electric cutting tool acts as shears only when charged
 * and with shearing not disabled. For every qualifying tool it builds stacks in three states
 * (uncharged, charged for exactly one operation, charged with the disableShear flag). It breaks
 * persistent oak leaves with a fake player, tries to shear a sheep, and uses the tool on a
 * pumpkin. Each outcome goes to ServerAudit.check under a "shears: " prefix. The fake player,
 * forced chunks and test position c are shared by all tools and cleared between runs.
 */
package emt.audit;

import emt.init.EMTItems;
import emt.item.tool.EMTElectricTool;

import ic2.api.item.ElectricItem;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.ItemAbilities;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.common.util.FakePlayerFactory;
import net.neoforged.neoforge.registries.DeferredItem;

public final class ShearsAudit {
    private ShearsAudit() {}

    private static void check(String name, boolean ok, Object detail) {
        ServerAudit.check("shears: " + name, ok, detail);
    }

    private static double charge(ItemStack stack) { return ElectricItem.manager.getCharge(stack); }

    /**
     * Charges a new stack with eu, where zero leaves it empty, passing Integer.MAX_VALUE as the
     * tier so the tool's tier does not limit it. When disabled is set, it writes disableShear=true
     * into the stack's custom data.
     */
    private static ItemStack stack(EMTElectricTool tool, double eu, boolean disabled) {
        ItemStack s = new ItemStack(tool);
        ElectricItem.manager.charge(s, eu, Integer.MAX_VALUE, true, false);
        if (disabled) CustomData.update(DataComponents.CUSTOM_DATA, s, t -> t.putBoolean("disableShear", true));
        return s;
    }

    public static void run(ServerLevel level, BlockPos base) {
        // Resets the fake player to survival, not sneaking, with an empty inventory and no
        // equipment, so earlier state cannot change what is held or how blocks break.
        FakePlayer p = FakePlayerFactory.getMinecraft(level);
        p.setGameMode(GameType.SURVIVAL);
        p.setShiftKeyDown(false);
        p.getInventory().clearContent();
        p.getInventory().selected = 0;
        for (EquipmentSlot s : EquipmentSlot.values()) p.setItemSlot(s, ItemStack.EMPTY);
        // Forces the 3x3 chunks around c so the test block stays loaded; >> 4 turns a block
        // coordinate into a chunk coordinate, for example x = -48 gives chunk -3.
        BlockPos c = base.offset(-48, 0, 64);
        for (int x = -1; x <= 1; x++) for (int z = -1; z <= 1; z++)
            level.setChunkForced((c.getX() >> 4) + x, (c.getZ() >> 4) + z, true);
        // Box around c grown by 4 blocks on every side, used to find and clear dropped items.
        AABB area = new AABB(c).inflate(4);
        p.moveTo(c.getX() - 1.5, c.getY(), c.getZ() + 0.5);
        int tested = 0;
        for (Map.Entry<String, DeferredItem<Item>> e : EMTItems.TOOLS.entrySet()) {
            // only the cutting tool kinds are shears-capable
            if (!(e.getValue().get() instanceof EMTElectricTool tool) || tool.kind.ordinal() < 2) continue;
            // Counts only tools that pass the filter above; the final check expects six.
            tested++;
            String id = e.getKey();
            double cost = tool.energyCost();
            // mode 0: uncharged, 1: charged for one operation, 2: charged but shearing disabled
            for (int mode = 0; mode < 3; mode++) {
                ItemStack s = stack(tool, mode == 0 ? 0 : cost, mode == 2);
                p.setItemInHand(InteractionHand.MAIN_HAND, s);
                // Persistent leaves cannot decay during the test. UPDATE_ALL updates neighbours and
                // clients.
                level.setBlock(c, Blocks.OAK_LEAVES.defaultBlockState().setValue(LeavesBlock.PERSISTENT, true), Block.UPDATE_ALL);
                // Clears leftover drops first so the count below reflects only this break.
                level.getEntitiesOfClass(ItemEntity.class, area).forEach(Entity::discard);
                p.gameMode.destroyBlock(c);
                int dropped = level.getEntitiesOfClass(ItemEntity.class, area).stream()
                        .filter(d -> d.getItem().is(Items.OAK_LEAVES)).mapToInt(d -> d.getItem().getCount()).sum();
                // Only mode 1 may drop one leaves item, and every mode must end with zero charge
                // and air at c, so mode 2 still spends its energy on the break.
                boolean ok = dropped == (mode == 1 ? 1 : 0) && charge(s) == 0 && level.getBlockState(c).isAir();
                check(id + " leaf break " + new String[]{"empty", "last full operation", "disabled"}[mode], ok,
                        "leaves=" + dropped + " EU=" + charge(s));
                level.getEntitiesOfClass(ItemEntity.class, area).forEach(Entity::discard);
                level.removeBlock(c, false);
            }
            for (int mode = 0; mode < 3; mode++) {
                ItemStack s = stack(tool, mode == 0 ? 0 : cost, mode == 2);
                // The sheep has no AI so it stays at the centre of c during the interaction.
                var sheep = EntityType.SHEEP.create(level);
                sheep.setNoAi(true);
                sheep.moveTo(Vec3.atCenterOf(c));
                level.addFreshEntity(sheep);
                p.setItemInHand(InteractionHand.MAIN_HAND, s);
                InteractionResult r = tool.interactLivingEntity(s, p, sheep, InteractionHand.MAIN_HAND);
                check(id + " sheep " + new String[]{"empty passes", "charged shears", "disabled passes"}[mode],
                        sheep.isSheared() == (mode == 1) && r.consumesAction() == (mode == 1)
                                && charge(s) == (mode == 2 ? cost : 0),
                        "sheared=" + sheep.isSheared() + " EU=" + charge(s) + " result=" + r);
                sheep.discard();
                level.getEntitiesOfClass(ItemEntity.class, area).forEach(Entity::discard);
            }

            // Three operations of charge, so any energy spent on the pumpkin shows as a lower
            // value.
            ItemStack s = stack(tool, cost * 3, false);
            p.setItemInHand(InteractionHand.MAIN_HAND, s);
            level.setBlock(c, Blocks.PUMPKIN.defaultBlockState(), Block.UPDATE_ALL);
            p.gameMode.useItemOn(p, level, s, InteractionHand.MAIN_HAND,
                    new BlockHitResult(Vec3.atCenterOf(c), Direction.NORTH, c, false));
            // Passes if the pumpkin is unchanged, no charge was spent, and the stack reports none
            // of the default shears abilities other than SHEARS_DIG.
            boolean noFreeAction = level.getBlockState(c).is(Blocks.PUMPKIN) && charge(s) == cost * 3
                    && ItemAbilities.DEFAULT_SHEARS_ACTIONS.stream()
                            .filter(a -> a != ItemAbilities.SHEARS_DIG)
                            .noneMatch(s::canPerformAction);
            check(id + " does not expose free native shears actions", noFreeAction, level.getBlockState(c));
            level.removeBlock(c, false);
        }
        check("all six cutting tools tested", tested == 6, tested);
        // Empties the fake player's inventory so no tested tool stays in its hand.
        p.getInventory().clearContent();
    }
}
