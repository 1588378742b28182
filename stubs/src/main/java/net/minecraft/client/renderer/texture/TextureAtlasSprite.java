// Stand-in for Minecraft's TextureAtlasSprite, not Minecraft's code: a texture a model uses, or missingno when its file is absent.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public record TextureAtlasSprite(SpriteContents contents) {
    public static final ResourceLocation MISSING = ResourceLocation.withDefaultNamespace("missingno");

    /** The texture id's sprite: assets/<ns>/textures/<path>.png must be on the classpath. */
    public static TextureAtlasSprite of(ResourceLocation texture) {
        boolean found = texture != null && TextureAtlasSprite.class.getClassLoader()
            .getResource("assets/" + texture.getNamespace() + "/textures/" + texture.getPath() + ".png") != null;
        return new TextureAtlasSprite(new SpriteContents(found ? texture : MISSING));
    }
}
