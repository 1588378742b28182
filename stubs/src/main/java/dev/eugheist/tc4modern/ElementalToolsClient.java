// Stand-in for tc4modern's ore scan view, not its code: records the scan a client was asked to show and until when.
package dev.eugheist.tc4modern;

import net.minecraft.core.BlockPos;

public final class ElementalToolsClient {
    /** How long a scan shows, in milliseconds. */
    private static final long SHOWN = 10_000;
    private static BlockPos centre;
    /** The epoch millisecond the current scan ends. */
    private static long until;

    public static void startScan(BlockPos pos) {
        centre = pos;
        until = System.currentTimeMillis() + SHOWN;
    }

    /** The centre of the scan being shown, or null. */
    public static BlockPos scanning() { return System.currentTimeMillis() < until ? centre : null; }
}
