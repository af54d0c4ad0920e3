package download;

import android.util.Pair;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads one resource file for the face SDK. Callers waiting on the same request key are kept
 * in pendingCallbacks (key -> CopyOnWriteArrayList of APICallback); TaskRunnable kind 1 runs the
 * download and answers them all under this class's monitor.
 */
public final class ResourceDownloader {
    public static final ConcurrentHashMap pendingCallbacks = new ConcurrentHashMap();

    private ResourceDownloader() {
    }

    /**
     * Fetches url into directory/fileName. Returns the file with its absolute path on success, or
     * (null, message) on failure; the request key only names the request in the message.
     */
    public static Pair download(String requestKey, String directory, String fileName, String url, int attempt) {
        File dir = new File(directory);
        File target = new File(dir, fileName);
        File partial = new File(dir, fileName + ".tmp");
        HttpURLConnection connection = null;
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                return new Pair<>(null, "cannot create " + directory);
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                return new Pair<>(null, requestKey + ": HTTP " + code);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            if (!partial.renameTo(target)) {
                return new Pair<>(null, "cannot move " + partial.getName());
            }
            return new Pair<>(target, target.getAbsolutePath());
        } catch (Exception e) {
            partial.delete();
            return new Pair<>(null, requestKey + ": " + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
