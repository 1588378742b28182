/*
 * Reads the last tooltip line of three hammer items. The electric hammer's line names the viewing
 * player, or Thor when no player is given. The tainted hammer shows a hint until the shift key is
 * held, then shows its warning. The plain hammer's flavour line is checked with shift still held.
 */
package emt.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import emt.init.EMTRecipes;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.Test;

/** J39: the electric Mjolnir names its holder (Thor without one); shift shows the tainted Mjolnir's warning. */
class HammerTooltipsTest {
    /**
     * Builds a fresh stack for the id and returns the text of the final tooltip line, made with an
     * empty context and normal flags; the player may be null.
     */
    private static String last(String id, Player player) {
        List<Component> lines = EMTRecipes.stack(id).getTooltipLines(Item.TooltipContext.EMPTY, player, TooltipFlag.NORMAL);
        return lines.getLast().getString();
    }

    @Test
    void hammerTooltips() {
        Minecraft mc = Main.start();
        assertEquals("The storm answers to Dev alone", last("emt:electric_mjolnir", mc.player));
        assertEquals("The storm answers to Thor alone", last("emt:electric_mjolnir", null));
        assertEquals("Hold Shift for a warning", last("emt:tainted_mjolnir", mc.player));
        // Shift stays held for the rest of the test, so the last assertion also runs with it down.
        mc.options.keyShift.setDown(true);
        assertEquals("Right-clicking releases volatile alumentum around you", last("emt:tainted_mjolnir", mc.player));
        assertEquals("The hammer of the thunder god, whole again", last("emt:mjolnir", mc.player));
    }
}
