// Stand-in for Minecraft's SpriteContents, not Minecraft's code: a sprite's name.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public record SpriteContents(ResourceLocation name) {}
