/*
 * Stores decoded images as files in a MelreVanImageLoader folder under the app cache directory.
 * The folder path is resolved once at class load from the context behind MomentUtils.activityRef.
 * If no such context is live then, the path stays null for the rest of the process, and every
 * instance has no folder, so trimming does nothing and loads return null. loadDrawable trims the
 * folder on each call, maps the key to a file name, decodes that file with ImageDecoder and
 * refreshes its modified time on a hit. A file that fails to decode is deleted.
 */
package image.loader;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Drawable;
import android.os.Build;

import app.dispatch.ItemComparator;
import app.moment.comment.MomentUtils;

import java.io.File;
import java.lang.ref.Reference;
import java.util.List;

/**
 * The internal disk cache for MelreVanImageLoader.
 */
public final class ImageDiskCache {

    public static final String CACHE_DIR_PATH;

    static {
        String str = null;
        Context context;
        Context applicationContext;
        Reference reference = MomentUtils.activityRef;
        // The Reference can already be cleared, in which case no cache path is set.
        if (reference != null && (context = (Context) reference.get()) != null) {
            applicationContext = context.getApplicationContext();
        } else {
            applicationContext = null;
        }
        if (applicationContext != null) {
            File file = applicationContext.getCacheDir();
            if (file != null) {
                str = new File(file, "MelreVanImageLoader").getAbsolutePath();
            }
        }
        CACHE_DIR_PATH = str;
    }

    public final File cacheDir;

    public ImageDiskCache() {
        String str = CACHE_DIR_PATH;
        File file = str != null ? new File(str) : null;
        this.cacheDir = file;
        // The folder is created when missing; an instance built with a null path has no folder at
        // all.
        if (file != null && !file.exists()) {
            file.mkdirs();
        }
    }

    /** Keeps at most five cached files, deleting the ones that sort first. */
    public final void trimCache() {
        File file = this.cacheDir;
        if (file != null) {
            try {
                if (file.isDirectory() && file.exists()) {
                    File[] listFiles = file.listFiles();
                    List asList;
                    if (listFiles != null) {
                        asList = ArraysKt.toMutableList(listFiles);
                    } else {
                        asList = null;
                    }
                    if (asList != null && asList.size() > 5) {
                        if (asList.size() > 1) {
                            CollectionsKt.sortWith(asList, new ItemComparator(8));
                        }
                        // With 8 files, the loop deletes the first 3 after sorting, at indexes 0
                        // to 2, and leaves 5.
                        int size = asList.size() - 5;
                        for (int index = 0; index < size; index++) {
                            ((File) asList.get(index)).delete();
                        }
                    }
                }
            } catch (Exception unused) {
            }
        }
    }

    public final Drawable loadDrawable(String key) {
        File dir = this.cacheDir;
        // ImageDecoder exists only from API 28, so older devices always get null.
        if (dir != null && Build.VERSION.SDK_INT >= 28) {
            trimCache();
            // The file name is derived from the key by a helper, so the same key always maps to
            // the same file.
            String fileName = com.ss.android.melrevan.miniapplog.a_2.g(key);
            File file2 = new File(dir, fileName);
            try {
                if (file2.exists()) {
                    ImageDecoder.Source createSource = ImageDecoder.createSource(file2);
                    Intrinsics.checkExpressionValueIsNotNull(createSource, "ImageDecoder.createSource(file)");
                    // The modified time is refreshed on each hit.
                    file2.setLastModified(System.currentTimeMillis());
                    return ImageDecoder.decodeDrawable(createSource);
                }
            } catch (Throwable error) {
                // Any failure deletes the file, so a corrupt entry is not decoded again; the
                // caller then gets null.
                file2.delete();
            }
        }
        return null;
    }

}
