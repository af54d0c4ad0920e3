package app.media;

import app.dispatch.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPools {
    public static final ThreadPools INSTANCE = new ThreadPools();
    /**
     * At most two tasks run at once; further submissions wait in the queue.
     */
    public static final ExecutorService POOL = Executors.newFixedThreadPool(2, new NamedThreadFactory(2));
}
