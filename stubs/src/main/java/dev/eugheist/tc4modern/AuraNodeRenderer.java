// Stand-in for tc4modern's aura node renderer, not its code: a node is one quad facing the camera at the block's centre, larger with more vis.
package dev.eugheist.tc4modern;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class AuraNodeRenderer implements BlockEntityRenderer<AuraNodeEntity> {
    public AuraNodeRenderer(BlockEntityRendererProvider.Context context) {}

    /** The radius runs from 0.1 (no vis) to 0.5 (160 vis or more). */
    @Override public void render(AuraNodeEntity node, float partialTick, PoseStack poseStack, MultiBufferSource buffers, int light, int overlay) {
        Quaternionf facing = Minecraft.getInstance().getEntityRenderDispatcher().cameraOrientation();
        float radius = 0.1f + Math.min(node.reservoir.aspects.visSize(), 160) / 400f;
        VertexConsumer vertices = buffers.getBuffer(NodeRenderTypes.wisp());
        for (float[] corner : new float[][] {{-1, -1, 0, 1}, {-1, 1, 0, 0}, {1, 1, 1, 0}, {1, -1, 1, 1}}) {
            Vector3f offset = new Vector3f(corner[0] * radius, corner[1] * radius, 0).rotate(facing);
            vertices.addVertex(poseStack.last(), 0.5f + offset.x, 0.5f + offset.y, 0.5f + offset.z).setColor(-1).setUv(corner[2], corner[3]);
        }
    }
}
