/*
 * Frees image cache memory when the system reports memory pressure.
 */
package io.trtc.tuikit.atomicxcore.impl.extension;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

public final class MemoryTrimCallback implements ComponentCallbacks2 {
    public final ImageCache cache;

    public MemoryTrimCallback(final ImageCache cache) {
        this.cache = cache;
    }

    @Override
    public void onConfigurationChanged(final Configuration configuration) {
    }

    @Override
    public void onLowMemory() {
        this.cache.memoryCache.evictAll();
    }

    @Override
    public void onTrimMemory(final int n) {
        // Levels of 10 or more empty the memory cache; levels of 20 or more also call scheduleTrim
        // on the cache.
        if (n >= 10) {
            this.cache.memoryCache.evictAll();
        }
        if (n >= 20) {
            this.cache.scheduleTrim();
        }
    }
}
