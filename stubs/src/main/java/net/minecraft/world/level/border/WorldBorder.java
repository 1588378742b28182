// Stand-in for Minecraft's WorldBorder, not Minecraft's code: a square around a centre that may be resized over time.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    private double centerX, centerZ, sizeFrom = 59_999_968, sizeTo = sizeFrom;
    private long lerpStart, lerpTime;

    public double getCenterX() { return centerX; }
    public double getCenterZ() { return centerZ; }

    public void setCenter(double x, double z) {
        centerX = x;
        centerZ = z;
    }

    /** The width, moving from the old to the new size while a resize runs (in real milliseconds). */
    public double getSize() {
        long left = getLerpRemainingTime();
        return left == 0 ? sizeTo : sizeTo + (sizeFrom - sizeTo) * left / lerpTime;
    }

    public double getLerpTarget() { return sizeTo; }
    public long getLerpRemainingTime() { return Math.max(0, lerpStart + lerpTime - System.currentTimeMillis()); }

    public void setSize(double size) {
        sizeFrom = sizeTo = size;
        lerpTime = 0;
    }

    public void lerpSizeBetween(double from, double to, long millis) {
        sizeFrom = from;
        sizeTo = to;
        lerpTime = millis;
        lerpStart = System.currentTimeMillis();
    }

    /** Whether the block lies inside. */
    public boolean isWithinBounds(BlockPos pos) {
        double half = getSize() / 2;
        return pos.getX() + 1 > centerX - half && pos.getX() < centerX + half && pos.getZ() + 1 > centerZ - half && pos.getZ() < centerZ + half;
    }
}
