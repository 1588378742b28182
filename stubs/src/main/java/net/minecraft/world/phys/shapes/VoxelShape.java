// Stand-in for Minecraft's VoxelShape, not Minecraft's code: a block-local shape made of boxes.
package net.minecraft.world.phys.shapes;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class VoxelShape {
    private final List<AABB> boxes;

    VoxelShape(List<AABB> boxes) { this.boxes = boxes; }

    public boolean isEmpty() { return boxes.isEmpty(); }

    /** The nearest point where the segment enters one of the boxes placed at pos, with the face it crossed. */
    public BlockHitResult clip(Vec3 from, Vec3 to, BlockPos pos) {
        BlockHitResult best = null;
        for (AABB box : boxes) {
            AABB placed = box.move(pos.getX(), pos.getY(), pos.getZ());
            Optional<Vec3> hit = placed.clip(from, to);
            if (hit.isPresent() && (best == null || hit.get().distanceToSqr(from) < best.getLocation().distanceToSqr(from)))
                best = new BlockHitResult(hit.get(), face(placed, hit.get(), to.subtract(from)), pos, placed.contains(from));
        }
        return best;
    }

    /** The face of the box the point lies on, against the ray's direction. */
    private static Direction face(AABB b, Vec3 p, Vec3 ray) {
        double e = 1.0E-7;
        if (Math.abs(p.x - b.minX) < e && ray.x > 0) return Direction.WEST;
        if (Math.abs(p.x - b.maxX) < e && ray.x < 0) return Direction.EAST;
        if (Math.abs(p.y - b.minY) < e && ray.y > 0) return Direction.DOWN;
        if (Math.abs(p.y - b.maxY) < e && ray.y < 0) return Direction.UP;
        if (Math.abs(p.z - b.minZ) < e && ray.z > 0) return Direction.NORTH;
        if (Math.abs(p.z - b.maxZ) < e && ray.z < 0) return Direction.SOUTH;
        return Direction.getNearest(-ray.x, -ray.y, -ray.z);
    }
}
