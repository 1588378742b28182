// Stand-in for Minecraft's BakedQuad, not Minecraft's code: one face of a model and its sprite.
package net.minecraft.client.renderer.block.model;

import net.minecraft.client.renderer.texture.TextureAtlasSprite;

public record BakedQuad(TextureAtlasSprite getSprite) {}
