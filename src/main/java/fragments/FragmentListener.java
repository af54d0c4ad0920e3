package fragments;

/** Told when a step it waits on is cancelled, or tried again (with the count of tries so far). */
public interface FragmentListener {
    void onCancel();

    void onRetry(int retryCount);
}
