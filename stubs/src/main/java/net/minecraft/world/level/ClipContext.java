// Stand-in for Minecraft's ClipContext, not Minecraft's code: a ray and which shapes it stops at.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ClipContext {
    private final Vec3 from, to;
    private final Block block;
    private final Fluid fluid;
    private final CollisionContext context;

    public ClipContext(Vec3 from, Vec3 to, Block block, Fluid fluid, Entity entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
        this.context = entity == null ? CollisionContext.empty() : CollisionContext.of(entity);
    }

    public Vec3 getFrom() { return from; }
    public Vec3 getTo() { return to; }

    /** A block holding a fluid is a full cube to a ray that stops at fluids (the host's water is always a source). */
    public VoxelShape getBlockShape(BlockState state, BlockGetter level, BlockPos pos) {
        if (fluid != Fluid.NONE && !state.getFluidState().isEmpty()) return Shapes.block();
        return block == Block.COLLIDER ? state.getCollisionShape(level, pos, context) : state.getShape(level, pos, context);
    }

    public enum Block { COLLIDER, OUTLINE }

    public enum Fluid { NONE, ANY }
}
