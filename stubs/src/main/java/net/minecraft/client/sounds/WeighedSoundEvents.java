// Stand-in for Minecraft's WeighedSoundEvents, not Minecraft's code: the sound files a sound event picks from.
package net.minecraft.client.sounds;

import java.util.List;

import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.util.RandomSource;

public record WeighedSoundEvents(List<Sound> sounds) {
    public Sound getSound(RandomSource random) { return sounds.get(random.nextInt(sounds.size())); }
}
