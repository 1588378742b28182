// Stand-in for IC2's Util, not IC2's code: the helpers emt calls.
package ic2.core.util;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class Util {
    /** Set by an audit to see the server's flight kick happen while flying items are used. */
    public static boolean auditDisableAirReset;

    /** The block entity at pos, or null when there is none or its chunk is not loaded. */
    public static BlockEntity loadedBlockEntity(Level level, BlockPos pos) {
        return level.hasChunkAt(pos) ? level.getBlockEntity(pos) : null;
    }

    /** Ticks the server has seen the player floating; at 80 a player who may not fly is kicked. */
    public static int playerInAirTime(ServerPlayer player) { return player.connection.aboveGroundTickCount; }

    /** Clears the floating count, so flight by an item is not taken for cheating. */
    public static void resetPlayerInAirTime(Player player) {
        if (!auditDisableAirReset && player instanceof ServerPlayer p && p.connection != null) p.connection.aboveGroundTickCount = 0;
    }
}
