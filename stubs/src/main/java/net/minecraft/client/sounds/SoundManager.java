// Stand-in for Minecraft's SoundManager, not Minecraft's code: records the sounds asked to play and keeps the audible ones active; no audio.
package net.minecraft.client.sounds;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Options;
import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.sounds.SoundSource;
import net.neoforged.neoforge.client.event.sound.PlaySoundEvent;
import net.neoforged.neoforge.common.NeoForge;

public class SoundManager {
    private final Options options;
    /** Every sound asked to play, oldest first, for reads. */
    public final List<SoundInstance> played = new ArrayList<>();
    private final List<SoundInstance> active = new ArrayList<>();

    public static final Sound EMPTY_SOUND = new Sound(ResourceLocation.withDefaultNamespace("empty"));

    public SoundManager(Options options) { this.options = options; }

    /** The event's files as assets/<ns>/sounds.json lists them ("sounds": names or {"name"}), or null. */
    public WeighedSoundEvents getSoundEvent(ResourceLocation event) {
        JsonObject all = ResourceManager.json(ResourceLocation.fromNamespaceAndPath(event.getNamespace(), "sounds"), "");
        if (all == null || !all.has(event.getPath())) return null;
        List<Sound> sounds = new ArrayList<>();
        for (JsonElement e : all.getAsJsonObject(event.getPath()).getAsJsonArray("sounds"))
            sounds.add(new Sound(ResourceLocation.parse(e.isJsonObject() ? e.getAsJsonObject().get("name").getAsString() : e.getAsString())));
        return sounds.isEmpty() ? null : new WeighedSoundEvents(sounds);
    }

    /** A sound whose event resolves to no shipped file, or whose source (or the master) is muted, plays nothing, so it never becomes active. */
    public void play(SoundInstance sound) {
        NeoForge.EVENT_BUS.post(new PlaySoundEvent(sound));
        played.add(sound);
        if (sound.resolve(this) != null && new ResourceManager().getResource(sound.getSound().getPath()).isPresent()
            && options.getSoundSourceVolume(SoundSource.MASTER) > 0 && options.getSoundSourceVolume(sound.getSource()) > 0
            && !(sound instanceof TickableSoundInstance t && t.isStopped())) active.add(sound);
    }

    public void stop(SoundInstance sound) { active.remove(sound); }

    public boolean isActive(SoundInstance sound) { return active.contains(sound); }

    /** Host, each client tick: tickable sounds tick and end once stopped; a sound that does not loop has played out. */
    public void tick() {
        for (SoundInstance sound : List.copyOf(active)) {
            if (sound instanceof TickableSoundInstance t) t.tick();
            if (sound instanceof TickableSoundInstance t ? t.isStopped() : !sound.isLooping()) active.remove(sound);
        }
    }
}
