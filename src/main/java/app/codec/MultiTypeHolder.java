/*
 * Adapts a byte array, a file or a bitmap into a Glide Resource. The constructor used fixes type,
 * and get, getResourceClass and getSize switch on it to cast data and size it. The byte-array and
 * file constructors reject null through Preconditions, while the bitmap one stores its argument as
 * given. recycle returns without releasing anything for any type.
 */
package app.codec;

import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.util.Util;

import android.graphics.Bitmap;

import java.io.File;

import com.bumptech.glide.load.engine.Resource;

public final class MultiTypeHolder implements Resource {
    /**
     * 0 means byte array, 1 file, 2 bitmap; only the constructors set it.
     */
    public final int type;
    public final Object data;

    public MultiTypeHolder(Bitmap bitmap) {
        this.type = 2;
        this.data = bitmap;
    }

    private final void dispose() {
    }

    private final void recycleData() {
    }

    private final void releaseBuffers() {
    }

    @Override
    public final Object get() {
        switch (this.type) {
            case 0:
                return (byte[]) this.data;
            case 1:
                return (File) this.data;
            // Any type other than 0 or 1 is treated as a bitmap.
            default:
                return (Bitmap) this.data;
        }
    }

    @Override
    public final Class getResourceClass() {
        switch (this.type) {
            case 0:
                return byte[].class;
            case 1:
                // Uses the runtime class of the stored file, so a File subclass reports its own
                // class.
                return ((File) this.data).getClass();
            default:
                return Bitmap.class;
        }
    }

    @Override
    public final int getSize() {
        // Byte arrays report their length and files a fixed 1, whatever the file length; bitmaps
        // use Util.getBitmapByteSize.
        switch (this.type) {
            case 0:
                return ((byte[]) this.data).length;
            case 1:
                return 1;
            default:
                return Util.getBitmapByteSize((Bitmap) this.data);
        }
    }

    @Override
    public final void recycle() {
        // Every branch returns at once, so the holder frees nothing on recycle, not even a bitmap.
        switch (this.type) {
            case 0:
                return;
            case 1:
                return;
            default:
                return;
        }
    }

    public MultiTypeHolder(byte[] bytes) {
        this.type = 0;
        Preconditions.checkNotNull(bytes, "Argument must not be null");
        this.data = bytes;
    }

    public MultiTypeHolder(File file) {
        this.type = 1;
        Preconditions.checkNotNull(file, "Argument must not be null");
        this.data = file;
    }
}
