// Stand-in for the Tencent IM SDK (com.tencent.imsdk): an in-process IM service kept in memory.
package com.tencent.imsdk.v2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class V2TIMElem {
    public static class V2ProgressInfo {
        private final long currentSize;
        private final long totalSize;

        V2ProgressInfo(long currentSize, long totalSize) {
            this.currentSize = currentSize;
            this.totalSize = totalSize;
        }

        public long getCurrentSize() {
            return currentSize;
        }

        public long getTotalSize() {
            return totalSize;
        }
    }

    /** The SDK here keeps every media file on this device: a download copies the sent file to the asked path. */
    static void copyFile(String source, String target, V2TIMDownloadCallback callback) {
        new Thread(() -> {
            File from = source == null ? null : new File(source);
            if (from == null || !from.isFile()) {
                V2TIMManager.post(() -> callback.onError(6013, "file not found: " + source));
                return;
            }
            try {
                File to = new File(target);
                if (to.getParentFile() != null) to.getParentFile().mkdirs();
                long total = from.length();
                long done = 0;
                try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
                    byte[] buf = new byte[64 * 1024];
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        done += n;
                        V2ProgressInfo info = new V2ProgressInfo(done, total);
                        V2TIMManager.post(() -> callback.onProgress(info));
                    }
                }
                V2TIMManager.post(callback::onSuccess);
            } catch (Exception e) {
                V2TIMManager.post(() -> callback.onError(6013, String.valueOf(e.getMessage())));
            }
        }).start();
    }

    /**
     * The UUID here is built from the path's hash and the file's current size; in the SDK it
     * identifies the file as stored on the server.
     */
    static String uuidOf(String path) {
        return path == null ? null : Integer.toHexString(path.hashCode()) + "_" + new File(path).length();
    }
}
