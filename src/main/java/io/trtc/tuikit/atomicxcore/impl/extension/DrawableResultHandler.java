/*
 * Handles the result of a cache lookup for one key and target. A found drawable is applied to the
 * target only if the target's tag still matches, and the existing disk path is reported. On a
 * miss, the optional placeholder is shown and a download starts through the shared ImageDownloader
 * with a 15000 ms timeout. A LoadResultHandler receives the download result.
 */
package io.trtc.tuikit.atomicxcore.impl.extension;

import android.graphics.drawable.Drawable;

import java.io.File;
import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class DrawableResultHandler extends Lambda implements Function1 {
    public final ImageLoader loader;
    public final WeakReference reference;
    public final String key;
    public final ImageCache cache;
    public final Function1 completion;
    public final Drawable placeholder;

    public DrawableResultHandler(ImageLoader loader, WeakReference weakRef, String key, ImageCache cache, Function1 completion, Drawable placeholder) {
        super(1);
        this.loader = loader;
        this.reference = weakRef;
        this.key = key;
        this.cache = cache;
        this.completion = completion;
        this.placeholder = placeholder;
    }

    @Override
    public final Object invoke(Object drawable) {
        Drawable d = (Drawable) drawable;
        // Null means the lookup found nothing usable. loadFromDisk delivers null for a missing,
        // empty, unreadable or undecodable file.
        if (d != null) {
            ImageLoader.applyDrawableIfTagMatches(loader, reference, key, d);
            // A memory hit whose disk file has since been trimmed reports no path.
            String path = new File(cache.diskDir, ImageCache.md5Hex(key) + ".axcache").getAbsolutePath();
            if (new File(path).exists()) {
                Function1 cb = completion;
                if (cb != null) {
                    cb.invoke(path);
                }
            }
        } else {
            // A miss shows the placeholder, when one is given, before the download starts, so the
            // target holds it while the download runs.
            Drawable p = placeholder;
            if (p != null) {
                ImageLoader.applyDrawableIfTagMatches(loader, reference, key, p);
            }
            ((ImageDownloader) ImageDownloader.lazyInstance.getValue()).download(key, 15000L, 2, new LoadResultHandler(cache, key, loader, completion, reference));
        }
        return Unit.INSTANCE;
    }
}
