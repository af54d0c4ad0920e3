/*
 * Plays wheel cues through a room audio effect manager when it can, and otherwise through a local
 * SoundEffectPlayer. prepare launches a CueFilesLoadTask while cueFiles is empty. playCue uses the
 * room engine only for cues that have a file in that map and have not been rejected. Each room
 * playback is tracked per cue in activeSessions, with an observer that routes error codes to
 * rejectEffect. rejectEffect releases the session, marks the cue rejected for later calls, and
 * replays the cue locally if its deadline has not passed. At most one cue is held preloaded at a
 * time.
 */
package app.luckywheel;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import app.ui.WheelSoundPool;
import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.brinobex.voice.R;

import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import kotlin.math.MathKt;

public final class RoomAudioPlayer implements SoundEffectPlayer {
    public Job loadJob;
    public AudioEffectSession currentSlot;
    /**
     * Maps each SoundId to the AudioEffectHolder of its current room playback. Identity checks
     * against these holders separate stale error reports from current ones.
     */
    public final LinkedHashMap activeSessions;
    public final Context appContext;
    /**
     * Cues that the room engine rejected stay on the local sink until release clears this set.
     */
    public final LinkedHashSet rejectedCues;
    public final AudioManagerProvider managerProvider;
    public final Handler mainHandler;
    public final SoundEffectPlayer sink;
    public SoundId lastCue;
    public Map cueFiles;
    /**
     * Holds the single preloaded cue, paired with the manager that preloaded it.
     */
    public Pair preloaded;

    public RoomAudioPlayer(Activity activity, AudioManagerProvider audioManagerProvider) {
        this.sink = new WheelSoundPool(activity);
        this.managerProvider = audioManagerProvider;
        this.appContext = activity.getApplicationContext();
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.cueFiles = MapsKt.emptyMap();
        this.activeSessions = new LinkedHashMap<>();
        this.rejectedCues = new LinkedHashSet<>();
    }

    public static final void rejectEffect(RoomAudioPlayer roomAudioPlayer, SoundId soundId, AudioEffectHolder audioEffectHolder, long j, boolean z, float f, int i) {
        // Ignores a report for an older session of the same cue, one already replaced or released.
        if (roomAudioPlayer.activeSessions.get(soundId) != audioEffectHolder) {
            return;
        }
        roomAudioPlayer.releaseSession(soundId);
        roomAudioPlayer.rejectedCues.add(soundId);
        Log.w("WheelRoomAudio", "Local room effect rejected: " + soundId.name() + ", code=" + i);
        // Fall back to the local player only while the cue is still timely
        if (SystemClock.uptimeMillis() > j) {
            return;
        }
        SoundEffectPlayer soundEffectPlayer = roomAudioPlayer.sink;
        // z is true only for calls coming from pause, so the fallback forwards that same pause to
        // the local sink.
        if (z) {
            soundEffectPlayer.pause();
        } else {
            soundEffectPlayer.playEffect(soundId, f);
        }
    }

    @Override
    public final void pause() {
        // pause is mapped onto playing the START cue at rate 1.0, which also gets the longest
        // fallback window.
        playCue(SoundId.START, 1.0f, true);
    }

    @Override
    public final void playEffect(SoundId soundId, float f) {
        playCue(soundId, f, false);
    }

    public final void stopPreloaded() {
        Pair pair2 = this.preloaded;
        if (pair2 != null) {
            SoundId soundId = (SoundId) pair2.getFirst();
            ((TXAudioEffectManager) pair2.getSecond()).stopPlayMusic(soundId.resId);
        }
        this.preloaded = null;
    }

    public final void playCue(SoundId soundId, float f, boolean z) {
        TXAudioEffectManager tXAudioEffectManager;
        Map map = this.cueFiles;
        int i = soundId.resId;
        File file = (File) map.get(Integer.valueOf(i));
        // Skips the room engine when the cue has no cached file or was rejected before.
        // obtainManager can also yield null, which leads to the local sink below.
        if (file == null || this.rejectedCues.contains(soundId)) {
            tXAudioEffectManager = null;
        } else {
            tXAudioEffectManager = obtainManager();
        }
        Pair pair2 = this.preloaded;
        // If the same manager preloaded this cue, the preload is used by this playback and only
        // forgotten. If a different manager preloaded it, that preload is stopped first.
        if ((pair2 != null ? (SoundId) pair2.getFirst() : null) == soundId) {
            if ((pair2 != null ? (TXAudioEffectManager) pair2.getSecond() : null) == tXAudioEffectManager) {
                this.preloaded = null;
            } else {
                stopPreloaded();
            }
        }
        // Stops and detaches any earlier session of this cue, so its late error reports fail the
        // identity check in rejectEffect.
        releaseSession(soundId);
        if (tXAudioEffectManager != null && file != null) {
            AudioEffectHolder audioEffectHolder = new AudioEffectHolder(tXAudioEffectManager);
            this.activeSessions.put(soundId, audioEffectHolder);
            // Deadline after which a rejected room effect is no longer replayed locally
            long uptimeMillis = SystemClock.uptimeMillis() + (z ? 1000 : soundId == SoundId.TICK ? 32 : 150);
            tXAudioEffectManager.setMusicObserver(i, new MusicErrorObserver(this, soundId, audioEffectHolder, uptimeMillis, z, f));
            TXAudioEffectManager.AudioMusicParam createMusicParam = createMusicParam(i, file);
            // soundId.volume becomes a percentage; for example, 0.8 gives 80.
            tXAudioEffectManager.setMusicPlayoutVolume(i, MathKt.roundToInt(soundId.volume * 100));
            // f is used as the speed rate here and is handed to the sink's playEffect on fallback.
            tXAudioEffectManager.setMusicSpeedRate(i, f);
            // A start that fails right away is handled like an engine report with code -1.
            if (!tXAudioEffectManager.startPlayMusic(createMusicParam)) {
                rejectEffect(this, soundId, audioEffectHolder, uptimeMillis, z, f, -1);
                return;
            }
            return;
        }
        SoundEffectPlayer soundEffectPlayer = this.sink;
        if (z) {
            soundEffectPlayer.pause();
        } else {
            soundEffectPlayer.playEffect(soundId, f);
        }
    }

    public final void preloadCue(SoundId soundId) {
        Intrinsics.checkNotNullParameter(soundId, "cue");
        // lastCue is recorded even when nothing can be preloaded.
        this.lastCue = soundId;
        Map map = this.cueFiles;
        int i = soundId.resId;
        File file = (File) map.get(Integer.valueOf(i));
        if (file == null) {
            return;
        }
        TXAudioEffectManager obtainManager = obtainManager();
        if (obtainManager == null) {
            return;
        }
        Pair pair2 = this.preloaded;
        if (pair2 != null && pair2.getFirst() == soundId && pair2.getSecond() == obtainManager) {
            return;
        }
        stopPreloaded();
        // preloaded is set only when the engine accepts the preload, so a failed preload leaves no
        // entry.
        if (obtainManager.preloadMusic(createMusicParam(i, file))) {
            this.preloaded = new Pair(soundId, obtainManager);
        }
    }

    /**
     * Returns null when the provider throws IllegalStateException. Any other exception propagates
     * to the caller.
     */
    public final TXAudioEffectManager obtainManager() {
        try {
            return (TXAudioEffectManager) this.managerProvider.invoke();
        } catch (IllegalStateException e) {
            Log.w("WheelRoomAudio", "Room audio unavailable", e);
            return null;
        }
    }

    public final void releaseSession(SoundId soundId) {
        AudioEffectHolder audioEffectHolder = (AudioEffectHolder) this.activeSessions.remove(soundId);
        if (audioEffectHolder != null) {
            TXAudioEffectManager tXAudioEffectManager = audioEffectHolder.audioEffects;
            int i = soundId.resId;
            tXAudioEffectManager.setMusicObserver(i, null);
            tXAudioEffectManager.stopPlayMusic(i);
        }
    }

    public final void stopSpinAudio() {
        // Acts only when a slot with a manager exists. It clears the slot, then detaches and stops
        // the wheel_spin resource.
        AudioEffectSession audioEffectSession = this.currentSlot;
        if (audioEffectSession != null) {
            TXAudioEffectManager tXAudioEffectManager = audioEffectSession.audioEffects;
            if (tXAudioEffectManager != null) {
                this.currentSlot = null;
                int i = R.raw.wheel_spin;
                tXAudioEffectManager.setMusicObserver(i, null);
                tXAudioEffectManager.stopPlayMusic(i);
            }
        }
    }

    @Override
    public final void prepare() {
        this.sink.prepare();
        // Starts loading only while no cue files are known and no earlier load job is still
        // active, so repeated prepare calls do not launch duplicate loads.
        if (this.cueFiles.isEmpty()) {
            Job job3 = this.loadJob;
            if (job3 == null || !job3.isActive()) {
                this.loadJob = BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().getImmediate()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CueFilesLoadTask(this, null));
            }
        }
    }

    @Override
    public final void release() {
        // Cancels a pending load and clears rejections after stopping, so a later prepare can try
        // the room engine again for every cue.
        stop();
        Job job3 = this.loadJob;
        if (job3 != null) {
            job3.cancel(null);
        }
        this.loadJob = null;
        this.rejectedCues.clear();
        this.sink.release();
    }

    @Override
    public final void stop() {
        stopSpinAudio();
        this.lastCue = null;
        stopPreloaded();
        // Copies the keys to a list first, because releaseSession removes entries from
        // activeSessions during the loop.
        Iterator it = CollectionsKt.toList(this.activeSessions.keySet()).iterator();
        while (it.hasNext()) {
            releaseSession((SoundId) it.next());
        }
        this.sink.stop();
    }

    /**
     * Builds the parameters shared by preload and play: the file path under the resource id,
     * publish off, short-file flag on, and loopCount 0.
     */
    public static TXAudioEffectManager.AudioMusicParam createMusicParam(int i, File file) {
        TXAudioEffectManager.AudioMusicParam audioMusicParam = new TXAudioEffectManager.AudioMusicParam(i, file.getAbsolutePath());
        audioMusicParam.publish = false;
        audioMusicParam.isShortFile = true;
        audioMusicParam.loopCount = 0;
        return audioMusicParam;
    }
}
