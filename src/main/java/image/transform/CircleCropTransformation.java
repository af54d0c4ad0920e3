package image.transform;

import android.graphics.Bitmap;

import coil.size.Size;
import kotlin.coroutines.Continuation;

/**
 * Crops the image to a circle, through Coil's own circle crop.
 */
public final class CircleCropTransformation implements ImageTransformation {
    private final coil.transform.CircleCropTransformation crop = new coil.transform.CircleCropTransformation();

    @Override
    public String getCacheKey() {
        return crop.getCacheKey();
    }

    @Override
    public Object transform(Bitmap input, Size size, Continuation<? super Bitmap> continuation) {
        return crop.transform(input, size, continuation);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CircleCropTransformation;
    }

    @Override
    public int hashCode() {
        return CircleCropTransformation.class.hashCode();
    }
}
