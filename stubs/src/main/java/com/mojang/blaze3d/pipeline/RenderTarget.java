// Stand-in for Mojang's blaze3d RenderTarget, not Mojang's code: a frame buffer's size; the host draws nothing into it.
package com.mojang.blaze3d.pipeline;

public class RenderTarget {
    public final int width, height;

    public RenderTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
