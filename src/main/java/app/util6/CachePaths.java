/*
 * Caches absolute paths for the app's picture, movie and music directories in a static map keyed
 * 1, 2 and 3. getDirectory fills the map on the first miss by calling initDirectories. That method
 * resolves each missing key from the app's external files directory and falls back to the internal
 * cache directory.
 */
package app.util6;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Environment;

import app.media3.MediaHelper;

import java.io.File;
import java.util.HashMap;

public abstract class CachePaths {

    // Keys: 1 = pictures, 2 = movies, 3 = music
    public static final HashMap directoryCache = new HashMap();

    /**
     * Returns null for keys other than 1 to 3, or when initDirectories did nothing because the
     * context's activity was finished.
     */
    public static String getDirectory(int key, Context context) {
        String p = (String) directoryCache.get(key);
        if (p == null) {
            initDirectories(context);
            p = (String) directoryCache.get(key);
        }
        return p;
    }

    public static void initDirectories(Context context) {
        boolean good;
        // A finished activity, whether passed directly or as the base of a ContextWrapper, leaves
        // the map untouched; any other context counts as usable.
        if (context instanceof Activity) {
            good = !MediaHelper.isActivityFinished((Activity) context);
        } else {
            good = context instanceof ContextWrapper &&
                    ((ContextWrapper) context).getBaseContext() instanceof Activity ?
                    !MediaHelper.isActivityFinished((Activity) (((ContextWrapper) context).getBaseContext())) : true;
        }

        if (good) {
            if (directoryCache.get(1) == null) {
                File photoDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
                // Falls back to the cache directory when external storage gives null or the folder
                // does not exist; the fallback is cached as well, so storage that appears later is
                // not picked up.
                String p = photoDir != null && photoDir.exists() ? photoDir.getPath() : context.getCacheDir().getPath();
                directoryCache.put(1, p);
            }

            if (directoryCache.get(2) == null) {
                File videoDir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
                String p = videoDir != null && videoDir.exists() ? videoDir.getPath() : context.getCacheDir().getPath();
                directoryCache.put(2, p);
            }

            if (directoryCache.get(3) == null) {
                File audioDir = context.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
                String p = audioDir != null && audioDir.exists() ? audioDir.getPath() : context.getCacheDir().getPath();
                directoryCache.put(3, p);
            }
        }
    }
}
