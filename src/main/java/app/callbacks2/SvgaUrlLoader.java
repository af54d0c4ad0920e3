package app.callbacks2;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import svga.player.SvgaEngine;
import svga.player.ViewListener;

/**
 * Loads an SVGA movie by url for SvgaPreloader: the download runs on a worker and the tree's SVGA
 * parser (SvgaEngine) decodes it; the listener hears onParsed or onError on the main thread.
 */
public final class SvgaUrlLoader {
    public static final SvgaUrlLoader INSTANCE = new SvgaUrlLoader();

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public void load(String url, ViewListener listener) {
        worker.execute(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(20000);
                connection.setReadTimeout(20000);
                InputStream stream = connection.getInputStream();
                SvgaEngine.INSTANCE.decodeFromInputStream(stream, null, listener, true, null, url);
            } catch (Exception e) {
                SvgaEngine.invokeErrorCallback(e, listener, url);
            }
        });
    }
}
