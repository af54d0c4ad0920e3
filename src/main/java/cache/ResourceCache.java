/*
 * LRU cache of resources weighed by their own reported size; it tells an optional listener about
 * each evicted resource.
 */
package cache;

import com.bumptech.glide.util.LruCache;

import com.bumptech.glide.load.Key;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.cache.MemoryCache.ResourceRemovedListener;

public final class ResourceCache extends LruCache<Key, Resource> {
    public ResourceRemovedListener listener;

    public ResourceCache(long size) {
        super(size);
    }

    @Override
    public final int getSize(Resource resource) {
        // A null resource counts as size 1, so it still takes up room against the limit.
        return resource == null ? 1 : resource.getSize();
    }

    @Override
    public final void onItemEvicted(Key key, Resource resource) {
        ResourceRemovedListener listener = this.listener;
        // Evictions that happen before a listener is assigned, or that carry a null resource, are
        // not reported.
        if (listener == null || resource == null) {
            return;
        }
        listener.onResourceRemoved(resource);
    }
}
