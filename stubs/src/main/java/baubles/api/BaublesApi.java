// Stand-in for the Baubles API's BaublesApi, not its code: the way to a player's bauble slots.
package baubles.api;

import dev.eugheist.tc4modern.BaublesInventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;

public class BaublesApi {
    public static Container getBaubles(Player player) { return BaublesInventory.of(player); }
}
