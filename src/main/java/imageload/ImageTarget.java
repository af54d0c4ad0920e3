package imageload;

import android.graphics.drawable.Drawable;

/** Where an image load delivers: the placeholder when it starts, then the image or the error drawable. */
public interface ImageTarget {
    void onImageStart(Drawable placeholder);

    void onImageError(Drawable error);

    void onImageReady(Drawable drawable);
}
