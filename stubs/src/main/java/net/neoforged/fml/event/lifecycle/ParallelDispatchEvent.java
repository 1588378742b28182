// Stand-in for FML's ParallelDispatchEvent, not FML's code: a setup event whose queued work the host runs after posting it.
package net.neoforged.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.bus.api.Event;

public abstract class ParallelDispatchEvent extends Event {
    private final List<Runnable> work = new ArrayList<>();

    public void enqueueWork(Runnable runnable) { work.add(runnable); }

    /** Host: runs the queued work in order, on the calling (main) thread. */
    public void runQueuedWork() { work.forEach(Runnable::run); }
}
