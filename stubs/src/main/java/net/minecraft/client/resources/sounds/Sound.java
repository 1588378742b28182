// Stand-in for Minecraft's Sound, not Minecraft's code: one sound file a sound event may play.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public record Sound(ResourceLocation getLocation) {
    /** The file: <ns>:sounds/<path>.ogg. */
    public ResourceLocation getPath() { return ResourceLocation.fromNamespaceAndPath(getLocation.getNamespace(), "sounds/" + getLocation.getPath() + ".ogg"); }
}
