/*
 * Builds the blurred, tinted backgrounds for call participant views and applies a fixed tint color
 * as the fallback whenever no image can be produced. An image comes from a local file path or a
 * Drawable and is turned into a Bitmap. It is then shrunk to 384x384 and blurred by two box-blur
 * passes, first across each row and then down each column. Any failure along the way ends in the
 * same tint-only result, so callers never see an exception from the image work.
 */
package io.trtc.tuikit.atomicxcore.impl.view.call;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class AvatarImageHelper {
    /**
     * Accepts only absolute local paths. A path that does not start with "/", such as an http URL,
     * is not loaded and the view just gets the tint.
     */
    public static void setAvatarPath(ImageView imageView, String avatarPath) {
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        Intrinsics.checkNotNullParameter(avatarPath, "avatarPath");

        try {
            if (!StringsKt.startsWith(avatarPath, "/", false)) {
                imageView.setColorFilter(0x8022262E);
            } else {
                // Local file path
                File file = new File(avatarPath);
                Bitmap bitmap = null;
                // A missing path, a directory, or a file BitmapFactory cannot decode all leave
                // bitmap null and fall through to the tint-only branch.
                if (file.exists() && file.isFile()) {
                    bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                }

                if (bitmap != null) {
                    bitmap = blurBitmap(bitmap, 25);
                    imageView.setImageBitmap(bitmap);
                    // OVERLAY mode blends the tint into the blurred picture, while the
                    // single-argument setColorFilter in the fallback branches uses the default
                    // mode to paint the tint over whatever is shown.
                    imageView.setColorFilter(0x8022262E, PorterDuff.Mode.OVERLAY);
                } else {
                    imageView.setColorFilter(0x8022262E);
                }
            }
        } catch (Exception ignored) {
            // Decode or blur failures, for example an unreadable file, end here with the same
            // tint-only look as a missing file.
            imageView.setColorFilter(0x8022262E);
        }
    }

    /**
     * Same flow as setAvatarPath but starting from a Drawable. A null drawable or a failed
     * conversion gives the tint only.
     */
    public static void setAvatarDrawable(ImageView imageView, Drawable drawable) {
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        if (drawable == null) {
            imageView.setColorFilter(0x8022262E);
            return;
        }
        try {
            Bitmap bitmap = drawableToBitmap(drawable);
            if (bitmap != null) {
                bitmap = blurBitmap(bitmap, 25);
                imageView.setImageBitmap(bitmap);
                imageView.setColorFilter(0x8022262E, PorterDuff.Mode.OVERLAY);
            } else {
                imageView.setColorFilter(0x8022262E);
            }
        } catch (Exception ignored) {
            imageView.setColorFilter(0x8022262E);
        }
    }

    /**
     * A BitmapDrawable is returned as its own bitmap with no new drawing. Any other drawable is
     * rendered onto a new ARGB_8888 canvas, and null comes back if that allocation or drawing
     * throws.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        int width = drawable.getIntrinsicWidth();
        // Drawables with no intrinsic size report a non-positive value, so 128 is used instead.
        // For example, a size of -1 by -1 becomes a 128x128 bitmap.
        if (width <= 0) {
            width = 128;
        }

        int height = drawable.getIntrinsicHeight();
        if (height <= 0) {
            height = 128;
        }

        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
            Canvas canvas = new Canvas(bitmap);
            // Bounds must be set to the canvas size before draw, or the drawable would paint into
            // its old bounds and could leave the bitmap blank.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (Throwable t) {
            // Throwable is caught rather than Exception, so allocation errors also turn into null,
            // which callers treat as "use the tint".
            return null;
        }
    }

    public static Bitmap blurBitmap(Bitmap bitmap, int radius) {
        // Every input is stretched to 384x384 whatever its aspect ratio. This fixes the blur cost
        // at 147456 pixels per pass.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 384, 384, true);
        Intrinsics.checkNotNullExpressionValue(scaledBitmap, "createScaledBitmap(...)");

        // The radius is clamped to 1..16, so the 25 that both callers pass becomes 16 and each
        // pass averages a 33-pixel window.
        int actualRadius = RangesKt.coerceIn(radius, 1, 16);
        if (actualRadius > 0) {
            int width = scaledBitmap.getWidth();
            int height = scaledBitmap.getHeight();
            Bitmap source = scaledBitmap;
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Intrinsics.checkNotNullExpressionValue(result, "createBitmap(...)");

            int[] pixels = new int[width * height];
            source.getPixels(pixels, 0, width, 0, 0, width, height);
            // The horizontal pass reads from this untouched copy and writes into pixels, so
            // already-blurred neighbours never feed back into the same row.
            int[] sourcePixels = pixels.clone();

            // Horizontal box blur, written back into the pixel array
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int rSum = 0;
                    int gSum = 0;
                    int bSum = 0;
                    int count = 0;

                    for (int kx = -actualRadius; kx <= actualRadius; kx++) {
                        // Out-of-range neighbours are clamped to the edge pixel. At x = 0 with
                        // radius 16, the 16 left offsets all read column 0, so the edge pixel
                        // counts 17 times out of 33.
                        int px = RangesKt.coerceIn(x + kx, 0, width - 1);
                        int pixel = sourcePixels[y * width + px];
                        rSum += (pixel >> 16) & 0xFF;
                        gSum += (pixel >> 8) & 0xFF;
                        bSum += pixel & 0xFF;
                        count++;
                    }

                    if (count > 0) {
                        // count is always 2*radius+1, which is 33 for radius 16. Each channel is
                        // an integer mean, so sums of 0..8415 become 0..255 again.
                        rSum /= count;
                        gSum /= count;
                        bSum /= count;
                        // Alpha is forced to 0xFF, so any transparency in the source becomes
                        // opaque in the result.
                        int newPixel = 0xFF000000 | (rSum << 16) | (gSum << 8) | bSum;
                        pixels[y * width + x] = newPixel;
                    }
                }
            }

            // Vertical box blur into the result bitmap
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    int rSum = 0;
                    int gSum = 0;
                    int bSum = 0;
                    int count = 0;

                    for (int ky = -actualRadius; ky <= actualRadius; ky++) {
                        int py = RangesKt.coerceIn(y + ky, 0, height - 1);
                        // The vertical pass reads the row-blurred pixels and writes into the
                        // separate result bitmap, so the two passes together give a
                        // two-dimensional box blur.
                        int pixel = pixels[py * width + x];
                        rSum += (pixel >> 16) & 0xFF;
                        gSum += (pixel >> 8) & 0xFF;
                        bSum += pixel & 0xFF;
                        count++;
                    }

                    if (count > 0) {
                        rSum /= count;
                        gSum /= count;
                        bSum /= count;
                        int newPixel = 0xFF000000 | (rSum << 16) | (gSum << 8) | bSum;
                        result.setPixel(x, y, newPixel);
                    }
                }
            }

            return result;
        }

        return scaledBitmap;
    }
}
