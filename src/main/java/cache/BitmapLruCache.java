package cache;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Decoded bitmaps kept up to a byte budget; the least recently used go first.
 */
public final class BitmapLruCache extends LruCache<String, Bitmap> {
    public final int kind;

    public BitmapLruCache(int maxBytes, int kind) {
        super(maxBytes);
        this.kind = kind;
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount();
    }
}
