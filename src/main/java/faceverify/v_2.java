package faceverify;

import app.face.sdk.FaceVerifyManager;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import com.veldavan.face.log.RecordService;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * The face capture's spoken cues (SessionTask kind 4): one SoundPool for the process (a); each
 * cue is a "<name>.mp3" from the bundled assets or the cache, loaded once under its name (b) and
 * played once loaded (e) if it is still the cue asked for last (c).
 */
public final class v_2 {
    public static SoundPool a;
    public static final HashMap<String, Integer> b = new HashMap<>();
    public static String c;
    public static final Set<Integer> e = Collections.synchronizedSet(new HashSet<Integer>());

    private v_2() {
    }

    /** Creates the pool; a cue that finishes loading plays if it is the one asked for last. */
    public static synchronized void a() {
        if (a != null) {
            return;
        }
        SoundPool pool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                if (status != 0) {
                    return;
                }
                e.add(sampleId);
                Integer current = c == null ? null : b.get(c);
                if (current != null && current == sampleId) {
                    a(sampleId);
                }
            }
        });
        a = pool;
    }

    /** Loads the cue "<name>.mp3" from dir: a folder of the assets, or of the device when fromFile. */
    public static void a(String dir, String name, boolean fromFile) {
        if (a == null) {
            a();
        }
        String path = dir.endsWith("/") ? dir + name + ".mp3" : dir + File.separator + name + ".mp3";
        try {
            int soundId;
            if (fromFile) {
                soundId = a.load(path, 1);
            } else {
                Context context = FaceVerifyManager.getInstance().getContext();
                try (AssetFileDescriptor fd = context.getAssets().openFd(path)) {
                    soundId = a.load(fd, 1);
                }
            }
            b.put(name, soundId);
        } catch (Exception ex) {
            RecordService.getInstance().recordException(ex);
        }
    }

    /** True when the cue is cached (cacheDir/dtf/face-audio/<name>.mp3) and not empty. */
    public static boolean a(String name) {
        Context context = FaceVerifyManager.getInstance().getContext();
        if (context == null) {
            return false;
        }
        File file = new File(new File(context.getCacheDir(), "dtf/face-audio/"), name + ".mp3");
        return file.isFile() && file.length() > 0;
    }

    public static void a(int soundId) {
        SoundPool pool = a;
        if (pool != null) {
            pool.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f);
        }
    }

    /** Stops the cues playing (a message box is shown over the capture). */
    public static void b() {
        SoundPool pool = a;
        if (pool != null) {
            pool.autoPause();
        }
    }
}
