// Stand-in for Minecraft's SoundInstance, not Minecraft's code: one sound asked to play, where and how loud.
package net.minecraft.client.resources.sounds;

import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public interface SoundInstance {
    ResourceLocation getLocation();
    SoundSource getSource();
    boolean isLooping();
    double getX();
    double getY();
    double getZ();
    /** Picks the file to play from the manager's sound events; null when the event has none. */
    WeighedSoundEvents resolve(SoundManager manager);
    /** The file picked by resolve. */
    Sound getSound();

    static RandomSource createUnseededRandom() { return RandomSource.create(); }
}
