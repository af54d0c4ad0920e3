/*
 * Static init builds the image loader's shared parts once per process: a main-thread Handler, a
 * started worker HandlerThread with its own Handler, a MemoryCache built with 8, and the disk
 * cache. It then posts a disk-cache trim to the worker thread, so the file work stays off the
 * caller's thread.
 */
package image.loader;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import cache.MemoryCache;

/**
 * The shared hub for MelreVanImageLoader.
 */
@SuppressWarnings("unused")
public abstract class ImageLoaderHub {

    public static final Handler mainHandler;

    public static final Handler workerHandler;

    public static final MemoryCache memoryCache;

    public static final ImageDiskCache diskCache;

    static {
        HandlerThread workerThread = new HandlerThread("MelreVan ImageLoader Thread");
        mainHandler = new Handler(Looper.getMainLooper());
        // The thread has to be started before getLooper is called, because getLooper returns null
        // for a thread that has not started.
        workerThread.start();
        Handler handler = new Handler(workerThread.getLooper());
        workerHandler = handler;
        memoryCache = new MemoryCache(8);
        ImageDiskCache imageDiskCache = new ImageDiskCache();
        diskCache = imageDiskCache;

        // BackgroundTask.INSTANCE is kind 0, which trims diskCache on the worker thread.
        handler.post(BackgroundTask.INSTANCE);
    }

}
