/*
 * Registers the client renderers for four mod entity types when the mod bus fires renderer
 * registration. The archer reuses the vanilla snow golem renderer. The laser and shield renderers
 * draw their own textured quads through the shared vertex helper. The energy ball only supplies a
 * texture and keeps the base renderer's drawing.
 */
package emt.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import emt.EMT;
import emt.entity.EMTEntities;
import emt.entity.EntityEnergyBall;
import emt.entity.EntityLaser;
import emt.entity.EntityShield;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.SnowGolemRenderer;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;

/** Отрисовщики сущностей фокусов. */
@EventBusSubscriber(value = Dist.CLIENT, modid = "emt", bus = EventBusSubscriber.Bus.MOD)
public final class FocusRenderers {
	@SubscribeEvent static void renderers(EntityRenderersEvent.RegisterRenderers e) {
		e.registerEntityRenderer(EMTEntities.ARCHER.get(), SnowGolemRenderer::new);
		e.registerEntityRenderer(EMTEntities.LASER.get(), Laser::new);
		e.registerEntityRenderer(EMTEntities.SHIELD.get(), Shield::new);
		e.registerEntityRenderer(EMTEntities.ENERGY_BALL.get(), Ball::new);
	}
	
	/**
	 * Writes one vertex with the given colour and UV and no overlay. Light 0xF000F0 is full block
	 * and sky light, so the quads ignore the surrounding darkness. The up normal is transformed by
	 * the pose.
	 */
	private static void vertex(VertexConsumer v, PoseStack.Pose p, float x, float y, float z, float u, float w, int color) {
		v.addVertex(p, x, y, z).setColor(color).setUv(u, w).setOverlay(OverlayTexture.NO_OVERLAY)
			.setLight(0xF000F0).setNormal(p, 0, 1, 0);
	}
	
	/** Луч лазера. */
	static class Laser extends EntityRenderer<EntityLaser> {
		private static final ResourceLocation TEX = EMT.id("textures/models/lasermodel.png");
		Laser(EntityRendererProvider.Context c) {
			super(c);
		}
		
		@Override
		public ResourceLocation getTextureLocation(EntityLaser e) {
			return TEX;
		}
		
		@Override
		public void render(EntityLaser e, float yaw, float dt, PoseStack p, MultiBufferSource s, int light) {
			p.pushPose();
			// Yaw minus 90 and then pitch about Z turn the model's x axis, along which the quads
			// run, toward the entity's facing.
			p.mulPose(Axis.YP.rotationDegrees(e.getYRot() - 90));
			p.mulPose(Axis.ZP.rotationDegrees(e.getXRot()));
			p.mulPose(Axis.XP.rotationDegrees(45));
			// 0.05625 is 0.9/16, so the 16-unit quads come out 0.9 blocks long. The shift of -4
			// units moves them back by 0.225 blocks along that axis.
			p.scale(0.05625f, 0.05625f, 0.05625f);
			p.translate(-4f, 0f, 0f);
			VertexConsumer v = s.getBuffer(RenderType.entityCutoutNoCull(TEX));
			// Each pass turns a further 90° about the length axis, on top of the initial 45°,
			// giving four fins spaced evenly around the beam. Each fin spans x -8..8 and y 0..4
			// from the axis. It maps u 0.4–0.7 and v 0–0.15625 of the texture. Colour -1 is opaque
			// white. The no-cull type shows both faces of each fin.
			for(int i = 0; i < 4; i++) {
				p.mulPose(Axis.XP.rotationDegrees(90));
				PoseStack.Pose pose = p.last();
				vertex(v, pose, -8, 0, 0, 0.4f, 0, -1);
				vertex(v, pose, 8, 0, 0, 0.7f, 0, -1);
				vertex(v, pose, 8, 4, 0, 0.7f, 0.625f * 0.25f, -1);
				vertex(v, pose, -8, 4, 0, 0.4f, 0.625f * 0.25f, -1);
			}
			// The pose is popped before the base render so that it gets the untransformed entity
			// pose.
			p.popPose();
			super.render(e, yaw, dt, p, s, light);
		}
	}
	
	/** Просто щит. */
	static class Shield extends EntityRenderer<EntityShield> {
		private static final ResourceLocation TEX = EMT.id("textures/models/shield.png");
		Shield(EntityRendererProvider.Context c) {
			super(c);
		}
		
		@Override
		public ResourceLocation getTextureLocation(EntityShield e) {
			return TEX;
		}
		
		@Override
		public void render(EntityShield e, float yaw, float dt, PoseStack p, MultiBufferSource b, int light) {
			// Translucent rendering lets the texture's alpha show through the shield.
			VertexConsumer v = b.getBuffer(RenderType.entityTranslucent(TEX));
			// Latitude runs -90..75 and longitude runs 0..345 in 15° steps, giving 12 × 24 = 288
			// quads. Each quad's corners are (h,a), (h+15,a), (h+15,a+15) and (h,a+15). Every cell
			// gets the whole texture.
			for(int h = -90; h < 90; h += 15) {
				for(int a = 0; a < 360; a += 15) {
					point(v, p.last(), h, a, 1, 1);
					point(v, p.last(), h + 15, a, 1, 0);
					point(v, p.last(), h + 15, a + 15, 0, 0);
					point(v, p.last(), h, a + 15, 0, 1);
				}
			}
			super.render(e, yaw, dt, p, b, light);
		}
		
		/**
		 * Converts latitude h and longitude a in degrees to a point on a radius-2 sphere centred
		 * on the pose origin. For example, h=0, a=90 gives (2,0,0), and h=90 gives (0,2,0) for any
		 * a.
		 */
		private static void point(VertexConsumer v, PoseStack.Pose p, int h, int a, float u, float w) {
			double hr = Math.toRadians(h), ar = Math.toRadians(a);
			vertex(v, p, (float) (2 * Math.sin(ar) * Math.cos(hr)), (float) (2 * Math.sin(hr)), (float)
				(2 * Math.cos(ar) * Math.cos(hr)), u, w, -1);
		}
	}
	
	/**
	 * Has no render override, so only the base entity rendering runs.
	 */
	static class Ball extends EntityRenderer<EntityEnergyBall> {
		Ball(EntityRendererProvider.Context c) {
			super(c);
		}
		
		@Override
		public ResourceLocation getTextureLocation(EntityEnergyBall e) {
			return EMT.id("textures/item/focus_energyball.png");
		}
	}
}
