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
 * The face capture's spoken cues (SessionTask kind 4): one SoundPool for the process (soundPool); each
 * cue is a "<name>.mp3" from the bundled assets or the cache, loaded once under its name (soundIds) and
 * played once loaded (loadedSounds) if it is still the cue asked for last (currentCue).
 */
public final class AudioCuePlayer {
    public static SoundPool soundPool;
    public static final HashMap<String, Integer> soundIds = new HashMap<>();
    public static String currentCue;
    public static final Set<Integer> loadedSounds = Collections.synchronizedSet(new HashSet<Integer>());

    private AudioCuePlayer() {
    }

    /** Creates the pool; a cue that finishes loading plays if it is the one asked for last. */
    public static synchronized void createPool() {
        if (soundPool != null) {
            return;
        }
        SoundPool pool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                if (status != 0) {
                    return;
                }
                loadedSounds.add(sampleId);
                Integer current = currentCue == null ? null : soundIds.get(currentCue);
                if (current != null && current == sampleId) {
                    play(sampleId);
                }
            }
        });
        soundPool = pool;
    }

    /** Loads the cue "<name>.mp3" from dir: a folder of the assets, or of the device when fromFile. */
    public static void load(String dir, String name, boolean fromFile) {
        if (soundPool == null) {
            createPool();
        }
        String path = dir.endsWith("/") ? dir + name + ".mp3" : dir + File.separator + name + ".mp3";
        try {
            int soundId;
            if (fromFile) {
                soundId = soundPool.load(path, 1);
            } else {
                Context context = FaceVerifyManager.getInstance().getContext();
                try (AssetFileDescriptor fd = context.getAssets().openFd(path)) {
                    soundId = soundPool.load(fd, 1);
                }
            }
            soundIds.put(name, soundId);
        } catch (Exception ex) {
            RecordService.getInstance().recordException(ex);
        }
    }

    /** True when the cue is cached (cacheDir/dtf/face-audio/<name>.mp3) and not empty. */
    public static boolean isCached(String name) {
        Context context = FaceVerifyManager.getInstance().getContext();
        if (context == null) {
            return false;
        }
        File file = new File(new File(context.getCacheDir(), "dtf/face-audio/"), name + ".mp3");
        return file.isFile() && file.length() > 0;
    }

    public static void play(int soundId) {
        SoundPool pool = soundPool;
        if (pool != null) {
            pool.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f);
        }
    }

    /** Stops the cues playing (a message box is shown over the capture). */
    public static void pauseAll() {
        SoundPool pool = soundPool;
        if (pool != null) {
            pool.autoPause();
        }
    }
}
