/*
 * Draws the client-side visuals for TileElectricCloud and registers renderers for both the cloud
 * and portable node block entities. At setup, tick is stored in TileElectricCloud.effects. tick
 * ages and spawns entries in the tile's wisps list and occasionally adds bolts and end-rod
 * particles. render reads the same list and draws each wisp as a camera-facing quad, interpolated
 * between its previous and current positions.
 */
package emt.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.eugheist.tc4modern.AuraNodeRenderer;
import dev.eugheist.tc4modern.NodeBoltParticle;
import dev.eugheist.tc4modern.NodeRenderTypes;

import emt.init.EMTBlocks;
import emt.tile.TileElectricCloud;

import java.util.random.RandomGenerator;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.RandomSource;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

import org.joml.Quaternionf;
import org.joml.Vector3f;

import thaumcraft.common.tiles.NitorWisp;

@EventBusSubscriber(modid = "emt", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class CloudRenderer implements BlockEntityRenderer<TileElectricCloud>
{
	/**
	 * The renderer keeps no state, and the context is not used.
	 */
	public CloudRenderer(BlockEntityRendererProvider.Context context)
	{
	}

	@SubscribeEvent
	static void register(EntityRenderersEvent.RegisterRenderers event)
	{
		event.registerBlockEntityRenderer(EMTBlocks.ELECTRIC_CLOUD_ENTITY.get(), CloudRenderer::new);
		event.registerBlockEntityRenderer(EMTBlocks.PORTABLE_NODE_ENTITY.get(), AuraNodeRenderer::new);
	}

	@SubscribeEvent
	static void setup(FMLClientSetupEvent event)
	{
		// The assignment is deferred to the main thread, like other client setup work.
		event.enqueueWork(() -> TileElectricCloud.effects = CloudRenderer::tick);
	}

	private static void tick(TileElectricCloud tile)
	{
		// Does nothing unless the tile sits in a client level.
		if(!(tile.getLevel() instanceof ClientLevel level)) return;

		BlockPos pos = tile.getBlockPos();
		// Wisps whose motion tick returns false are dropped before new ones are added, so newly
		// spawned wisps are not ticked on the tick they appear.
		tile.wisps.removeIf(wisp -> !wisp.motion().tick());

		RandomSource source = level.random;
		// Adapts the level's RandomSource to the RandomGenerator that NitorWisp takes. Only
		// nextLong and nextFloat are overridden; RandomGenerator's other methods fall back to its
		// defaults built on nextLong.
		RandomGenerator random = new RandomGenerator()
		{
			public long nextLong()
			{
				return source.nextLong();
			}

			public float nextFloat()
			{
				return source.nextFloat();
			}
		};

		// There is a 1 in 4 chance per tick; the first two values are drawn from 0.4 up to 0.6.
		if(source.nextInt(4) == 0)
		{
			tile.wisps.add(new TileElectricCloud.Wisp(new NitorWisp(random, 0.4 + source.nextFloat() * 0.2, 0.4 + source.nextFloat() * 0.2, 0.25F, 1, -0.02F), 0.35F));
		}
		if(source.nextInt(3) == 0)
		{
			// nextInt(40) / 160 - 0.125 ranges from -0.125 to about 0.119, so 0 gives 0.375 and 39
			// gives about 0.619. The third value is 0.4 plus 0 to 0.39.
			tile.wisps.add(new TileElectricCloud.Wisp(new NitorWisp(random,
				0.5 + (source.nextInt(40) / 160.0F - 0.125),
				0.5 + (source.nextInt(40) / 160.0F - 0.125),
				0.4F + source.nextInt(40) / 100.0F,
				1,
				-0.02F), source.nextInt(40) / 100.0F));
		}
		// There is a 1 in 12 chance of a burst of one to three bolts: the second bolt has a 1 in 2
		// chance and the third a 1 in 4 chance, each rolled independently.
		if(source.nextInt(12) == 0)
		{
			bolt(level, pos);
			if(source.nextInt(2) == 0) bolt(level, pos);
			if(source.nextInt(4) == 0) bolt(level, pos);
		}
		if(source.nextInt(3) == 0)
		{
			// An end rod particle appears 1 in 3 ticks at the block centre. Each horizontal speed
			// is the difference of two floats divided by 30, strictly between -1/30 and 1/30, with
			// a small fixed upward speed.
			level.addParticle(ParticleTypes.END_ROD, pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5, (source.nextFloat() - source.nextFloat()) / 30.0F, 0.005D, (source.nextFloat() - source.nextFloat()) / 30.0F);
		}
	}

	private static void bolt(ClientLevel level, BlockPos pos)
	{
		// A bolt runs from the block centre to a point offset by nextInt(40) / 20 - 0.5 on each
		// axis. For example, 0 gives pos - 0.5 and 39 gives pos + 1.45, so targets lean towards
		// the positive side.
		NodeBoltParticle.spawn(level,
			pos.getX() + 0.5,
			pos.getY() + 0.5,
			pos.getZ() + 0.5,
			pos.getX() + level.random.nextInt(40) / 20.0F - 0.5,
			pos.getY() + level.random.nextInt(40) / 20.0F - 0.5,
			pos.getZ() + level.random.nextInt(40) / 20.0F - 0.5);
	}

	@Override
	public void render(TileElectricCloud tile, float partial, PoseStack poseStack, MultiBufferSource buffers, int light, int overlay)
	{
		// Rotating each corner by the camera orientation keeps the quads facing the viewer.
		Quaternionf facing = Minecraft.getInstance().getEntityRenderDispatcher().cameraOrientation();
		VertexConsumer vertices = buffers.getBuffer(NodeRenderTypes.wisp());

		for(TileElectricCloud.Wisp wisp : tile.wisps)
		{
			NitorWisp motion = wisp.motion();
			// Linear interpolation by the partial tick: for example, a previous value of 0.4, a
			// current value of 0.5 and a partial of 0.5 give 0.45.
			float x = (float)(motion.previousX + (motion.x - motion.previousX) * partial);
			float y = (float)(motion.previousY + (motion.y - motion.previousY) * partial);
			float z = (float)(motion.previousZ + (motion.z - motion.previousZ) * partial);
			float radius = motion.radius();

			// Each row holds the corner's x and y sign followed by its u and v. The quad spans
			// plus or minus radius and samples u from 0 to 0.125 and v from 0.875 to 1.
			for(float[] corner : new float[][]{
				{-1.0F, -1.0F, 0.125F, 1.0F},
				{-1.0F, 1.0F, 0.125F, 0.875F},
				{1.0F, 1.0F, 0.0F, 0.875F},
				{1.0F, -1.0F, 0.0F, 1.0F},
			})
			{
				Vector3f offset = new Vector3f(corner[0] * radius, corner[1] * radius, 0.0F).rotate(facing);
				// Red comes from wisp.red() scaled to 0 to 255 and truncated by the int cast;
				// green is 0, blue 255 and alpha 192.
				vertices.addVertex(poseStack.last(), x + offset.x, y + offset.y, z + offset.z)
					.setColor((int)(wisp.red() * 255.0F), 0, 255, 192)
					.setUv(corner[2], corner[3]);
			}
		}
	}
}
