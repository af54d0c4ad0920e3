package io.trtc.tuikit.atomicxcore.impl.extension;

import java.io.File;
import java.lang.ref.WeakReference;

import collections.Lambda;
import functions.OneArgFunction;
import functions.ZeroArgFunction;
import wallet.model.Unit;

public final class CacheFileCallback extends Lambda implements ZeroArgFunction {
    public final ImageCache cache;

    public final String key;

    public final OneArgFunction completion;

    public final ImageLoader2 loader;

    public final WeakReference reference;

    public CacheFileCallback(ImageCache cache, String key, OneArgFunction completion, ImageLoader2 loader, WeakReference weakRef) {
        super(0);
        this.cache = cache;
        this.key = key;
        this.completion = completion;
        this.loader = loader;
        this.reference = weakRef;
    }

    /**
     * Runs after new data has been cached. It reloads the image for the view, then reports the
     * file path only if the write actually produced the file.
     */
    @Override
    public final Object invoke() {
        // Can finish after the path callback below, because loadImage may complete asynchronously.
        cache.loadImage(key, new WeakDrawableCallback(loader, reference, key));
        String path = new File(cache.diskDir, ImageCache.md5Hex(key) + ".axcache").getAbsolutePath();
        if (new File(path).exists()) {
            OneArgFunction cb = completion;
            if (cb != null) {
                cb.invoke(path);
            }
        }
        return Unit.INSTANCE;
    }
}
