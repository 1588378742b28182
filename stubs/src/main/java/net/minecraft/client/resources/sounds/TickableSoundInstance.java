// Stand-in for Minecraft's TickableSoundInstance, not Minecraft's code: a sound that updates itself each tick until stopped.
package net.minecraft.client.resources.sounds;

public interface TickableSoundInstance extends SoundInstance {
    boolean isStopped();
    void tick();
}
