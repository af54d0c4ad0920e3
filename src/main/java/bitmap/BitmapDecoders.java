/*
 * Each decoder reads the image twice: a bounds-only pass fills outWidth and outHeight without
 * allocating pixels, sampleSize picks a power-of-two divisor from them, and a second pass decodes
 * at that sample.
 */
package bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes an SVGA movie's images (svga.player.SvgaMovie), from bytes or from a file, scaled down
 * by a power of two toward the requested size (0 by 0: the image's own size). Null when the data
 * is no image.
 */
public final class BitmapDecoders {
    public static final ByteArrayDecoder byteArrayDecoder = new ByteArrayDecoder();
    public static final FileDecoder fileDecoder = new FileDecoder();

    private BitmapDecoders() {}

    public static final class ByteArrayDecoder {
        public Bitmap decode(byte[] data, int width, int height) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            options.inSampleSize = sampleSize(options, width, height);
            // Clearing the flag is required, or the second pass would again return bounds only and
            // a null bitmap.
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }
    }

    public static final class FileDecoder {
        public Bitmap decode(String path, int width, int height) {
            // Unlike the byte decoder, a null or empty path returns null before any decode is
            // tried.
            if (path == null || path.length() == 0) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            options.inSampleSize = sampleSize(options, width, height);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeFile(path, options);
        }
    }

    /**
     * Doubles sample while one more halving still leaves both sides at least the requested size; a
     * 1000x800 image asked for 200x200 goes 500x400 (2), 250x200 (4), then 125x100 fails, giving
     * 4.
     */
    static int sampleSize(BitmapFactory.Options bounds, int width, int height) {
        int sample = 1;
        if (width <= 0 || height <= 0) {
            return sample;
        }
        while (bounds.outWidth / (sample * 2) >= width && bounds.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        return sample;
    }
}
