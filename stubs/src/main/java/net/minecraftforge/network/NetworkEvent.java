// Stand-in for Forge (not the real Forge): network events; Context is what a packet handler gets.
package net.minecraftforge.network;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {

    /** The context of one received packet. */
    public static class Context {
        private final ServerPlayer sender;
        private final List<Runnable> queued = new ArrayList<>();
        private final List<CompletableFuture<Void>> futures = new ArrayList<>();

        public Context(ServerPlayer sender) { this.sender = sender; }

        /** The player who sent a packet to the server; null for a packet the client receives. */
        public ServerPlayer getSender() { return sender; }

        /** Queues work for the receiving side's main thread; it runs right after the handler returns. */
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            CompletableFuture<Void> f = new CompletableFuture<>();
            queued.add(work);
            futures.add(f);
            return f;
        }

        /** setPacketHandled (nothing reads it here) */
        public void setPacketHandled(boolean handled) {}

        /** Plain: runs the queued work in order (the channel calls it after the handler). */
        public void runQueuedWork() {
            while (!queued.isEmpty()) {
                Runnable r = queued.remove(0);
                CompletableFuture<Void> f = futures.remove(0);
                try {
                    r.run();
                    f.complete(null);
                } catch (RuntimeException e) {
                    f.completeExceptionally(e);
                    throw e;
                }
            }
        }
    }
}
