// Stand-in for Minecraft's OverlayTexture, not Minecraft's code: the overlay value of a vertex with no hurt or flash tint.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    public static final int NO_OVERLAY = 10 << 16;
}
