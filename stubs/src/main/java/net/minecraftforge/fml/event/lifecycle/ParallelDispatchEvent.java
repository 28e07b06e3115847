// Stand-in for Forge 47 (1.20.1): net.minecraftforge.fml.event.lifecycle.ParallelDispatchEvent.
package net.minecraftforge.fml.event.lifecycle;

import java.util.concurrent.CompletableFuture;
import java.util.function.Supplier;

/** A setup event; the stand-in dispatches on one thread, so queued work runs at once. */
public class ParallelDispatchEvent extends net.minecraftforge.eventbus.api.Event implements net.minecraftforge.fml.event.IModBusEvent {
    public ParallelDispatchEvent() {}

    public CompletableFuture<Void> enqueueWork(Runnable work) {
        work.run();
        return CompletableFuture.completedFuture(null);
    }

    public <T> CompletableFuture<T> enqueueWork(Supplier<T> work) {
        return CompletableFuture.completedFuture(work.get());
    }
}
