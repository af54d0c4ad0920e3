package svga.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.proto.MovieEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The tree's SVGA parser: the player's parser (SVGAParser does the decode) handing out the tree's
 * richer movie, SvgaMovie (an SVGAVideoEntity with its images and sounds), to a ViewListener on
 * the main thread. Its callers name the one decode three ways: decodeFromInputStream, play and
 * decodeFromStream. Decoded movies are cached under the engine context's cache dir by key.
 */
public final class SvgaEngine extends SVGAParser {
    public static final SvgaEngine INSTANCE = new SvgaEngine();
    /** The same engine, under the name the gift cover loader uses. */
    public static final SvgaEngine shared = INSTANCE;
    /** Counts the movies handed to a listener. */
    public static final AtomicInteger counter = new AtomicInteger();

    private static final ExecutorService worker = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Context context;

    private SvgaEngine() {
        super(null);
    }

    /**
     * Decodes the movie on a worker; the listener hears onParsed or onError on the main thread.
     * The stream is closed afterwards when closeStream is set. playCallback is kept for the
     * callers' form: nothing plays here.
     */
    public void decodeFromInputStream(InputStream stream, String cacheKey, ViewListener listener,
                                      boolean closeStream, Object playCallback, String alias) {
        worker.execute(() -> {
            SvgaMovie movie = null;
            try {
                MovieEntity entity = SVGAParser.readMovie(stream);
                movie = new SvgaMovie(entity, cacheDir(cacheKey), 0, 0);
            } catch (Exception | OutOfMemoryError e) {
                Log.w("SvgaEngine", "decode failed: " + alias, e);
            } finally {
                if (closeStream) {
                    try {
                        stream.close();
                    } catch (Exception ignored) {
                    }
                }
            }
            if (movie != null) {
                startPlayback(movie, listener, 1);
            } else {
                invokeErrorCallback(null, listener, alias);
            }
        });
    }

    public void play(InputStream stream, String cacheKey, ViewListener listener, boolean closeStream,
                     Object playCallback, String alias) {
        decodeFromInputStream(stream, cacheKey, listener, closeStream, playCallback, alias);
    }

    public void decodeFromStream(InputStream stream, String cacheKey, ViewListener listener, boolean closeStream,
                                 Object playCallback, String alias) {
        decodeFromInputStream(stream, cacheKey, listener, closeStream, playCallback, alias);
    }

    /** Decodes the movie cached under cacheKey; a missing file is an error. */
    public static void decodeFromCacheKey(SvgaEngine engine, String cacheKey, ViewListener listener, String alias) {
        try {
            File file = new File(engine.cacheDir(cacheKey), "movie.binary");
            engine.decodeFromInputStream(new FileInputStream(file), cacheKey, listener, true, null, alias);
        } catch (Exception e) {
            invokeErrorCallback(e, listener, alias);
        }
    }

    /** Logs the failure and tells the listener on the main thread. */
    public static void invokeErrorCallback(Exception e, ViewListener listener, String alias) {
        Log.w("SvgaEngine", "================ svga file: " + alias + " parse error ================", e);
        if (listener != null) {
            mainHandler.post(listener::onError);
        }
    }

    /** Hands a decoded movie to the listener on the main thread. */
    public static void startPlayback(SvgaMovie movie, ViewListener listener, int playCount) {
        counter.incrementAndGet();
        if (listener != null) {
            mainHandler.post(() -> listener.onParsed(movie));
        }
    }

    private File cacheDir(String cacheKey) {
        Context app = context;
        if (app == null || cacheKey == null) {
            return null;
        }
        return new File(app.getCacheDir(), "svga/" + cacheKey);
    }
}
