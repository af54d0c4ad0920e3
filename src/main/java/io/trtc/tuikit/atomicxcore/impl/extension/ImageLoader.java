/*
 * Starts loading an image into an ImageView through the shared ImageCache and applies the result
 * only if the view still wants that URL. load tags the view with the URL, creates the cache on
 * first use and hands a DrawableResultHandler to the cache. applyDrawableIfTagMatches then sets a
 * drawable only when the view is still alive and its tag still equals the requested URL.
 */
package io.trtc.tuikit.atomicxcore.impl.extension;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import io.trtc.tuikit.atomicxcore.api.view.ViewHandleFactory;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;

import java.lang.ref.WeakReference;
import java.util.Objects;
import kotlin.jvm.functions.Function1;
import kotlin.LazyKt;
import kotlin.Lazy;

public final class ImageLoader {
    public static final Lazy lazyCache = LazyKt.lazy(ProviderFactory.INSTANCE);
    public final RtcLogger logger;

    public ImageLoader() {
        logger = ViewHandleFactory.createHandle("ImageLoader", "file", "AtomicXCore-Call", "ImageLoader");
        new Handler(Looper.getMainLooper());
    }

    public static final void applyDrawableIfTagMatches(final ImageLoader loader, final WeakReference viewWeak, final String urlString, final Drawable drawable) {
        final ImageView imageView = (ImageView)viewWeak.get();
        if (imageView != null) {
            // Results for a URL the view no longer carries are dropped here, because each load
            // call replaces the tag first.
            final Object objTag = imageView.getTag(900428998);
            if (Objects.equals(objTag instanceof String ? ((String)objTag) : null, urlString)) {
                imageView.setImageDrawable(drawable);
            }
            return;
        }
    }

    public static void load(final ImageLoader loader, final String urlString, final ImageView imageView, Drawable drawable, Function1 callback, final int mask) {
        // When bit 0x4 of mask is set the passed drawable is ignored; bit 0x8 does the same for
        // the callback.
        if ((mask & 0x4) != 0x0) {
            drawable = null;
        }
        if ((mask & 0x8) != 0x0) {
            callback = null;
        }
        // The tag is written before any early return, so even an empty URL overrides a load still
        // running for an older URL.
        imageView.setTag(900428998, urlString);
        if (urlString.length() == 0) {
            if (drawable != null) {
                imageView.setImageDrawable(drawable);
            }
        } else {
            // A weak reference lets the view be garbage-collected while the load is pending.
            final WeakReference viewWeak = new WeakReference<>(imageView);
            final ExtensionPlaceholder lock = ImageCache.companion;
            final Context context = imageView.getContext();
            // Double-checked creation of the shared cache
            ImageCache cache = ImageCache.instance;
            if (cache == null) {
                synchronized (lock) {
                    cache = ImageCache.instance;
                    if (cache == null) {
                        // The cache keeps the application context, not the view's own context.
                        final Context applicationContext = context.getApplicationContext();
                        cache = new ImageCache(applicationContext);
                        ImageCache.instance = cache;
                    }
                }
            }
            cache.loadImage(urlString, new DrawableResultHandler(loader, viewWeak, urlString, cache, callback, drawable));
        }
    }
}
