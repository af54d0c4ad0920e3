package app.threads;

/** Work that runs on a thread of its own and can be cancelled (TaskRunner kind 25). */
public interface ThreadHolder {
    void cancel();
}
