package download;

import android.util.LruCache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.gift.video.GiftVideoController;
import giftcache.LoadCallback;
import logging.Logger2;

/**
 * The gift cache service's download of one asset (kind 4, run on its single worker): the URL is
 * fetched into a temporary file beside the target, which is renamed into place, remembered in the
 * service's memory cache under its name and handed to the callback with code 0. Any failure
 * removes the partial file and reports -1.
 */
public final class DownloadRunnable implements Runnable {
    public final File target;
    public final URL url;
    public final GiftVideoController service;
    public final String fileName;
    public final LoadCallback callback;
    public final int kind;

    public DownloadRunnable(File target, URL url, GiftVideoController service, String fileName, LoadCallback callback, int kind) {
        this.target = target;
        this.url = url;
        this.service = service;
        this.fileName = fileName;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        Logger2 logger = (Logger2) service.tertiary;
        File temp = new File(target.getParentFile(), target.getName() + ".tmp");
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int status = connection.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new java.io.IOException("HTTP " + status);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            if (!temp.renameTo(target)) {
                throw new java.io.IOException("rename failed: " + target);
            }
            LruCache memory = (LruCache) service.secondary;
            if (memory != null) {
                memory.put(fileName, target);
            }
            logger.info("download success: " + url);
            callback.onResult(0, target.getAbsolutePath());
        } catch (Exception e) {
            temp.delete();
            logger.info("download failed: " + url + " " + e);
            callback.onResult(-1, null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
