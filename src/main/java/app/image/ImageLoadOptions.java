package app.image;

/** How MediaUtils loads one image: the placeholder shown meanwhile (0 for none) and a blur radius. */
public final class ImageLoadOptions {
    public int placeholderResId;
    public float blurRadius;

    public ImageLoadOptions() {
    }

    public ImageLoadOptions(ImageLoadOptions other) {
        this.placeholderResId = other.placeholderResId;
        this.blurRadius = other.blurRadius;
    }
}
