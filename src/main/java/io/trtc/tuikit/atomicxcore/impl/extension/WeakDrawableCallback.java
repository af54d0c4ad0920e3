/*
 * A completion that applies a loaded drawable through applyDrawableIfTagMatches. The target is
 * held only weakly, and the key is passed along for the tag check.
 */
package io.trtc.tuikit.atomicxcore.impl.extension;

import android.graphics.drawable.Drawable;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class WeakDrawableCallback extends Lambda implements Function1 {
    public final ImageLoader loader;
    public final WeakReference reference;
    public final String key;

    public WeakDrawableCallback(ImageLoader loader, WeakReference weakRef, String key) {
        super(1);
        this.loader = loader;
        this.reference = weakRef;
        this.key = key;
    }

    @Override
    public final Object invoke(Object it) {
        Drawable drawable = (Drawable) it;
        // A null result leaves the target unchanged, so whatever it showed before stays.
        if (drawable != null) {
            ImageLoader.applyDrawableIfTagMatches(loader, reference, key, drawable);
        }
        return Unit.INSTANCE;
    }
}
