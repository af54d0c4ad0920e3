package resources;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.engine.Resource;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * The active-resource cache's weak reference to a resource in use: its key, whether it may go
 * back to the memory cache, and (for those that may) the wrapped resource, kept so it can be
 * released once the reference is cleared.
 */
public final class ResourceWeakRef extends WeakReference<EngineResourceRef> {
    public final Key key;
    public final boolean isCacheable;
    public Resource resource;

    public ResourceWeakRef(Key key, EngineResourceRef referent, ReferenceQueue queue) {
        super(referent, queue);
        this.key = key;
        this.isCacheable = referent.isMemoryCacheable;
        this.resource = referent.isMemoryCacheable ? referent.resource : null;
    }
}
