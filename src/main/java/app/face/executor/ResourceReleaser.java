package app.face.executor;

/** Ends a ResourceHandle's worker thread once its pending work is done. */
public final class ResourceReleaser {
    private ResourceReleaser() {
    }

    public static void release(ResourceHandle handle) {
        if (handle != null) {
            handle.thread.quitSafely();
        }
    }
}
