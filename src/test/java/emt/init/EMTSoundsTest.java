package emt.init;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Main;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;

import org.junit.jupiter.api.Test;

/** The loader joins a real subscriber: EMTSounds registers on RegisterEvent and its holders bind. */
class EMTSoundsTest {
    @Test
    void loadingBindsTheThreeSoundHolders() {
        Main.startServer();
        for (DeferredHolder<SoundEvent, SoundEvent> holder : List.of(EMTSounds.CHAINSAW_IDLE, EMTSounds.CHAINSAW_STOP, EMTSounds.JETPACK_LOOP)) {
            SoundEvent sound = BuiltInRegistries.SOUND_EVENT.get(holder.getId());
            assertNotNull(sound, holder.getId().toString());
            assertSame(sound, holder.get());
            assertEquals(holder.getId(), sound.getLocation());
        }
    }
}
