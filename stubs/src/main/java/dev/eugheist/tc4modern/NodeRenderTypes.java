// Stand-in for tc4modern's node render types, not its code: the render type its wisps and nodes are drawn with.
package dev.eugheist.tc4modern;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public final class NodeRenderTypes {
    private static final RenderType WISP = new RenderType("tc4modern_wisp", ResourceLocation.fromNamespaceAndPath("tc4modern", "textures/misc/wisp.png"));

    public static RenderType wisp() { return WISP; }
}
