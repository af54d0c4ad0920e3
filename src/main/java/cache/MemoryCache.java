package cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The image loader's in-memory bitmap cache, keyed by URL and sized to a share of the VM's memory.
 */
public final class MemoryCache extends LruCache<String, Bitmap> {

    /** The cache takes one divisor-th of the VM's maximum memory; 8 gives an eighth. */
    public MemoryCache(int divisor) {
        super((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / divisor));
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }
}
