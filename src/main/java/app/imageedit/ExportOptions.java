/*
 * Mutable export settings: compression format, quality, name, output path and URI, source URI,
 * width and height.
 */
package app.imageedit;

import android.graphics.Bitmap;
import android.net.Uri;

public final class ExportOptions {

    public Bitmap.CompressFormat format;

    public String name;

    public Uri outputUri;

    public String path;
    public int quality;

    public Uri sourceUri;
    public int width;
    public int height;
}
