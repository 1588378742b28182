/*
 * Checks that the electric scribing tools' damage value and their IC2 charge are one number seen
 * two ways. Charging sets the damage to the missing EU, rounded up. Raising the damage spends the
 * same amount of charge, and the charge stops at zero while the stack is kept. hasInk follows the
 * charge.
 */
package emt.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.eugheist.tc4modern.ScribingToolsItem;

import emt.init.EMTItems;

import ic2.api.item.ElectricItem;

import net.minecraft.server.Main;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** J9: the scribing tools' damage is their missing charge, and damage taken moves the charge. */
class ItemElectricScribingToolsTest {
    @Test
    void damageMirrorsCharge() {
        Main.startServer();
        ItemStack tools = new ItemStack(EMTItems.TOOLS.get("electric_scribing_tools").get());
        assertFalse(ScribingToolsItem.hasInk(tools), "uncharged tools hold no ink");
        ElectricItem.manager.charge(tools, 399.5, 1, true, false);
        // 399.5 EU goes into a 400 EU capacity (the next asserts read back 400 at damage 0), so
        // 0.5 EU is missing, and that counts as a whole damage point.
        assertEquals(1, tools.getDamageValue(), "the missing half EU rounds up");
        tools.setDamageValue(0);
        assertEquals(400, ElectricItem.manager.getCharge(tools));
        assertTrue(ScribingToolsItem.hasInk(tools));
        tools.setDamageValue(tools.getDamageValue() + 1);
        assertEquals(399, ElectricItem.manager.getCharge(tools), "one point of ink used spends one EU");
        // A damage far past the 400 EU capacity leaves the charge at zero rather than negative.
        tools.setDamageValue(1000);
        assertEquals(0, ElectricItem.manager.getCharge(tools));
        assertFalse(ScribingToolsItem.hasInk(tools));
        assertFalse(tools.isEmpty(), "the dry tools stay to be recharged");
    }
}
