package cache;

import lru.LruCache;

import key.CacheKey;

import resource.CacheResource;
import resource.ResourceListener;

public final class ResourceCache extends LruCache<CacheKey, CacheResource> {
    public ResourceListener listener;

    public ResourceCache(long size) {
        super(size);
    }

    @Override
    public final int sizeOf(CacheResource resource) {
        // A null resource counts as size 1, so every entry takes some of the budget.
        return resource == null ? 1 : resource.getSize();
    }

    @Override
    public final void entryRemoved(CacheKey key, CacheResource resource) {
        ResourceListener listener = this.listener;
        // Removal is reported only when a listener is set and the resource is non-null.
        if (listener == null || resource == null) {
            return;
        }
        listener.delegate.onResourceRemoved(resource, true);
    }
}
