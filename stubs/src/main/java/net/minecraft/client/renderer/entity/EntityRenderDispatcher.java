// Stand-in for Minecraft's EntityRenderDispatcher, not Minecraft's code: the registered renderer of each entity type, and the camera's turn.
package net.minecraft.client.renderer.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

import org.joml.Quaternionf;

public class EntityRenderDispatcher {
    /** Filled by EntityRenderersEvent.RegisterRenderers. */
    public final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityRenderer<? super T> getRenderer(T entity) { return (EntityRenderer<? super T>) renderers.get(entity.getType()); }

    /** The camera is the local player's eyes: this turn takes a quad's front (+z) to face back at them. */
    public Quaternionf cameraOrientation() {
        var player = Minecraft.getInstance().player;
        if (player == null) return new Quaternionf();
        return new Quaternionf().rotationYXZ((float) (Math.PI - Math.toRadians(player.getYRot())), (float) -Math.toRadians(player.getXRot()), 0);
    }
}
