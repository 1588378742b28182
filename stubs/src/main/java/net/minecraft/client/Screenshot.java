// Stand-in for Minecraft's Screenshot, not Minecraft's code: a copy of the frame buffer; the host renders nothing, so it is blank.
package net.minecraft.client;

import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.platform.NativeImage;

public class Screenshot {
    public static NativeImage takeScreenshot(RenderTarget target) { return new NativeImage(target.width, target.height, true); }
}
