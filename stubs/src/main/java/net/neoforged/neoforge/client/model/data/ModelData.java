// Stand-in for NeoForge's ModelData, not NeoForge's code: extra data a model may read; the host's models read none.
package net.neoforged.neoforge.client.model.data;

public final class ModelData {
    public static final ModelData EMPTY = new ModelData();
}
