/*
 * Receives the download outcome for one key. On Success, the bytes go to ImageCache.cacheData with
 * a CacheFileCallback, which then reloads the image into the target and reports the disk path. On
 * Failure, only a log line at level 0 with the error message is written, and the completion is
 * never called.
 */
package io.trtc.tuikit.atomicxcore.impl.extension;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;
import kotlin.Unit;

public final class LoadResultHandler extends Lambda implements Function1 {
    public final ImageCache cache;
    public final String key;
    public final ImageLoader loader;
    public final Function1 completion;
    public final WeakReference reference;

    public LoadResultHandler(ImageCache cache, String key, ImageLoader loader, Function1 completion, WeakReference weakRef) {
        super(1);
        this.cache = cache;
        this.key = key;
        this.loader = loader;
        this.completion = completion;
        this.reference = weakRef;
    }

    @Override
    public final Object invoke(Object p1) {
        // A null result fails the parameter check. A result that is neither Success nor Failure is
        // ignored.
        Result result = (Result) p1;
        Intrinsics.checkNotNullParameter(result, "result");
        if (result instanceof Success) {
            cache.cacheData(((Success) result).data, key, new CacheFileCallback(cache, key, completion, loader, reference));
        } else if (result instanceof Failure) {
            RtcLogger rtcLogger = loader.logger;
            String str = "load failed for " + key + ": " + ((Failure) result).error.getMessage();
            Intrinsics.checkNotNullParameter(str, "message");
            rtcLogger.sendLog(0, str);
        }
        return Unit.INSTANCE;
    }
}
