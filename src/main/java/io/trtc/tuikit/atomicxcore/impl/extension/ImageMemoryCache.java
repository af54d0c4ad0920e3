package io.trtc.tuikit.atomicxcore.impl.extension;

import android.util.LruCache;

/**
 * In-memory LRU cache of CacheValue entries, capped at 102400 KB, with each entry weighed by
 * getSizeKb.
 */
public final class ImageMemoryCache extends LruCache {
    public ImageMemoryCache() {
        // Capacity in kilobytes
        super(1024 * 100);
    }

    @Override
    public final int sizeOf(Object key, Object value) {
        return ((CacheValue) value).getSizeKb();
    }
}
