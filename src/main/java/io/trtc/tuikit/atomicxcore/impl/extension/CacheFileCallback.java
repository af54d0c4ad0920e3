/*
 * Runs once downloaded bytes have been passed to ImageCache.cacheData. It reloads the key through
 * loadImage, sending any drawable to the loader's weakly held target, and then gives the disk file
 * path to the optional completion.
 */
package io.trtc.tuikit.atomicxcore.impl.extension;

import java.io.File;
import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class CacheFileCallback extends Lambda implements Function0 {
    public final ImageCache cache;

    public final String key;

    public final Function1 completion;

    public final ImageLoader loader;

    public final WeakReference reference;

    public CacheFileCallback(ImageCache cache, String key, Function1 completion, ImageLoader loader, WeakReference weakRef) {
        super(0);
        this.cache = cache;
        this.key = key;
        this.completion = completion;
        this.loader = loader;
        this.reference = weakRef;
    }

    @Override
    public final Object invoke() {
        cache.loadImage(key, new WeakDrawableCallback(loader, reference, key));
        // Builds the same path that writeToDisk writes: the MD5 hex of the key plus .axcache,
        // inside the cache directory.
        String path = new File(cache.diskDir, ImageCache.md5Hex(key) + ".axcache").getAbsolutePath();
        // When the disk write failed, no file exists and the completion is skipped.
        if (new File(path).exists()) {
            Function1 cb = completion;
            if (cb != null) {
                cb.invoke(path);
            }
        }
        return Unit.INSTANCE;
    }
}
