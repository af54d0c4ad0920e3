package app.face.executor;

import android.os.HandlerThread;
import android.os.Looper;

/** A worker thread a face screen holds (the camera view's camera thread) until ResourceReleaser.release. */
public final class ResourceHandle {
    public final HandlerThread thread;

    public ResourceHandle(String name) {
        this.thread = new HandlerThread(name);
        this.thread.start();
    }

    public Looper getLooper() {
        return thread.getLooper();
    }
}
