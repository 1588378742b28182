// Stand-in for Minecraft's Options, not Minecraft's code: the key mappings and sound volumes.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.sounds.SoundSource;

public class Options {
    public final KeyMapping keyShift = new KeyMapping("key.sneak", InputConstants.KEY_LSHIFT, "key.categories.movement");
    public final KeyMapping keyJump = new KeyMapping("key.jump", InputConstants.KEY_SPACE, "key.categories.movement");
    public final KeyMapping keyUse = new KeyMapping("key.use", InputConstants.MOUSE_BUTTON_RIGHT, "key.categories.gameplay");
    private CameraType cameraType = CameraType.FIRST_PERSON;
    /** The mappings the keyboard reaches; RegisterKeyMappingsEvent adds the mods' ones. */
    public final List<KeyMapping> keyMappings = new ArrayList<>(List.of(keyShift, keyJump, keyUse));
    /** Volume per sound source, 0 to 1; a source not set plays at full volume. */
    public final Map<SoundSource, Float> volumes = new EnumMap<>(SoundSource.class);

    public void setCameraType(CameraType type) { cameraType = type; }

    public float getSoundSourceVolume(SoundSource source) { return volumes.getOrDefault(source, 1f); }
}
