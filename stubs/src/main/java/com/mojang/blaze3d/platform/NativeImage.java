// Stand-in for Mojang's blaze3d NativeImage, not Mojang's code: an RGBA image in memory, written as a PNG.
package com.mojang.blaze3d.platform;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Path;

import javax.imageio.ImageIO;

public class NativeImage implements AutoCloseable {
    private final BufferedImage image;

    public NativeImage(int width, int height, boolean clear) { image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB); }

    public void writeToFile(Path path) throws IOException { ImageIO.write(image, "png", path.toFile()); }

    @Override public void close() {}
}
