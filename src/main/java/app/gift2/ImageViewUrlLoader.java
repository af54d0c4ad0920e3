/*
 * Kotlin two-argument function that takes an ImageView and a source string. It normalizes the
 * string with OssUrlUtils and queues a Coil request that loads the image into that view.
 */
package app.gift2;

import android.widget.ImageView;

import app.media.OssUrlUtils;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import coil.Coil;
import coil.request.ImageRequest.Builder;
import coil.ImageLoader;

/** Loads the image at the given source into an {@link ImageView}. */
public final class ImageViewUrlLoader extends Lambda implements Function2 {
    /**
     * Single shared instance; the 2 is the Kotlin lambda arity and matches invoke's two arguments.
     */
    public static final ImageViewUrlLoader INSTANCE = new ImageViewUrlLoader(2);

    @Override
    public final Object invoke(Object o1, Object o2) {
        ImageView view = (ImageView) o1;
        String source = (String) o2;
        String url = OssUrlUtils.normalizeUrl(source);
        ImageLoader loader = Coil.imageLoader(view.getContext());
        Builder request = new Builder(view.getContext());
        request.data(url);
        // enqueue runs the request asynchronously with the view as its target, so invoke returns
        // Unit before the image has loaded.
        loader.enqueue(request.target(view).build());
        return Unit.INSTANCE;
    }

    public ImageViewUrlLoader(int arity) {
        super(arity);
    }
}
