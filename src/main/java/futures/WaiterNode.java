package futures;

/** One thread waiting on a future, linked to the next waiter (FutureState.waiters). */
public final class WaiterNode {
    public volatile Thread thread;
    public volatile WaiterNode next;
}
