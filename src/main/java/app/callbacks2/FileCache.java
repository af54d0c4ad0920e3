/*
 * Caches seat-frame animation data in two layers: an in-memory LruCache of decoded bitmaps and
 * files under noBackupFilesDir named by a SHA-256 digest of their key. New files are written
 * through a temporary file and a rename. evictLruSynchronized then trims the directory back under
 * maxBytes while sparing the file just written. Background work can be serialized on the
 * single-thread executor.
 */
package app.callbacks2;

import android.content.Context;

import androidx.annotation.NonNull;

import cache.BitmapLruCache;
import app.dispatch.ItemComparator;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.Charsets;
import app.util5.StringUtils2;
import kotlin.jvm.functions.Function1;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 动画文件缓存。
 *
 * 内存层最多 2 MB；磁盘层放在不进备份的私有存储里 (noBackupFilesDir)，总大小超过 [maxBytes] 时清理。
 */
public final class FileCache {
    public static final FileCache INSTANCE = new FileCache();
    private static final long maxBytes = 33_554_432; // 32 MB

    /**
     * 先用 [destination] 写入同目录下的 `.tmp` 文件，再重命名为 [file]；临时文件最后总会被删除。
     */
    public static void writeAtomically(@NonNull File file, @NonNull Function1 destination) {
        // The temporary file sits in the same directory, so "a.svga" is first written as
        // "a.svga.tmp"; a rename within one directory avoids moving data across file systems.
        File temp = new File(file.getParentFile(), com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.concat(file.getName(), ".tmp"));
        try {
            destination.invoke(temp);
            // A failed rename throws IllegalStateException; the finally block still removes the
            // temporary file.
            if (!temp.renameTo(file)) {
                throw new IllegalStateException("Check failed.");
            }
        } finally {
            // After a successful rename the temporary file no longer exists and this delete does
            // nothing.
            temp.delete();
        }
    }

    /**
     * A single worker thread, so submitted tasks run one at a time in submission order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * The limit is 2,097,152 bytes, and sizeOf charges each entry its bitmap's byte count; a
     * 512x512 ARGB_8888 bitmap takes 1,048,576 bytes, so two such entries fit.
     */
    public static final android.util.LruCache<String, CachedFrame> cache = new android.util.LruCache<String, CachedFrame>(2 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, CachedFrame value) {
            return value.getBitmap().getByteCount();
        }
    };

    // 磁盘文件以 key 的 SHA-256 摘要加后缀命名，放在 seat-frame-assets 目录下。
    public static File fileFor(Context context, String key, String suffix) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] bytes = key.getBytes(Charsets.UTF_8);
            byte[] hash = digest.digest(bytes);
            // Each of the 32 digest bytes is formatted by HexByteFormatter.hexFormatter and joined
            // with no separator; a limit of -1 means every byte is kept and "..." is never
            // appended.
            String name = ArraysKt.joinToString(hash, "", "", "", -1, "...", HexByteFormatter.hexFormatter);
            File directory = new File(context.getNoBackupFilesDir(), "seat-frame-assets");
            // The result of mkdirs is not checked; it also returns false when the directory
            // already exists.
            directory.mkdirs();
            String fileName = name.concat(suffix);
            return new File(directory, fileName);
        } catch (NoSuchAlgorithmException e) {
            // SHA-256 is a required MessageDigest algorithm on Java platforms, and the checked
            // exception is rethrown unchanged through rethrow.
            throw rethrow(e);
        }
    }

    /**
     * Synchronized on the instance so two evictions cannot count and delete the same files at
     * once. The parameter is the file to keep, typically the one just written.
     */
    public final synchronized void evictLruSynchronized(File exception) {
        File directory = exception.getParentFile();
        if (directory == null) {
            return;
        }
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        List<File> cacheFiles = new ArrayList<>();
        for (File f : files) {
            // .tmp files are neither counted nor deleted, so a write in progress is left alone.
            if (f.isFile() && !StringUtils2.endsWith(f.getName(), ".tmp", false)) {
                cacheFiles.add(f);
            }
        }
        // 计算总字节数，超出预算时按排序顺序删除，但不删除传入的文件 (exception)。
        long total = 0;
        for (File f : cacheFiles) {
            total += f.length();
        }
        for (File f : (List<File>) CollectionsKt.sortedWith(cacheFiles, new ItemComparator(23))) {
            if (total <= maxBytes) {
                break;
            }
            if (f.equals(exception)) {
                continue;
            }
            long length = f.length();
            // When a delete fails the total is not reduced and the loop tries the next file; if
            // the kept file alone exceeds maxBytes, every other file may be deleted.
            if (f.delete()) {
                total -= length;
            }
        }
    }

    // 原样抛出受检异常。
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original checked exception is thrown
        // unchanged; the RuntimeException return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
