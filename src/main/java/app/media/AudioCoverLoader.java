/*
 * Routes each cover string to one of two paths. Strings that look like video first check a
 * per-string bitmap cache, then fall back to a two-thread background pool. Everything else becomes
 * a request on the shared image loader. The string is tested in a fixed order: video markers,
 * content URI, file URI, an existing file on disk, and finally the raw string. The ImageEngine
 * overrides all forward to loadCover. The cache, handler and pool are static, so every view and
 * picker screen shares them.
 */
package app.media;


import com.brinobex.voice.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;


import kotlin.jvm.internal.Intrinsics;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.dispatch.NamedThreadFactory;
import app.util5.StringUtils;
import app.util5.StringUtils2;
import app.gift.effect.SwitchRunnable;

import image.loader.ImageLoaderProvider;
import coil.ImageLoader;

import image.lifecycle.ImageRequestBuilder;

import com.luck.picture.lib.engine.ImageEngine;

/**
 * Puts a cover into an ImageView from a video, a content or file URI, a local path, or any other
 * string. It is also the media picker's image engine (SelectorConfig.imageEngine): every picker
 * image goes through loadCover.
 */
public final class AudioCoverLoader implements ImageEngine {
    /**
     * Holds frames keyed by the exact cover string, not its lowercased form. A hit is used only
     * while the bitmap has not been recycled.
     */
    public static final ConcurrentHashMap<String, Bitmap> bitmapCache = new ConcurrentHashMap<>();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Fixed pool of two threads: at most two frame jobs run at once, and the rest wait in the
     * pool's queue.
     */
    public static final ExecutorService executor = Executors.newFixedThreadPool(2, new NamedThreadFactory(1));

    /**
     * Single instance handed to the picker as its image engine; the class keeps no per-instance
     * state.
     */
    public static final AudioCoverLoader INSTANCE = new AudioCoverLoader();

    public static void loadCover(Context context, ImageView imageView, String coverUrlOrPath) {
        // Blank input returns before touching the view, so the view keeps whatever image and tag
        // it already had.
        if (StringUtils2.isBlank(coverUrlOrPath)) return;
        // The tag is set before any branch, so the view records the latest string it was asked to
        // show even if an earlier load finishes later.
        imageView.setTag(R.id.cover, coverUrlOrPath);
        // Locale.ROOT keeps the suffix and marker tests the same on every device locale.
        String lowercase = coverUrlOrPath.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowercase, "toLowerCase(...)");
        if (StringUtils2.endsWith(lowercase, ".mp4", false) || StringUtils2.endsWith(lowercase, ".mov", false) || StringUtils2.endsWith(lowercase, ".3gp", false) || StringUtils2.endsWith(lowercase, ".mkv", false) || StringUtils2.endsWith(lowercase, ".webm", false) || StringUtils.contains(lowercase, "/video/", false) || StringUtils.contains(lowercase, "videomedia", false) || StringUtils.contains(lowercase, "type=video", false)) {
            // Videos show a placeholder until a frame is extracted in the background.
            imageView.setImageResource(R.drawable.bg_cover_round);
            // The lookup uses the original string, so "A.MP4" and "a.mp4" are separate entries.
            Bitmap bitmap = bitmapCache.get(coverUrlOrPath);
            if (bitmap != null && !bitmap.isRecycled()) {
                imageView.setImageBitmap(bitmap);
                return;
            } else {
                // On a cache miss the frame work is queued on the pool with the application
                // context, so the queued task holds no Activity.
                executor.execute(new SwitchRunnable(context.getApplicationContext(), coverUrlOrPath, imageView, 1));
                return;
            }
        }
        Object data = null;
        // Non-video strings are tried as a content URI, then a file URI, then a path to an
        // existing regular file. Each branch builds the same request, with a crossfade and the
        // round cover as both placeholder and error image.
        if (StringUtils2.startsWith(coverUrlOrPath, "content://", true)) {
            data = Uri.parse(coverUrlOrPath);
            ImageLoader loader = ImageLoaderProvider.imageLoader(imageView.getContext());
            ImageRequestBuilder requestBuilder = new ImageRequestBuilder(imageView.getContext());
            requestBuilder.data = data;
            requestBuilder.target(imageView);
            requestBuilder.crossfade(true);
            requestBuilder.placeholder(R.drawable.bg_cover_round);
            requestBuilder.error(R.drawable.bg_cover_round);
            loader.enqueue(requestBuilder.build());
        } else if (StringUtils2.startsWith(coverUrlOrPath, "file://", true)) {
            data = Uri.parse(coverUrlOrPath);
            ImageLoader loader = ImageLoaderProvider.imageLoader(imageView.getContext());
            ImageRequestBuilder requestBuilder = new ImageRequestBuilder(imageView.getContext());
            requestBuilder.data = data;
            requestBuilder.target(imageView);
            requestBuilder.crossfade(true);
            requestBuilder.placeholder(R.drawable.bg_cover_round);
            requestBuilder.error(R.drawable.bg_cover_round);
            loader.enqueue(requestBuilder.build());
        } else if (new File(coverUrlOrPath).isFile()) {
            data = new File(coverUrlOrPath);
            ImageLoader loader = ImageLoaderProvider.imageLoader(imageView.getContext());
            ImageRequestBuilder requestBuilder = new ImageRequestBuilder(imageView.getContext());
            requestBuilder.data = data;
            requestBuilder.target(imageView);
            requestBuilder.crossfade(true);
            requestBuilder.placeholder(R.drawable.bg_cover_round);
            requestBuilder.error(R.drawable.bg_cover_round);
            loader.enqueue(requestBuilder.build());
        } else {
            // Anything left, such as a web URL, is passed as the request data unchanged.
            ImageLoader loader = ImageLoaderProvider.imageLoader(imageView.getContext());
            ImageRequestBuilder requestBuilder = new ImageRequestBuilder(imageView.getContext());
            requestBuilder.data = coverUrlOrPath;
            requestBuilder.target(imageView);
            requestBuilder.crossfade(true);
            requestBuilder.placeholder(R.drawable.bg_cover_round);
            requestBuilder.error(R.drawable.bg_cover_round);
            loader.enqueue(requestBuilder.build());
        }
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        loadCover(context, imageView, url);
    }

    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        // maxWidth and maxHeight are not passed on, so this issues the same request as the
        // three-argument form.
        loadCover(context, imageView, url);
    }

    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        loadCover(context, imageView, url);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        loadCover(context, imageView, url);
    }

    /** The image loader has no pause: requests keep running while the grid scrolls. */
    @Override
    public void pauseRequests(Context context) {
    }

    /**
     * Nothing to resume, since pauseRequests pauses nothing.
     */
    @Override
    public void resumeRequests(Context context) {
    }
}
