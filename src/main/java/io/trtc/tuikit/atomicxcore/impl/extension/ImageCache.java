/*
 * Maps string keys to images at two levels. Memory holds decoded drawables, or raw bytes for GIFs,
 * under the MD5 hex of the key. Disk holds raw bytes in files named by that hash plus .axcache. A
 * lookup checks memory first; otherwise the work is queued on a single-thread executor, and
 * results reach callers through mainHandler. cacheData fills memory at once and queues the disk
 * write, so writes and trims run one at a time in the order they were submitted.
 */
package io.trtc.tuikit.atomicxcore.impl.extension;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Movie;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import kotlin.collections.ArraysKt;
import app.callbacks.DispatchRunnable;
import kotlin.jvm.internal.Intrinsics;
import app.dispatch.NamedThreadFactory;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import io.trtc.tuikit.atomicxcore.api.view.ViewHandleFactory;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;
import app.report.ReportUtils;
import kotlin.text.Charsets;
import app.util5.StringUtils2;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Two-level image cache: decoded images in memory, raw bytes on disk.
 * Supports async disk load with callback, GIF detection, Movie-based decode,
 * disk writes on a background thread, and trimming the disk cache down to 50 MB
 * once it grows past 100 MB.
 */
public final class ImageCache {

    public static final ExtensionPlaceholder companion = new ExtensionPlaceholder();

    /**
     * Volatile, so a value published on one thread is visible to readers on other threads.
     */
    public static volatile ImageCache instance;

    public final Context context;

    /**
     * Keyed by md5Hex(key), not the raw key. Each CacheValue holds either a drawable or raw GIF
     * bytes.
     */
    public final ImageMemoryCache memoryCache;

    /**
     * Created at construction if it is missing. Every .axcache file in it counts toward the trim
     * limits.
     */
    public final File diskDir;

    /**
     * Has one worker thread from NamedThreadFactory(3), so queued tasks never overlap and run in
     * submission order.
     */
    public final ExecutorService executor;

    /**
     * Bound to the main looper, so posted completions run on the UI thread.
     */
    public final Handler mainHandler;

    public final RtcLogger logger;

    /**
     * A failed mkdirs is ignored; later disk writes then fail and are logged. The trim is queued
     * only after the executor exists.
     */
    public ImageCache(Context context) {
        this.context = context;
        this.logger = ViewHandleFactory.createHandle("ImageCache", "file", "AtomicXCore-Call", "ImageCache");
        this.memoryCache = new ImageMemoryCache();
        this.diskDir = new File(context.getCacheDir(), "AtomicXCore/ImageCache");
        if (!diskDir.exists()) {
            diskDir.mkdirs();
        }
        this.executor = Executors.newSingleThreadExecutor(new NamedThreadFactory(3));
        this.mainHandler = new Handler(Looper.getMainLooper());

        // MemoryTrimCallback receives this cache, so the context keeps a reference to it.
        context.registerComponentCallbacks(new MemoryTrimCallback(this));

        scheduleTrim();
    }

    /**
     * The thread is a daemon, so a pending cache task does not keep the JVM alive.
     */
    public static final Thread createThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "AtomicXImageCache");
        thread.setDaemon(true);
        return thread;
    }

    public static final void completeWithNull(Function1 completion) {
        completion.invoke(null);
    }

    /**
     * notifyNull and notifyDrawable are the targets of the main-thread posts in this class; they
     * only invoke the completion.
     */
    public static final void notifyDrawable(Function1 completion, Drawable drawable) {
        completion.invoke(drawable);
    }

    public static final void completeWithDrawable(Function1 completion, Drawable drawable) {
        completion.invoke(drawable);
    }

    public static final void notifyNull(Function1 completion) {
        completion.invoke(null);
    }

    /**
     * A memory hit holding a drawable completes on the calling thread. Byte entries and misses are
     * handed to the executor.
     */
    public final void loadImage(String key, Function1 completion) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(completion, "completion");
        final String cacheKey = md5Hex(key);

        final CacheValue memItem = (CacheValue) memoryCache.get(cacheKey);
        if (memItem != null) {
            // Entries that are not byte entries, or that hold no bytes, are answered right away
            // with their stored drawable.
            if (!memItem.isBytes || memItem.bytes == null) {
                completion.invoke(memItem.drawable);
                return;
            }
            // Byte entries are decoded again on every hit, which gives a new drawable each time,
            // away from the caller's thread.
            executor.execute(new com.tencent.cloud.tuikit.engine.extension.internal.DecodeFromMemoryRunnable(
                    this, memItem, completion, 23));
            return;
        }

        executor.execute(new DispatchRunnable(this, key, cacheKey, completion, 29));
    }

    /**
     * Matches the six-byte header GIF87a or GIF89a, and arrays shorter than six bytes never match.
     * For example, the bytes G, I, F, 8, 9, a return true, while G, I, F, 8, 8, a return false.
     */
    public static boolean isGif(byte[] data) {
        if (data.length < 6) return false;
        return data[0] == 'G' && data[1] == 'I' && data[2] == 'F' && data[3] == '8'
                && (data[4] == '9' || data[4] == '7') && data[5] == 'a';
    }

    /**
     * Tries Movie first. A null movie, a duration of 0 or less, or any throwable (which is logged)
     * falls back to a BitmapDrawable. The result is null only when the bitmap decode fails as
     * well.
     */
    public final Drawable decodeDrawable(byte[] data) {
        try {
            Movie movie = Movie.decodeByteArray(data, 0, data.length);
            if (movie == null) {
                Bitmap bitmap = decodeBitmap(data);
                return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
            }
            if (movie.duration() <= 0) {
                Bitmap bitmap = decodeBitmap(data);
                return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
            }
            return new GifDrawable(movie, null);
        } catch (Throwable e) {
            logger.sendLog(2, "decode gif failed: " + e.getMessage());
            Bitmap bitmap = decodeBitmap(data);
            return bitmap != null ? new BitmapDrawable(context.getResources(), bitmap) : null;
        }
    }

    /**
     * Does blocking file I/O and answers only through mainHandler, on every path.
     */
    public static final void loadFromDisk(ImageCache this$0, String key, String cacheKey, Function1 completion) {
        File file = new File(this$0.diskDir, md5Hex(key) + ".axcache");
        // A zero-length file is treated as a miss, the same as a missing one.
        if (!file.exists() || file.length() == 0) {
            this$0.mainHandler.post(() -> notifyNull(completion));
            return;
        }
        byte[] data;
        try {
            data = FilesKt.readBytes(file);
        } catch (Throwable e) {
            this$0.logger.sendLog(2, "disk read failed for " + file.getAbsolutePath() + ": " + e.getMessage());
            this$0.mainHandler.post(() -> notifyNull(completion));
            return;
        }

        // The GIF bytes are stored even if decodeDrawable returns null, and that null is then
        // delivered to the completion.
        if (isGif(data)) {
            Drawable drawable = this$0.decodeDrawable(data);
            this$0.memoryCache.put(cacheKey, new CacheValue(data));
            this$0.mainHandler.post(() -> notifyDrawable(completion, drawable));
        } else {
            Bitmap bitmap = this$0.decodeBitmap(data);
            // An undecodable non-GIF is not put in memory, so the next lookup reads the disk
            // again.
            if (bitmap == null) {
                this$0.mainHandler.post(() -> notifyNull(completion));
            } else {
                BitmapDrawable drawable = new BitmapDrawable(this$0.context.getResources(), bitmap);
                this$0.memoryCache.put(cacheKey, new CacheValue(drawable));
                this$0.mainHandler.post(() -> notifyDrawable(completion, drawable));
            }
        }
    }

    public static final void deliverNullCallback(Function1 completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        completion.invoke(null);
    }

    public static final void deliverDrawableCallback(Function1 completion, Drawable drawable) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        Intrinsics.checkNotNullParameter(drawable, "drawable");
        completion.invoke(drawable);
    }

    /**
     * Memory is updated on the calling thread, including a bitmap decode for non-GIFs, while the
     * disk write is queued. The memory entry is therefore visible before the file exists.
     */
    public final void cacheData(byte[] data, String key, CacheFileCallback callback) {
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(key, "key");
        final String cacheKey = md5Hex(key);

        // GIFs are stored as raw bytes with no decode; decoding waits until a lookup.
        if (isGif(data)) {
            memoryCache.put(cacheKey, new CacheValue(data));
        } else {
            Bitmap bitmap = decodeBitmap(data);
            // A non-GIF that fails to decode still goes to the disk write, but nothing is put in
            // memory.
            if (bitmap != null) {
                BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                memoryCache.put(cacheKey, new CacheValue(drawable));
            }
        }

        executor.execute(new DispatchRunnable(28, this, data, key, callback));
    }

    public static final void runAction(Function0 action) {
        action.invoke();
    }

    /**
     * Overwrites any existing file for the key. A failed write is only logged, and the callback is
     * still posted, so callers must check that the file exists, as CacheFileCallback does.
     */
    public static final void writeToDisk(ImageCache this$0, byte[] data, String key, Function0 callback) {
        String fileHash = md5Hex(key);
        File file = new File(this$0.diskDir, fileHash + ".axcache");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } catch (Throwable cause) {
                // The stream goes to closeFinally on both paths, and the write error is rethrown
                // to the outer catch, which logs it.
                ReportUtils.closeFinally(out, cause);
                throw cause;
            }
            ReportUtils.closeFinally(out, null);
        } catch (Throwable e) {
            this$0.logger.sendLog(2, "disk write failed for " + file.getAbsolutePath() + ": " + e.getMessage());
        }
        if (callback != null) {
            this$0.mainHandler.post(callback::invoke);
        }
    }

    /**
     * Runs on the same executor as the disk writes, so a trim never overlaps them.
     */
    public final void scheduleTrim() {
        executor.execute(() -> trimDiskCache(this));
    }

    /**
     * For example, if the .axcache files total 120 MB, files are deleted in FileModifiedComparator
     * order, subtracting each deleted file's size, until at most 52428800 bytes remain. A total of
     * exactly 104857600 bytes deletes nothing.
     */
    public static final void trimDiskCache(ImageCache this$0) {
        File[] files = this$0.diskDir.listFiles(ImageCache::isCacheFile);
        // listFiles returns null when the directory is missing or cannot be read.
        if (files == null) {
            return;
        }

        long totalSize = 0;
        for (File file : files) {
            totalSize += file.length();
        }

        if (totalSize <= 104857600L) {
            return;
        }

        // sortedWith returns a new list, and the files array itself is left unchanged.
        List<File> sorted = (List<File>) ArraysKt.sortedWith(files, new FileModifiedComparator());
        for (File file : sorted) {
            String name = file.getName();
            Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
            if (!StringUtils2.endsWith(name, ".axcache", false)) {
                continue;
            }
            long fileSize = file.length();
            // A failed delete leaves the total unchanged and the loop moves on. If every delete
            // fails, the loop simply ends above the limit.
            if (file.delete()) {
                totalSize -= fileSize;
            }
            if (totalSize <= 52428800L) {
                return;
            }
        }
    }

    public static final boolean isCacheFile(File f) {
        if (!f.isFile()) return false;
        String name = f.getName();
        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
        return StringUtils2.endsWith(name, ".axcache", false);
    }

    /**
     * Returns null instead of throwing. BitmapFactory gives null for data it cannot decode, and
     * OutOfMemoryError or any other throwable is logged. ARGB_8888 uses 4 bytes per pixel, so a
     * 1000x1000 image needs about 4 MB.
     */
    public final Bitmap decodeBitmap(byte[] data) {
        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            return BitmapFactory.decodeByteArray(data, 0, data.length, opts);
        } catch (OutOfMemoryError e) {
            logger.sendLog(2, "OOM decoding bitmap, size=" + data.length);
            return null;
        } catch (Throwable e) {
            logger.sendLog(2, "decode bitmap failed: " + e.getMessage());
            return null;
        }
    }

    /**
     * Decodes a byte entry and posts the drawable, which may be null, to the main thread.
     */
    public static final void decodeFromMemory(ImageCache this$0, CacheValue item, Function1 completion) {
        Drawable drawable = this$0.decodeDrawable(item.bytes);
        this$0.mainHandler.post(() -> notifyDrawable(completion, drawable));
    }

    /**
     * Hashes the UTF-8 bytes and writes each of the 16 digest bytes as two lowercase hex digits,
     * giving 32 characters. A byte such as 0x0A gets a leading zero and becomes "0a". Any
     * exception is rethrown unchecked.
     */
    public static String md5Hex(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = input.getBytes(Charsets.UTF_8);
            Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
            byte[] digestBytes = digest.digest(bytes);
            int capacity = digestBytes.length * 2;
            StringBuilder builder = new StringBuilder(capacity);
            for (byte b : digestBytes) {
                int value = b & 0xff;
                if (value < 16) {
                    builder.append('0');
                }
                builder.append(Integer.toHexString(value));
            }
            return builder.toString();
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
