package tasks;

import java.lang.ref.ReferenceQueue;

import app.gift.video.GiftVideoController;
import resources.ResourceWeakRef;

/**
 * The active-resource cache's cleaner (GiftVideoController kind 21 runs it on its own thread):
 * it waits for each cleared weak reference and hands it back to the cache, until the thread is
 * interrupted.
 */
public final class QueueDrainTask implements Runnable {
    public final int kind;
    public final GiftVideoController cache;

    public QueueDrainTask(int kind, GiftVideoController cache) {
        this.kind = kind;
        this.cache = cache;
    }

    @Override
    public void run() {
        ReferenceQueue queue = (ReferenceQueue) cache.secondary;
        while (!Thread.currentThread().isInterrupted()) {
            try {
                cache.onReferenceCleared((ResourceWeakRef) queue.remove());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
