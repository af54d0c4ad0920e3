/*
 * Fetches a face model file on its own named thread and reports through the callback on that
 * thread, once per call. The file goes into FaceModelManager's model directory and is checked by
 * comparing CommonUtils.fileMd5 with md5. An existing file is reused unless force is set. Each URL
 * is downloaded straight over the target, and a file whose digest is wrong is deleted before the
 * next URL is tried. Failures come back with code Z7001 when there is no model directory and Z7002
 * when no URL gave a matching file.
 */
package baseverify;

import android.content.Context;
import android.text.TextUtils;

import app.util3.CommonUtils;
import com.veldavan.face.network.APICallback;
import facemodel.FaceModelManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * Downloads one face model into the model directory (FaceModelManager.getModelDir) on a worker
 * thread: the URLs are tried in order, the file is kept under fileName (md5 when none is given)
 * once its digest equals md5, and the callback gets its path, or an error when no URL gave it.
 */
public final class ModelDownloader {
    public final String md5;
    public final String fileName;

    public ModelDownloader(String md5, String fileName) {
        this.md5 = md5;
        this.fileName = fileName;
    }

    public void download(final Context context, final List urls, final boolean force, final APICallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String dir = FaceModelManager.getModelDir(context);
                if (TextUtils.isEmpty(dir)) {
                    callback.onError("Z7001", "no model directory", "modelDownload");
                    return;
                }
                File target = new File(dir, fileName != null ? fileName : md5);
                // A file already on disk with the right digest is returned without any network
                // request; force skips this check and downloads again.
                if (!force && target.exists() && md5.equals(CommonUtils.fileMd5(target.getAbsolutePath()))) {
                    callback.onSuccess(target.getAbsolutePath());
                    return;
                }
                // With an empty URL list the loop never runs, so the Z7002 error carries "no url".
                String lastError = "no url";
                for (Object url : urls) {
                    try {
                        fetch(String.valueOf(url), target);
                        if (md5.equals(CommonUtils.fileMd5(target.getAbsolutePath()))) {
                            callback.onSuccess(target.getAbsolutePath());
                            return;
                        }
                        // A digest mismatch is not fatal: the URL is recorded as the last error
                        // and the next one is tried.
                        lastError = "md5 mismatch: " + url;
                    } catch (Exception e) {
                        // Timeouts, I/O errors and non-200 replies from fetch all end here, so
                        // only the last URL's failure reaches the callback.
                        lastError = String.valueOf(e.getMessage());
                    }
                    // Removes a partial or mismatched file so it is never mistaken for a good
                    // cached model by a later call.
                    target.delete();
                }
                callback.onError("Z7002", lastError, "modelDownload");
            }
        }, "ModelDownloader").start();
    }

    private static void fetch(String url, File target) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Each timeout is 15 seconds: one for connecting and one for each read, not for the whole
        // download.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (connection.getResponseCode() != 200) {
                throw new IllegalStateException("HTTP " + connection.getResponseCode() + ": " + url);
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
        } finally {
            connection.disconnect();
        }
    }
}
