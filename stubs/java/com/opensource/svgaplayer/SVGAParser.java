// Stand-in for the SVGA animation player (a renderer, not rebuilt here: it draws nothing). SVGAParser: reads a movie
// from a URL (zlib-packed protobuf, or the older zip holding movie.binary) into an SVGAVideoEntity and hands it to a
// ParseCompletion on the main thread. Only the movie's version, parameters, images and sounds are read: nothing draws
// the sprites.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.opensource.svgaplayer.proto.AudioEntity;
import com.opensource.svgaplayer.proto.MovieEntity;
import com.opensource.svgaplayer.proto.MovieParams;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.InflaterInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okio.Buffer;
import okio.ByteString;

public class SVGAParser {
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private static final SVGAParser shared = new SVGAParser(null);
    private static final ExecutorService worker = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final ProtoAdapter<Map<String, ByteString>> IMAGES =
            ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.BYTES);
    private volatile Context context;

    public SVGAParser(Context context) {
        this.context = context != null ? context.getApplicationContext() : null;
    }

    public static SVGAParser shareParser() {
        return shared;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Reads the movie from the app's assets (the given path under assets/); needs a context. */
    public void decodeFromAssets(String name, ParseCompletion callback) {
        Context app = context;
        decode(() -> app.getAssets().open(name), callback);
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        decode(url::openStream, callback);
    }

    /**
     * Reads the movie from the stream on a worker. The stream is closed afterwards only when
     * closeInputStream is set; playCallback and alias are kept for the callers' form (nothing
     * plays here).
     */
    public void decodeFromInputStream(InputStream in, String cacheKey, ParseCompletion callback,
                                      boolean closeInputStream, Object playCallback, String alias) {
        decode(() -> closeInputStream ? in : new java.io.FilterInputStream(in) {
            @Override
            public void close() {
            }
        }, callback);
    }

    private interface Source {
        InputStream open() throws IOException;
    }

    private void decode(Source source, ParseCompletion callback) {
        worker.execute(() -> {
            SVGAVideoEntity entity = null;
            try (InputStream in = source.open()) {
                Context app = context;
                entity = new SVGAVideoEntity(readMovie(readAll(in)), app != null ? app.getCacheDir() : null);
            } catch (Exception | OutOfMemoryError e) {
                entity = null;
            }
            SVGAVideoEntity result = entity;
            mainHandler.post(() -> {
                if (callback == null) {
                    return;
                }
                if (result != null) {
                    callback.onComplete(result);
                } else {
                    callback.onError();
                }
            });
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) != -1; ) {
            out.write(chunk, 0, n);
        }
        return out.toByteArray();
    }

    /** Reads a movie (zlib-packed protobuf, or the older zip holding movie.binary) from a stream. */
    public static MovieEntity readMovie(InputStream in) throws IOException {
        return readMovie(readAll(in));
    }

    static MovieEntity readMovie(byte[] data) throws IOException {
        if (data.length > 3 && data[0] == 'P' && data[1] == 'K' && data[2] == 3 && data[3] == 4) {
            try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data))) {
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    if ("movie.binary".equals(e.getName())) {
                        return decodeMovie(readAll(zip));
                    }
                }
            }
            throw new IOException("SVGA zip without movie.binary");
        }
        try (InputStream in = new InflaterInputStream(new ByteArrayInputStream(data))) {
            return decodeMovie(readAll(in));
        }
    }

    private static MovieEntity decodeMovie(byte[] proto) throws IOException {
        ProtoReader reader = new ProtoReader(new Buffer().write(proto));
        MovieEntity.Builder builder = new MovieEntity.Builder();
        long token = reader.beginMessage();
        for (int tag; (tag = reader.nextTag()) != -1; ) {
            switch (tag) {
                case 1: builder.version(ProtoAdapter.STRING.decode(reader)); break;
                case 2: builder.params(MovieParams.ADAPTER.decode(reader)); break;
                case 3: builder.images.putAll(IMAGES.decode(reader)); break;
                case 5: builder.audios.add(AudioEntity.ADAPTER.decode(reader)); break;
                default: reader.skip();
            }
        }
        reader.endMessageAndGetUnknownFields(token);
        if (builder.params == null) {
            throw new IOException("SVGA movie without parameters");
        }
        return builder.build();
    }
}
