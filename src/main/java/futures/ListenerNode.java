package futures;

import java.util.concurrent.Executor;

/** One listener of a future: the task to run on its executor once the future completes. */
public final class ListenerNode {
    public final Runnable task;
    public final Executor executor;
    public ListenerNode next;

    public ListenerNode(Runnable task, Executor executor) {
        this.task = task;
        this.executor = executor;
    }
}
