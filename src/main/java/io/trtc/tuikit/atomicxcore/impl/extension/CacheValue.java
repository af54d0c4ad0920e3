/*
 * Holds one cache entry, either a decoded drawable or raw bytes, with isBytes telling which, and
 * reports its weight in kilobytes.
 */
package io.trtc.tuikit.atomicxcore.impl.extension;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public final class CacheValue {
    public final Drawable drawable;
    public final byte[] bytes;
    public final boolean isBytes;

    public CacheValue(final BitmapDrawable drawable) {
        this.drawable = drawable;
        this.bytes = null;
        this.isBytes = false;
    }

    public final int getSizeKb() {
        if (this.bytes != null) {
            // Sizes round down but never go below 1 KB, e.g. 500 bytes count as 1 and 4096 bytes
            // as 4. A drawable that is not a BitmapDrawable also counts as 1.
            return Math.max(1, this.bytes.length / 1024);
        }
        int i;
        if (this.drawable != null && this.drawable instanceof BitmapDrawable) {
            i = Math.max(1, ((BitmapDrawable)this.drawable).getBitmap().getByteCount() / 1024);
        }
        else {
            i = 1;
        }
        return i;
    }

    public CacheValue(final byte[] bytes) {
        this.drawable = null;
        this.bytes = bytes;
        this.isBytes = true;
    }
}
