package emt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.eugheist.tc4modern.api.TC4Addons;

import emt.entity.EMTEntities;
import emt.entity.EntityArcher;
import emt.init.EMTBlocks;
import emt.init.EMTItems;
import emt.tile.TileWandCharger;
import emt.util.DetachPayload;

import ic2.core.ref.Ic2Items;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Main;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

/** J1: loading emt from emt.EMT fills every register, gives the archer its attributes, registers capabilities and payloads, and hands tc4modern the hooks. */
class EMTTest {
    @Test
    void loadingRegistersEverythingAndHandsOnTheHooks() {
        ServerLevel level = Main.startServer().overworld();
        // 3 hammers, the egg, 3 rings, 6 foci, 12 armor pieces, 10 tools, 16 materials and 31 block items.
        assertEquals(82, EMTItems.ITEMS.getEntries().size());
        EMTItems.ITEMS.getEntries().forEach(e -> assertSame(e.get(), BuiltInRegistries.ITEM.get(e.getId()), e.getId().toString()));
        assertEquals(31, EMTBlocks.BLOCKS.getEntries().size());
        EMTBlocks.BLOCKS.getEntries().forEach(e -> assertSame(e.get(), BuiltInRegistries.BLOCK.get(e.getId()), e.getId().toString()));
        for (String name : List.of("infused_quantum_chestplate", "guardian_archer_spawn_egg", "triple_earth_solar", "electric_cloud", "ethereal_processor"))
            assertNotNull(BuiltInRegistries.ITEM.get(EMT.id(name)), name);
        assertEquals(4, EMTEntities.TYPES.getEntries().size());

        // A living entity whose type got no attributes cannot be made.
        EntityArcher archer = new EntityArcher(EMTEntities.ARCHER.get(), level);
        assertEquals(40, archer.getMaxHealth());
        assertEquals(0.3, archer.getAttributeValue(Attributes.MOVEMENT_SPEED));

        // The bore takes IC2 tools that dig like a pickaxe, and the wand charger's wand is found.
        assertNotNull(TC4Addons.boreTool(new ItemStack(Ic2Items.DIAMOND_DRILL.get())));
        assertNull(TC4Addons.boreTool(new ItemStack(Items.STICK)));
        BlockPos at = new BlockPos(0, 100, 0);
        level.setBlock(at, EMTBlocks.block("industrial_wand_charger").defaultBlockState(), 3);
        TileWandCharger charger = (TileWandCharger) level.getBlockEntity(at);
        assertSame(charger.wand.get(), TC4Addons.heldWand(charger));

        // Capabilities and payloads registered: the charger offers its slots, the detach key's payload goes to the server.
        assertNotNull(Capabilities.ItemHandler.BLOCK.getCapability(level, at, null, null, Direction.UP));
        assertTrue(PayloadRegistrar.REGISTERED.get(DetachPayload.TYPE.id()).toServer());
    }
}
