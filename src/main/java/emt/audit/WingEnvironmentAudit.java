/*
 * Checks on the server that wing chestplates add a downward pull in water and in rain, one per
 * active penalty. It builds a small fixture offset by 112 blocks from the anchor on both
 * horizontal axes, snapshots the blocks, weather and the IMPACT_RAIN setting, and creates a
 * throwaway ServerPlayer. For the standalone thaumium wings and then for the infused quantum
 * chestplate carrying attached wings, it places the player in three water/rain combinations. After
 * each onArmorTick it compares the vertical velocity with the expected pull, then repeats the
 * check with rain impact turned off and in creative mode. The finally block restores weather,
 * config and blocks and empties the player, whether the checks pass or throw.
 */
package emt.audit;

import com.mojang.authlib.GameProfile;

import emt.init.EMTItems;
import emt.item.armor.ItemInfusedChestplate;
import emt.util.EMTConfig;

import ic2.core.item.armor.ItemArmorIC2;
import ic2.core.util.Keyboard;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ClientInformation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ServerLevelData;
import net.neoforged.neoforge.common.util.FakePlayerFactory;

public final class WingEnvironmentAudit {
    /**
     * Prefixes every check name so results from this audit can be told apart in ServerAudit
     * output.
     */
    private static void check(String name, boolean passed, Object detail) {
        ServerAudit.check("wing environment: " + name, passed, detail);
    }

    public static void run(ServerLevel level, BlockPos anchor) {
        BlockPos pos = anchor.offset(112, 0, 112);
        // Loads the 3x3 chunks around the fixture (>> 4 turns a block coordinate into a chunk
        // coordinate, e.g. 112 gives chunk 7) so block reads and writes below hit loaded chunks.
        for (int x = -1; x <= 1; x++) {
            for (int z = -1; z <= 1; z++) {
                level.getChunk((pos.getX() >> 4) + x, (pos.getZ() >> 4) + z);
            }
        }
        LinkedHashMap<BlockPos, BlockState> original = new LinkedHashMap<>();
        // Snapshots a 3x4x3 box from one below to two above the fixture. immutable is required
        // because betweenClosed reuses one mutable position, and the LinkedHashMap keeps the
        // restore order fixed.
        for (BlockPos at : BlockPos.betweenClosed(pos.offset(-1, -1, -1), pos.offset(1, 2, 1)))
            original.put(at.immutable(), level.getBlockState(at));
        ServerLevelData data = (ServerLevelData) level.getLevelData();
        int clearTime = data.getClearWeatherTime();
        int rainTime = data.getRainTime();
        int thunderTime = data.getThunderTime();
        boolean raining = data.isRaining();
        boolean thundering = data.isThundering();
        boolean rainImpact = EMTConfig.IMPACT_RAIN.get();
        float rainStrength = level.getRainLevel(1.0F);
        // A new player with a random UUID, given the fake player's connection so calls that send
        // it packets have a connection to use.
        ServerPlayer player = new ServerPlayer(level.getServer(), level,
                new GameProfile(UUID.randomUUID(), "EMTWingWaterAudit"), ClientInformation.createDefault());
        player.connection = FakePlayerFactory.getMinecraft(level).connection;
        player.setGameMode(GameType.SURVIVAL);
        player.setOnGround(false);
        player.setShiftKeyDown(false);
        Keyboard.processKeyUpdate(player, 0);
        try {
            // Lays a stone floor under the fixture and clears everything else to air, then puts a
            // single water block west of the player's standing block.
            for (BlockPos at : original.keySet())
                level.setBlock(at, at.getY() == pos.getY() - 1 ? Blocks.STONE.defaultBlockState()
                        : Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
            level.setBlock(pos.west(), Blocks.WATER.defaultBlockState(), Block.UPDATE_ALL);
            EMTConfig.IMPACT_RAIN.set(true);
            // refreshes the player's in-water flag without a full entity tick
            Method waterUpdate = Entity.class.getDeclaredMethod("updateInWaterStateAndDoFluidPushing");
            waterUpdate.setAccessible(true);
            // The first pass tests thaumium wings worn alone. The second equips the infused
            // chestplate after attach takes the wings from the main hand; if attach fails, the
            // audit stops.
            for (boolean infused : new boolean[]{false, true}) {
                ItemStack wings = new ItemStack(EMTItems.ARMOR.get(
                        infused ? "infused_quantum_chestplate" : "thaumium_wings").get());
                if (infused) {
                    player.setItemInHand(InteractionHand.MAIN_HAND,
                            new ItemStack(EMTItems.ARMOR.get("thaumium_wings").get()));
                    if (!ItemInfusedChestplate.attach(player, wings))
                        throw new IllegalStateException("Wing environment attachment");
                }
                player.setItemSlot(EquipmentSlot.CHEST, wings);
                // Extra downward pull per active penalty: 0.03 for the standalone wings, 0.05 for
                // the infused chestplate.
                double pull = infused ? 0.05 : 0.03;
                // Environment 0 is water only (x at pos.x - 0.5, inside the water block), 1 is
                // rain only (the centre of the dry block), and 2 is both (at pos.x + 0.05 the
                // player's 0.6-wide box still reaches into the water to the west).
                for (int environment = 0; environment < 3; environment++) {
                    boolean rain = environment != 0;
                    boolean water = environment != 1;
                    level.setWeatherParameters(rain ? 0 : 6_000, rain ? 6_000 : 0, rain, false);
                    level.setRainLevel(rain ? 1.0F : 0.0F);
                    double x = environment == 0 ? pos.getX() - 0.5
                            : environment == 1 ? pos.getX() + 0.5 : pos.getX() + 0.05;
                    player.setPos(x, pos.getY() + 0.1, pos.getZ() + 0.5);
                    waterUpdate.invoke(player);
                    boolean nativeWater = player.isInWater();
                    boolean nativeRain = level.isRainingAt(player.blockPosition());
                    boolean dryHead = !level.getFluidState(BlockPos.containing(player.getEyePosition()))
                            .is(FluidTags.WATER);
                    // Validates the fixture itself: water and rain must match the intended
                    // environment and the eyes must be out of water, so only the feet are wet.
                    check((infused ? "infused " : "standalone ") + "native water/rain fixture " + environment,
                            nativeWater == water && nativeRain == rain && dryHead,
                            "feet=" + player.blockPosition() + " water=" + nativeWater
                                    + " rain=" + nativeRain + " dryHead=" + dryHead);
                    player.setDeltaMovement(0.0, -0.4, 0.0);
                    ((ItemArmorIC2) wings.getItem()).onArmorTick(level, player, wings);
                    // For example, infused in environment 2 gives -0.4 - 0.05 * 2 = -0.5, and
                    // standalone in environment 0 gives -0.43.
                    double expected = -0.4 - pull * ((water ? 1 : 0) + (rain ? 1 : 0));
                    check((infused ? "infused " : "standalone ") + "separate water/rain pull " + environment,
                            Math.abs(player.getDeltaMovement().y - expected) < 1.0E-6,
                            player.getDeltaMovement().y + " expected " + expected);
                }
                // The player is still in environment 2 here, so with rain impact off only the
                // water pull should remain: -0.4 - pull.
                EMTConfig.IMPACT_RAIN.set(false);
                player.setDeltaMovement(0.0, -0.4, 0.0);
                ((ItemArmorIC2) wings.getItem()).onArmorTick(level, player, wings);
                check((infused ? "infused " : "standalone ") + "rain config leaves independent water pull",
                        Math.abs(player.getDeltaMovement().y - (-0.4 - pull)) < 1.0E-6,
                        player.getDeltaMovement().y);
                EMTConfig.IMPACT_RAIN.set(true);
                // In creative mode neither penalty should apply, so the velocity must stay at
                // exactly -0.4.
                player.setGameMode(GameType.CREATIVE);
                player.setDeltaMovement(0.0, -0.4, 0.0);
                ((ItemArmorIC2) wings.getItem()).onArmorTick(level, player, wings);
                check((infused ? "infused " : "standalone ") + "creative ignores both environmental penalties",
                        Math.abs(player.getDeltaMovement().y + 0.4) < 1.0E-6,
                        player.getDeltaMovement().y);
                player.setGameMode(GameType.SURVIVAL);
            }
        } catch (ReflectiveOperationException failure) {
            throw new RuntimeException(failure);
        } finally {
            // Restores the config, weather counters, rain level and blocks in snapshot order, then
            // strips the chestplate and inventory. This runs even when a check throws.
            EMTConfig.IMPACT_RAIN.set(rainImpact);
            level.setWeatherParameters(clearTime, rainTime, raining, thundering);
            data.setThunderTime(thunderTime);
            level.setRainLevel(rainStrength);
            original.forEach((at, state) -> level.setBlock(at, state, Block.UPDATE_ALL));
            player.setItemSlot(EquipmentSlot.CHEST, ItemStack.EMPTY);
            player.getInventory().clearContent();
        }
    }
}
