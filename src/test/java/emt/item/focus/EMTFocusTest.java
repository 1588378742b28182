/*
 * Puts each EMT focus in a tc4modern wand held by a fresh survival player and right-clicks it
 * through the server's game mode. Each test then checks the vis taken, the EU moved and the
 * entities near the player. holder places each player at its own x, so the tests do not disturb
 * each other's blocks and entities. click uses the held wand once, vis reads the wand, charged
 * fills an IC2 stack, and near lists entities of one type around the player. The fields are
 * instance fields, and JUnit makes one instance per test, so startServer is called for each test.
 */
package emt.item.focus;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.authlib.GameProfile;

import dev.eugheist.tc4modern.FociContent;
import dev.eugheist.tc4modern.InfusionContent;
import dev.eugheist.tc4modern.ResearchProgress;
import dev.eugheist.tc4modern.WandData;

import emt.entity.EntityEnergyBall;
import emt.entity.EntityLaser;
import emt.entity.EntityShield;
import emt.init.EMTRecipes;

import ic2.api.item.ElectricItem;

import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import net.minecraft.core.BlockPos;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.SnowGolem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

import thaumcraft.api.aspects.Aspect;

/** J13-J18: each EMT focus in a tc4modern wand, right-clicked and held in use by a player on the running server. */
class EMTFocusTest {
    final MinecraftServer server = Main.startServer();
    final ServerLevel level = server.overworld();

    /** A survival player at x facing south (+z), level, holding a wand with the focus and vis vis of each primal. */
    ServerPlayer holder(int x, String focus, int vis) {
        ServerPlayer p = new ServerPlayer(server, level, new GameProfile(UUID.randomUUID(), "Caster"), ClientInformation.createDefault());
        // Yaw 0 faces +z, which is south, and pitch 0 is level, so the blocks that tests set to
        // the south at eye height lie in the line of sight.
        p.moveTo(x + .5, 100, .5, 0, 0);
        level.addNewPlayer(p);
        ItemStack wand = EMTRecipes.stack("tc4modern:wand");
        FociContent.setFocus(wand, EMTRecipes.stack("emt:" + focus));
        // By the asserts, 1 added here reads back as 100 from WandData.get, so 10 reads as 1000.
        for (Aspect a : Aspect.getPrimalAspects()) WandData.add(wand, a, vis, true);
        p.setItemInHand(InteractionHand.MAIN_HAND, wand);
        return p;
    }

    /**
     * This uses the main-hand item as a right-click on air would.
     */
    void click(ServerPlayer p) { p.gameMode.useItem(p, level, p.getMainHandItem(), InteractionHand.MAIN_HAND); }

    int vis(ServerPlayer p, Aspect a) { return WandData.get(p.getMainHandItem(), a); }

    static ItemStack charged(String id, double eu) {
        ItemStack s = EMTRecipes.stack(id);
        // A tier of Integer.MAX_VALUE lets any item accept the charge, whatever its own tier.
        ElectricItem.manager.charge(s, eu, Integer.MAX_VALUE, true, false);
        return s;
    }

    <T extends Entity> List<T> near(ServerPlayer p, Class<T> type, double r) { return level.getEntitiesOfClass(type, p.getBoundingBox().inflate(r)); }

    @Test
    void explosionFocusFiresAPaidLaserThatExplodesWhereItHits() {
        ServerPlayer p = holder(5000, "focus_explosion", 10);
        EMTFocus focus = (EMTFocus) FociContent.getFocus(p.getMainHandItem());
        ItemStack upgraded = FociContent.getFocusItem(p.getMainHandItem());
        // The upgrade is applied to the focus stack, which is then written back with setFocus, so
        // the wand casts the upgraded focus; the laser's strength of 1.5 checks it.
        assertTrue(focus.applyUpgrade(upgraded, 0, 1));
        FociContent.setFocus(p.getMainHandItem(), upgraded);
        // The electric goggles give the 5% off that turns the 200 cost into 190 each of FIRE and
        // ENTROPY, while AIR is untouched.
        p.setItemSlot(EquipmentSlot.HEAD, EMTRecipes.stack("emt:electric_goggles"));
        // The glass sits six blocks south at eye height, in the laser's path.
        BlockPos glass = BlockPos.containing(p.getEyePosition()).south(6);
        level.setBlock(glass, Blocks.GLASS.defaultBlockState(), 3);
        click(p);
        assertEquals(1000 - 190, vis(p, Aspect.FIRE), "200 less the goggles' 5%");
        assertEquals(1000 - 190, vis(p, Aspect.ENTROPY));
        assertEquals(1000, vis(p, Aspect.AIR));
        EntityLaser laser = near(p, EntityLaser.class, 2).getFirst();
        assertEquals(1.5F, laser.strength);
        for (int i = 0; i < 10; i++) server.tickServer();
        assertTrue(laser.isRemoved());
        assertTrue(level.isEmptyBlock(glass), "exploded where it hit");

        // 1 of each primal reads as 100, too little for the 200 cost, so no laser fires. In
        // creative one fires anyway and FIRE stays at 100.
        ServerPlayer poor = holder(5050, "focus_explosion", 1);
        click(poor);
        assertTrue(near(poor, EntityLaser.class, 2).isEmpty(), "unpaid, no laser");
        poor.setGameMode(GameType.CREATIVE);
        click(poor);
        assertEquals(100, vis(poor, Aspect.FIRE));
        assertEquals(1, near(poor, EntityLaser.class, 2).size(), "creative fires for free");
    }

    @Test
    void christmasFocusPlacesASnowGolemOnTheBlockLookedAt() {
        ServerPlayer p = holder(5100, "focus_christmas", 25);
        // Pitch 90 looks straight down at the stone 20 blocks below, and the golem must stand on
        // top of it.
        p.setXRot(90);
        BlockPos stone = p.blockPosition().below(20);
        level.setBlock(stone, Blocks.STONE.defaultBlockState(), 3);
        click(p);
        // 25 per primal reads as 2500, so ORDER and AIR each paid 500.
        assertEquals(2000, vis(p, Aspect.ORDER));
        assertEquals(2000, vis(p, Aspect.AIR));
        SnowGolem golem = level.getEntitiesOfClass(SnowGolem.class, new AABB(stone.above())).getFirst();
        assertEquals(stone.getY() + 1, golem.getY());
    }

    @Test
    void shieldFocusFollowsAndPushesWhileUsedAndPaid() {
        ServerPlayer p = holder(5200, "focus_shield", 1);
        // The shield focus keeps the item in use. Its first payment takes ORDER from 100 to 95,
        // and each further tick takes 5 more.
        click(p);
        assertTrue(p.isUsingItem());
        assertEquals(95, vis(p, Aspect.ORDER));
        EntityShield shield = near(p, EntityShield.class, 4).getFirst();
        Pig pig = new Pig(EntityType.PIG, level);
        pig.setPos(p.getX() + 1, p.getY(), p.getZ());
        level.addFreshEntity(pig);
        p.addEffect(new MobEffectInstance(MobEffects.POISON, 100));
        // The player moves one block south before the tick, so the shield's z afterwards shows
        // that it follows.
        p.moveTo(p.getX(), p.getY(), p.getZ() + 1);
        server.tickServer();
        assertEquals(90, vis(p, Aspect.ORDER), "paid again");
        assertFalse(p.hasEffect(MobEffects.POISON));
        assertEquals(p.getZ(), shield.getZ(), "follows");
        assertTrue(pig.getDeltaMovement().x > 0, "pushed away");
        // At 5 per tick the 100 ORDER runs out in 20 paid ticks, and then the use stops and the
        // shield is removed; 30 ticks leave room for that.
        for (int i = 0; i < 30 && !shield.isRemoved(); i++) server.tickServer();
        assertEquals(0, vis(p, Aspect.ORDER));
        assertFalse(p.isUsingItem(), "vis ran out");
        assertTrue(shield.isRemoved());
    }

    @Test
    void energyBallFocusDrawsChestEuAndZapsWhereItStops() {
        // The wand holds no vis, and without a chest piece the click makes no ball.
        ServerPlayer p = holder(5300, "focus_energy_ball", 0);
        click(p);
        assertTrue(near(p, EntityEnergyBall.class, 2).isEmpty(), "no chest piece, no ball");
        ItemStack chest = charged("emt:infused_quantum_chestplate", 6000);
        p.setItemSlot(EquipmentSlot.CHEST, chest);
        BlockPos wall = BlockPos.containing(p.getEyePosition()).south(5);
        level.setBlock(wall, Blocks.STONE.defaultBlockState(), 3);
        click(p);
        // The click draws 5120 EU from the chestplate's 6000, leaving 880.
        assertEquals(880, ElectricItem.manager.getCharge(chest));
        EntityEnergyBall ball = near(p, EntityEnergyBall.class, 2).getFirst();
        Pig pig = new Pig(EntityType.PIG, level);
        // The pig stands three blocks before the wall with its AI off, so it stays where the
        // stopped ball can reach it.
        pig.setPos(wall.getX() + .5, wall.getY(), wall.getZ() - 3);
        pig.setNoAi(true);
        level.addFreshEntity(pig);
        for (int i = 0; i < 40 && !ball.inTile(); i++) server.tickServer();
        assertTrue(ball.inTile());
        assertEquals(wall.getZ(), ball.getZ(), 1e-6, "stopped at the wall's face");
        server.tickServer();
        assertTrue(pig.getHealth() < 10);
        // The ball is expected to be gone within 60 ticks after it stops.
        for (int i = 0; i < 60; i++) server.tickServer();
        assertTrue(ball.isRemoved());
    }

    @Test
    void chargeFocusPaysOnlyWhenSomethingTakesCharge() {
        ServerPlayer p = holder(5400, "focus_charge", 10);
        // An infusion matrix makes the focus from a battery ringed by thaumium and any two shards.
        BlockPos at = new BlockPos(5400, 90, 5);
        level.setBlock(at, InfusionContent.MATRIX.get().defaultBlockState(), 3);
        ResearchProgress.add(p.getPersistentData(), "Charge Focus");
        var made = ((InfusionContent.MatrixEntity) level.getBlockEntity(at)).findRecipe(Stream.of("earth_shard", "thaumium_ingot", "entropy_shard", "thaumium_ingot")
            .map(s -> EMTRecipes.stack("tc4modern:" + s)).toList(), EMTRecipes.stack("ic2:advanced_re_battery"), p);
        assertTrue(made.output().is(EMTRecipes.item("emt:focus_charge")));
        // The boots need 0.5 EU to reach 100,000, and the helmet takes the other 63.5 of the 64
        // handed out, so none is left for the battery.
        ItemStack boots = charged("emt:electric_boots_traveller", 99999.5);
        ItemStack helmet = charged("emt:nano_goggles", 0);
        ItemStack battery = charged("ic2:re_battery", 0);
        p.setItemSlot(EquipmentSlot.FEET, boots);
        p.setItemSlot(EquipmentSlot.HEAD, helmet);
        p.getInventory().items.set(5, battery);
        click(p);
        assertEquals(100000, ElectricItem.manager.getCharge(boots));
        assertEquals(63.5, ElectricItem.manager.getCharge(helmet), "boots first, the rest to the helmet");
        assertEquals(0, ElectricItem.manager.getCharge(battery));
        // The cost of 10 less 8% is 9.2, which rounds down to 9, leaving 991 of each primal.
        for (Aspect a : Aspect.getPrimalAspects()) assertEquals(991, vis(p, a), "10 less the goggles' and boots' 8%, rounded down");

        p.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
        // With the helmet gone, the 64 EU goes to the battery in the inventory. From the FIRE
        // values, this click pays 9 again.
        click(p);
        assertEquals(64, ElectricItem.manager.getCharge(battery), "then the inventory");
        // Once the battery is full nothing can take charge, and the click pays nothing: FIRE stays
        // at 982 after the two paid clicks.
        ElectricItem.manager.charge(battery, 1e9, Integer.MAX_VALUE, true, false);
        click(p);
        assertEquals(982, vis(p, Aspect.FIRE), "nothing to charge, nothing paid");
    }

    @Test
    void wandChargingFocusTurnsLeggingsEuIntoVis() {
        ServerPlayer p = holder(5500, "focus_wand_charging", 23);
        ItemStack focus = FociContent.getFocusItem(p.getMainHandItem());
        // The upgrade makes the conversion give 1.1 times the base rate.
        assertTrue(((EMTFocus) focus.getItem()).applyUpgrade(focus, 0, 1));
        FociContent.setFocus(p.getMainHandItem(), focus);
        ItemStack legs = charged("ic2:quantum_leggings", 100000);
        p.setItemSlot(EquipmentSlot.LEGS, legs);
        click(p);
        assertTrue(FociContent.usingFocus(p));
        server.tickServer();
        // The first tick draws 40,000 EU and adds 110 per primal, taking 2300 to 2410. The second
        // tick fills the wand to its 2500 capacity and draws another 40,000, even though only 90
        // fit.
        assertEquals(60000, ElectricItem.manager.getCharge(legs));
        for (Aspect a : Aspect.getPrimalAspects()) assertEquals(2410, vis(p, a), "100 x 1.1");
        server.tickServer();
        for (Aspect a : Aspect.getPrimalAspects()) assertEquals(2500, vis(p, a), "up to capacity");
        // On the third tick the wand is full, so the leggings stay at 20,000.
        server.tickServer();
        assertEquals(20000, ElectricItem.manager.getCharge(legs), "a full wand takes nothing");
    }
}
