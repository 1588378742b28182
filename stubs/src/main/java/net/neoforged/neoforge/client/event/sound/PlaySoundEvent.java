// Stand-in for NeoForge's PlaySoundEvent, not NeoForge's code: posted when the client is asked to play a sound.
package net.neoforged.neoforge.client.event.sound;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.neoforged.bus.api.Event;

public class PlaySoundEvent extends Event {
    private final SoundInstance sound;

    public PlaySoundEvent(SoundInstance sound) { this.sound = sound; }

    public SoundInstance getOriginalSound() { return sound; }
}
