// Stand-in for the SVGA player's disk cache set-up (the SVGA player is a stand-in here, see
// com/opensource/svgaplayer). Callers hand it the application context before decoding; it makes
// the "svga" folder under the app's cache dir, where SvgaEngine keeps decoded movies by key.
package svgacache;

import android.content.Context;

import java.io.File;

public final class SvgaCache {
    /** The movie cache folder, set by onCreate; null before. */
    public static volatile File cacheDir;

    private SvgaCache() {
    }

    public static void onCreate(Context context) {
        if (context == null) {
            return;
        }
        File dir = new File(context.getCacheDir(), "svga");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        cacheDir = dir;
    }
}
