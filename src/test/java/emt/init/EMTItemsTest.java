/*
 * Builds the mod's first creative tab and walks its display list in step with the item registry
 * entries, in order. Each entry must come next as an uncharged stack. Every IElectricItem must
 * then be followed at once by a second stack charged to its maximum. At the end the list must be
 * used up, with more than 20 electric items seen.
 */
package emt.init;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ic2.api.item.ElectricItem;
import ic2.api.item.IElectricItem;

import net.minecraft.server.Main;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** J33: the creative tab lists every EMT item in registration order, each electric one followed by a fully charged copy. */
class EMTItemsTest {
    @Test
    void theTabListsEveryItemAndAChargedCopyOfEachElectricOne() {
        Main.startServer();
        // Takes the first tab registered under TABS.
        CreativeModeTab tab = EMTItems.TABS.getEntries().iterator().next().get();
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        var shown = tab.getDisplayItems().iterator();
        int electric = 0;
        for (var entry : EMTItems.ITEMS.getEntries()) {
            ItemStack plain = shown.next();
            assertSame(entry.get(), plain.getItem());
            if (!(entry.get() instanceof IElectricItem e)) continue;
            electric++;
            // The entry id is the failure message, so a failure names the item that breaks the
            // order.
            assertEquals(0, ElectricItem.manager.getCharge(plain), entry.getId().toString());
            ItemStack charged = shown.next();
            assertSame(entry.get(), charged.getItem());
            assertEquals(e.getMaxCharge(charged), ElectricItem.manager.getCharge(charged), entry.getId().toString());
        }
        // !shown.hasNext() proves the tab holds nothing beyond the items and their charged copies.
        assertTrue(electric > 20 && !shown.hasNext(), "electric items " + electric);
    }
}
