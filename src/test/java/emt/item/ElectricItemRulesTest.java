package emt.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import emt.init.EMTItems;

import ic2.api.item.ElectricItem;
import ic2.api.item.IElectricItemManager;

import net.minecraft.server.Main;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

/** The EU rules every electric job rests on, on the mod's own tools: limits, tier, simulation, who may give EU. */
class ElectricItemRulesTest {
    private static final IElectricItemManager EU = ElectricItem.manager;

    @Test
    void chargeAndDischargeKeepEachItemsLimits() {
        Main.startServer();
        // Thaumium drill: 60000 EU, 100 per transfer, tier 2, gives no EU to others.
        ItemStack drill = new ItemStack(EMTItems.TOOLS.get("thaumium_drill").get());
        assertEquals(0, EU.charge(drill, 50, 1, true, false), "a tier 1 charger cannot charge a tier 2 tool");
        assertEquals(100, EU.charge(drill, 1000, 2, false, false), "one transfer is capped");
        assertEquals(59_900, EU.charge(drill, 1e9, 2, true, false), "ignoring the cap still stops at capacity");
        assertEquals(100, EU.discharge(drill, 500, 2, false, false, true));
        assertEquals(60_000, EU.getCharge(drill), "simulating moves nothing");
        assertEquals(0, EU.discharge(drill, 100, 2, false, true, false), "a tool gives no EU to other devices");
        assertEquals(100, EU.discharge(drill, 100, 2, false, false, false), "but spends its own");

        // Growth hoe: 20000 EU, 1000 per transfer, tier 1, may power other devices.
        ItemStack hoe = new ItemStack(EMTItems.TOOLS.get("electric_hoe_growth").get());
        EU.charge(hoe, 500, 1, true, false);
        assertEquals(300, EU.discharge(hoe, 300, 1, false, true, false));
        assertFalse(EU.use(hoe, 1000, null), "use is all or nothing");
        assertEquals(200, EU.getCharge(hoe));
        assertTrue(EU.use(hoe, 200, null));
        assertEquals(0, EU.getCharge(hoe));

        ItemStack stick = new ItemStack(Items.STICK);
        assertEquals(0, EU.charge(stick, 100, 10, true, false));
        assertEquals(0, EU.discharge(stick, 100, 10, true, false, false));
        assertFalse(EU.use(stick, 1, null));
        assertEquals(0, EU.getCharge(stick));
        assertNull(EU.getToolTip(stick));
    }
}
