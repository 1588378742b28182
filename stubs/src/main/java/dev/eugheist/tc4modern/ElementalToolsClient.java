// Stand-in for tc4modern's ore scan view, not its code: records until when a client shows the scan it was asked to show.
package dev.eugheist.tc4modern;

import net.minecraft.core.BlockPos;

public final class ElementalToolsClient {
    /** How long a scan shows, in milliseconds. */
    private static final long SHOWN = 10_000;
    /** The epoch millisecond the current scan ends. */
    private static long until;

    public static void startScan(BlockPos pos) {
        until = System.currentTimeMillis() + SHOWN;
    }
}
