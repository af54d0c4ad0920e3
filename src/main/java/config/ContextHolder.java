package config;

import android.content.Context;

/**
 * Where SVGA movies keep their files: svga.player.SvgaMovie writes a movie's audio there as
 * key.mp3. "/" until onCreate is given a context (then the app's cache dir + "/svga/").
 */
public final class ContextHolder {
    public static String cacheDir = "/";

    private ContextHolder() {}

    public static void onCreate(Context context) {
        cacheDir = context.getCacheDir().getAbsolutePath() + "/svga/";
    }
}
