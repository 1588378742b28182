// Stand-in for NeoForge's IPayloadContext, not NeoForge's code: who a payload came from and the thread to work on.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    /** The sending player on the server, the local player on a client. */
    Player player();

    /** Runs the work on the main thread. */
    void enqueueWork(Runnable work);
}
