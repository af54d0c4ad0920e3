/*
 * Keeps one lazily built Coil ImageLoader and routes image work through it. buildRequest sets the
 * fixed size and scaling of a request, loadInto adds an ImageView target and a listener before
 * enqueueing, toResizedUrl and unwrapRawUrl prepare storage URLs, and prefetchAll hands a URL list
 * to PrefetchAllCoroutine. The loader is created on first use by getRequestManager under a lock
 * and reused by later calls.
 */
package app.home;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;


import app.game.room.TreasureRoomOverlay;
import app.image.decode.BranchingInvoker;
import app.image.decode.ContextSupplier;
import app.media.OssUrlUtils;
import app.ui.FetchResultFactory;
import app.ui.dispatch.DispatchLambda;
import kotlin.text.Regex;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import coil.request.ImageRequest;
import image.lifecycle.ImageRequestBuilder;
import coil.ImageLoader;
import coil.size.Precision;
import coil.size.Scale;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.LazyKt;

public final class ImageLoaderHelper {

    /**
     * Volatile so a loader published inside the synchronized block is seen fully built by threads
     * that read it without the lock.
     */
    public static volatile ImageLoader requestManager;
    public static final ImageLoaderHelper INSTANCE = new ImageLoaderHelper();
    public static final ConcurrentHashMap.KeySetView<String, Boolean> pendingUrls = ConcurrentHashMap.newKeySet();

    /**
     * Builds a loader on the application context with memory and disk caches from ContextSupplier
     * and the OkHttp client from HttpClientFactory.
     */
    public static ImageLoader createRequestManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        coil.ImageLoader.Builder builder = new coil.ImageLoader.Builder(applicationContext);
        builder.memoryCache(new ContextSupplier(context, 2));
        builder.diskCache(new ContextSupplier(context, 3));
        // Cache headers are not respected; the loader's other options keep their defaults.
        builder.respectCacheHeaders(false);
        builder.okHttpClient(HttpClientFactory.clientFactory);
        return builder.build();
    }

    /**
     * Double-checked locking: the unlocked read serves the common case, and the second read inside
     * the lock stops two racing callers from each building a loader; only the first caller's
     * context is used to build it.
     */
    public final ImageLoader getRequestManager(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        ImageLoader imageLoader = requestManager;
        if (imageLoader == null) {
            synchronized (this) {
                imageLoader = requestManager;
                if (imageLoader == null) {
                    imageLoader = createRequestManager(context);
                    requestManager = imageLoader;
                }
            }
        }
        return imageLoader;
    }

    /**
     * Loads the URL in str into imageView asynchronously: the request comes from buildRequest,
     * TreasureRoomOverlay receives the registry, the flag z, the cache key and the watchdog as its
     * listener, and the call returns as soon as the request is enqueued.
     */
    public static final void loadInto(ImageView imageView, BranchingInvoker cellStateRegistry,
            String cacheKey,
            DispatchLambda slowDecodeWatchdog, String str, boolean z) {
        ImageLoaderHelper imageLoaderHelper = INSTANCE;
        Context context = imageView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        ImageRequestBuilder imageRequestBuilderBuildRequest = buildRequest(context, str);
        imageRequestBuilderBuildRequest.target(imageView);
        imageRequestBuilderBuildRequest.listener = new TreasureRoomOverlay(
                cellStateRegistry, z, cacheKey, slowDecodeWatchdog, imageView,
                cellStateRegistry, cacheKey, slowDecodeWatchdog);
        ImageRequest imageRequest = imageRequestBuilderBuildRequest.build();
        Context context2 = imageView.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        imageLoaderHelper.getRequestManager(context2).enqueue(imageRequest);
    }

    // Asks the storage service for a resized WebP copy when the URL carries no query of its own.
    public static String toResizedUrl(String rawUrl) {
        // The URL is normalised first, so the checks below see the unwrapped form.
        String strUnwrapRawUrl = unwrapRawUrl(rawUrl);
        Uri uri = Uri.parse(strUnwrapRawUrl);
        return (Intrinsics.areEqual(uri.getScheme(), "https") &&
                Intrinsics.areEqual(uri.getHost(), "images.example")
                && uri.getEncodedQuery() == null && uri.getFragment() == null
                && uri.getUserInfo() == null && uri.getPort() == -1)
                ? strUnwrapRawUrl.concat(
                "?x-oss-process=image/resize,w_1200,limit_1/quality,q_90/format,webp")
                : strUnwrapRawUrl;
    }

    /**
     * coroutineScope waits for every coroutine the body launches, so the caller resumes only after
     * all chunk loaders finish; a suspended result passes the marker through, otherwise Unit is
     * returned.
     */
    public static Object prefetchAll(Context context,
                                     ArrayList<String> arrayList, SuspendLambda continuation) {
        Object objCoroutineScope = CoroutineScopeKt.coroutineScope(
                new PrefetchAllCoroutine(arrayList, context, null), continuation);
        return objCoroutineScope == CoroutineSingletons.COROUTINE_SUSPENDED ? objCoroutineScope
                : Unit.INSTANCE;
    }

    /**
     * Targets 1200 by 600 with FIT scaling and exact precision, and turns hardware bitmaps off;
     * only url is null-checked.
     */
    public static ImageRequestBuilder buildRequest(Context context, String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        ImageRequestBuilder imageRequestBuilder = new ImageRequestBuilder(context);
        imageRequestBuilder.data = url;
        imageRequestBuilder.size(1200, 600);
        imageRequestBuilder.precisionMode = Scale.FIT;
        imageRequestBuilder.precisionLevel = Precision.EXACT;
        imageRequestBuilder.allowHardware(false);
        imageRequestBuilder.resultFactory = new FetchResultFactory(1);
        return imageRequestBuilder;
    }

    public static String unwrapRawUrl(String raw) {
        Intrinsics.checkNotNullParameter(raw, "raw");
        // Reading the field makes sure the URL helpers are initialised.
        Regex charset = OssUrlUtils.HTTP_PATTERN;
        // When normalizeUrl returns null the raw string is used as is, so a non-null input yields
        // a non-null result.
        String strNormalizeUrl = OssUrlUtils.normalizeUrl(raw);
        return strNormalizeUrl == null ? raw : strNormalizeUrl;
    }
}
