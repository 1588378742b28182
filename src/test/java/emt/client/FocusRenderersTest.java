/*
 * Checks the client renderers and client-only effects. The first test checks which renderer class
 * each entity and block entity type maps to. It then draws the shield and the laser into a fresh
 * buffer source and inspects their vertices. It also follows an energy ball for two ticks,
 * counting the bolt particles it adds. The second test places an electric cloud in the client
 * level and ticks until wisps come and go, and checks bolt and end-rod particles. It also checks
 * that the server-side cloud gets no wisps and counts the vertices the cloud renderer writes.
 */
package emt.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.BufferBuilder.Vertex;
import com.mojang.blaze3d.vertex.PoseStack;

import dev.eugheist.tc4modern.AuraNodeRenderer;
import dev.eugheist.tc4modern.NodeBoltParticle;
import dev.eugheist.tc4modern.NodeRenderTypes;

import emt.EMT;
import emt.entity.EMTEntities;
import emt.entity.EntityEnergyBall;
import emt.entity.EntityLaser;
import emt.entity.EntityShield;
import emt.init.EMTBlocks;
import emt.tile.TileElectricCloud;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.SnowGolemRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** J36: the renderers (focus entities, cloud, node), the energy ball's bolts and the cloud's client effects. */
class FocusRenderersTest {
    /**
     * Renders the entity with yaw, partial tick and light all 0 on a new pose stack, then returns
     * the vertices in the buffer for the given texture. The render type, translucent or
     * cutout-no-cull, must match the one the renderer draws with, or the list comes back empty.
     */
    private static List<Vertex> render(Entity e, String texture, boolean translucent) {
        var buffers = new MultiBufferSource.BufferSource();
        Minecraft.getInstance().getEntityRenderDispatcher().getRenderer(e).render(e, 0, 0, new PoseStack(), buffers, 0);
        var id = EMT.id(texture);
        return buffers.getBuffer(translucent ? RenderType.entityTranslucent(id) : RenderType.entityCutoutNoCull(id)).vertices;
    }

    /**
     * Each quad is four consecutive vertices, so quad n starts at index 4n. The normalised cross
     * product of edges a->b and a->c is the face normal; for example a=(0,0,0), b=(1,0,0),
     * c=(1,1,0) gives (0,0,1).
     */
    private static Vector3f normal(List<Vertex> v, int quad) {
        Vertex a = v.get(quad * 4), b = v.get(quad * 4 + 1), c = v.get(quad * 4 + 2);
        return new Vector3f(b.x - a.x, b.y - a.y, b.z - a.z).cross(c.x - a.x, c.y - a.y, c.z - a.z).normalize();
    }

    @Test
    void renderersAreRegisteredAndDraw() {
        Minecraft mc = Main.start();
        assertInstanceOf(SnowGolemRenderer.class, mc.getEntityRenderDispatcher().renderers.get(EMTEntities.ARCHER.get()));
        assertInstanceOf(FocusRenderers.Ball.class, mc.getEntityRenderDispatcher().renderers.get(EMTEntities.ENERGY_BALL.get()));
        assertInstanceOf(CloudRenderer.class, mc.getBlockEntityRenderDispatcher().renderers.get(EMTBlocks.ELECTRIC_CLOUD_ENTITY.get()));
        assertInstanceOf(AuraNodeRenderer.class, mc.getBlockEntityRenderDispatcher().renderers.get(EMTBlocks.PORTABLE_NODE_ENTITY.get()));
        ClientLevel level = mc.level;

        // The shield: 288 quads, every corner 2 from its centre.
        List<Vertex> sphere = render(new EntityShield(EMTEntities.SHIELD.get(), level), "textures/models/shield.png", true);
        // 288 quads of four vertices each make 1152 entries.
        assertEquals(288 * 4, sphere.size());
        assertTrue(sphere.stream().allMatch(v -> Math.abs(new Vector3f(v.x, v.y, v.z).length() - 2) < 1e-4));

        // The laser: four planes, each turned 90 degrees from the one before.
        List<Vertex> beam = render(new EntityLaser(EMTEntities.LASER.get(), level), "textures/models/lasermodel.png", false);
        assertEquals(16, beam.size());
        // Two planes are perpendicular when the dot product of their normals is 0; quads 1 to 3
        // are each compared with the quad before.
        for (int i = 1; i < 4; i++) assertEquals(0, normal(beam, i).dot(normal(beam, i - 1)), 1e-4);

        // An energy ball in the client level sends three bolts a tick to points within 4 blocks of it.
        EntityEnergyBall ball = new EntityEnergyBall(EMTEntities.ENERGY_BALL.get(), level);
        ball.setPos(0.5, 110, 0.5);
        level.addFreshEntity(ball);
        // Two ticks show that three bolts come every tick, not just once.
        for (int tick = 0; tick < 2; tick++) {
            // Taking the size before the tick limits the check to particles added during that
            // tick.
            int before = level.particles.size();
            mc.tick();
            // Keeps only bolts that start at the ball's x and z. The next check treats dx, dy and
            // dz as the bolt's target, so each must lie within 4 blocks of the start on every
            // axis.
            List<ClientLevel.Particle> bolts = level.particles.subList(before, level.particles.size()).stream()
                .filter(p -> p.type() == NodeBoltParticle.BOLT && p.x() == ball.getX() && p.z() == ball.getZ()).toList();
            assertEquals(3, bolts.size());
            assertTrue(bolts.stream().allMatch(p -> Math.abs(p.dx() - p.x()) <= 4 && Math.abs(p.dy() - p.y()) <= 4 && Math.abs(p.dz() - p.z()) <= 4));
        }
    }

    /** A cloud in the client level adds wisps, drops the burnt-out ones and throws bolts; each wisp is drawn as a quad. */
    @Test
    void cloudTicksWispsAndBolts() {
        Minecraft mc = Main.start();
        BlockPos pos = new BlockPos(0, 110, 4);
        mc.level.setBlock(pos, EMTBlocks.ELECTRIC_CLOUD.get().defaultBlockState(), 3);
        TileElectricCloud tile = (TileElectricCloud) mc.level.getBlockEntity(pos);
        while (tile.wisps.isEmpty()) mc.tick();
        TileElectricCloud.Wisp first = tile.wisps.getFirst();
        // After 40 more ticks that wisp must have burned out and been removed, while newer wisps
        // keep the list non-empty.
        for (int i = 0; i < 40; i++) mc.tick();
        assertFalse(tile.wisps.contains(first));
        assertFalse(tile.wisps.isEmpty());
        assertTrue(mc.level.particles.stream().anyMatch(p -> p.type() == NodeBoltParticle.BOLT));
        assertTrue(mc.level.particles.stream().anyMatch(p -> p.type() == ParticleTypes.END_ROD));
        // The server's cloud has no client effects.
        mc.getSingleplayerServer().overworld().setBlock(pos, EMTBlocks.ELECTRIC_CLOUD.get().defaultBlockState(), 3);
        mc.tick();
        assertTrue(((TileElectricCloud) mc.getSingleplayerServer().overworld().getBlockEntity(pos)).wisps.isEmpty());

        var buffers = new MultiBufferSource.BufferSource();
        // Renders with partial tick, packed light and overlay all 0.
        mc.getBlockEntityRenderDispatcher().getRenderer(tile).render(tile, 0, new PoseStack(), buffers, 0, 0);
        // Each wisp is one quad, so the vertex count is four times the wisp count.
        assertEquals(tile.wisps.size() * 4, buffers.getBuffer(NodeRenderTypes.wisp()).vertices.size());
    }
}
