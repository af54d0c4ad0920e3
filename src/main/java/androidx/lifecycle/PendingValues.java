package androidx.lifecycle;

/**
 * LiveData's post step from outside its package (app.lantaren.ui2.IndexedRunnable's LiveData
 * kind): takes the value posted last and resets it under the data lock, then sets it on the main
 * thread's side. The lock, the pending slot and its empty marker are package-private in LiveData.
 */
public final class PendingValues {
    private PendingValues() {
    }

    @SuppressWarnings("unchecked")
    public static void flush(LiveData liveData) {
        Object pending;
        synchronized (liveData.mDataLock) {
            pending = liveData.mPendingData;
            liveData.mPendingData = LiveData.NOT_SET;
        }
        liveData.setValue(pending);
    }
}
