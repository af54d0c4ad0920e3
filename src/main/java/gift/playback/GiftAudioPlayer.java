/*
 * Plays audio clips in step with a frame-based animation. The constructor turns the movie's audio
 * entries into AudioCue ranges and works out an fps. syncToFrame is then called with frames: it
 * releases players whose cue is no longer active and creates a muted, asynchronously prepared
 * MediaPlayer for each newly active cue. startPlayer seeks a holder's player to the clip position
 * that matches the current frame, then unmutes and starts it. Holders are kept in players by cue
 * index, and clip files are looked up in audioFiles by cue key.
 */
package gift.playback;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.opensource.svgaplayer.proto.AudioEntity;
import com.opensource.svgaplayer.proto.MovieEntity;
import com.opensource.svgaplayer.proto.MovieParams;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import app.media.CompletionDispatcher;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.ranges.RangesKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntProgression;
import kotlin.ResultKt;

public final class GiftAudioPlayer {
    public static final ExecutorService executor;
    /**
     * Names of the cache files registered by every instance. Each constructor adds the name of its
     * own file.
     */
    public static final ConcurrentHashMap.KeySetView pendingFiles;
    public final MovieEntity movie;
    public final AtomicBoolean released;
    /**
     * Named with a random UUID so that no two instances share a file.
     */
    public final File cacheFile;
    public final ArrayList<AudioCue> cues;
    public final LinkedHashMap audioFiles;
    /**
     * Cue index to holder, for cues that are playing or still preparing.
     */
    public final LinkedHashMap players;
    /**
     * Last frame given to syncToFrame. startPlayer reads it to confirm the cue is still active.
     */
    public int currentFrame;
    /**
     * Always at least 1, so the division in startPlayer never divides by zero.
     */
    public final int fps;

    public final Handler handler;
    /**
     * Cue indices already started. The set is cleared only when the frame moves backwards, so a
     * cue plays once per forward pass.
     */
    public final LinkedHashSet startedIndices;
    public boolean silent;

    public GiftAudioPlayer(Context context, MovieEntity movieEntity, boolean silent) {
        this.movie = movieEntity;
        this.handler = new Handler(Looper.getMainLooper());
        this.released = new AtomicBoolean();
        this.cacheFile = new File(context.getApplicationContext().getCacheDir(), "gift-audio-" + UUID.randomUUID());
        MovieParams movieParams = movieEntity != null ? movieEntity.params : null;
        int minFps = 1;
        Integer fpsValue = movieParams != null ? movieParams.fps : null;
        // A missing fps becomes 30, and values below 1 become 1.
        int intValue = fpsValue != null ? fpsValue : 30;
        this.fps = intValue < 1 ? minFps : intValue;
        List<AudioEntity> audioList = movieEntity != null ? movieEntity.audios : null;
        Iterable audios = (Iterable) (audioList == null ? EmptyList.INSTANCE : audioList);
        ArrayList cueList = new ArrayList();
        for (AudioEntity audioEntity : (Iterable<AudioEntity>) audios) {
            String key = audioEntity.audioKey;
            AudioCue audioCue = null;
            // Entries without a key are skipped. A missing or negative start becomes 0 and a
            // missing end becomes 0. A cue is kept only if end > start, so an entry with start 5
            // and no end is dropped.
            if (key != null) {
                Integer startValue = audioEntity.startFrame;
                if (startValue == null) {
                    startValue = 0;
                }
                int start = startValue < 0 ? 0 : startValue;
                Integer endValue = audioEntity.endFrame;
                if (endValue == null) {
                    endValue = 0;
                }
                if (endValue.intValue() > start) {
                    Integer startTime = audioEntity.startTime;
                    int offset = startTime != null ? startTime.intValue() : 0;
                    if (offset < 0) {
                        offset = 0;
                    }
                    audioCue = new AudioCue(key, start, endValue.intValue(), offset);
                }
            }
            if (audioCue != null) {
                cueList.add(audioCue);
            }
        }
        this.cues = cueList;
        this.audioFiles = new LinkedHashMap();
        this.players = new LinkedHashMap();
        this.startedIndices = new LinkedHashSet();
        this.silent = silent;
        pendingFiles.add(this.cacheFile.getName());
    }

    /**
     * Clears the listeners first so none fires for a player being discarded. Any throwable is
     * wrapped by createFailure and dropped, so this never throws.
     */
    public static void releasePlayer(PlayerHolder playerHolder) {
        try {
            playerHolder.player.setOnPreparedListener(null);
            playerHolder.player.setOnCompletionListener(null);
            playerHolder.player.setOnErrorListener(null);
            playerHolder.player.release();
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
    }

    public final void syncToFrame(int frame) {
        // Does nothing once released is set.
        if (!this.released.get()) {
            int previousFrame = this.currentFrame;
            LinkedHashSet started = this.startedIndices;
            LinkedHashMap activePlayers = this.players;
            // Playback went backwards: drop every player so the cues can start again
            if (frame < previousFrame) {
                // Iterates over a copied list of the holders and then clears the map, so the map
                // is not changed during iteration.
                Iterator it = ((List) CollectionsKt.toList((Iterable) activePlayers.values())).iterator();
                while (it.hasNext()) {
                    PlayerHolder playerHolder = (PlayerHolder) it.next();
                    releasePlayer(playerHolder);
                }
                activePlayers.clear();
                started.clear();
            }
            this.currentFrame = frame;
            ArrayList cueList = this.cues;
            ArrayList activeIndices = new ArrayList();
            IntProgression indices = CollectionsKt.getIndices(cueList);
            IntIterator indexIterator = indices.iterator();
            while (indexIterator.hasNext()) {
                Object next = indexIterator.next();
                int index = ((Number) next).intValue();
                if (this.currentFrame >= ((AudioCue) cueList.get(index)).startFrame && this.currentFrame < ((AudioCue) cueList.get(index)).endFrame) {
                    activeIndices.add(next);
                }
            }
            // Only the first 12 active cues, in index order, get players. With 15 overlapping
            // cues, the last three count as inactive and any players they have are released.
            Set set = CollectionsKt.toSet((Iterable) CollectionsKt.take(activeIndices, 12));
            Iterable<Number> keySet = activePlayers.keySet();
            // Keys are gathered first and removed afterwards, so the map is not changed while its
            // key set is iterated.
            ArrayList staleKeys = new ArrayList();
            for (Number number : keySet) {
                if (!set.contains(Integer.valueOf(number.intValue()))) {
                    staleKeys.add(number);
                }
            }
            for (Number staleKey : (ArrayList<Number>) staleKeys) {
                PlayerHolder stalePlayer = (PlayerHolder) activePlayers.remove(Integer.valueOf(staleKey.intValue()));
                if (stalePlayer != null) {
                    releasePlayer(stalePlayer);
                }
            }
            // In silent mode no new players are created, but stale ones are still released above.
            if (!this.silent) {
                for (Object activeIndex : set) {
                    int index = ((Number) activeIndex).intValue();
                    // The index is marked started before any player is made. A missing file or a
                    // failed setup is therefore never retried on a later frame of the same pass.
                    if (!started.contains(Integer.valueOf(index))) {
                        started.add(Integer.valueOf(index));
                        File file = (File) this.audioFiles.get(((AudioCue) cueList.get(index)).key);
                        PlayerHolder holder = null;
                        if (file != null) {
                            try {
                                holder = new PlayerHolder(new MediaPlayer());
                                // Registered before setup, so the error listener's identity check
                                // can find it. On an exception it is removed and released again.
                                activePlayers.put(Integer.valueOf(index), holder);
                                holder.player.setAudioAttributes(new AudioAttributes.Builder().setUsage(1).setContentType(4).build());
                                // Starts at zero volume. startPlayer raises it to full after
                                // seeking.
                                holder.player.setVolume(0.0f, 0.0f);
                                holder.player.setDataSource(file.getAbsolutePath());
                                holder.player.setOnPreparedListener(new MediaPrepareListener(this, index, holder));
                                holder.player.setOnCompletionListener(new CompletionDispatcher(3, holder));
                                holder.player.setOnErrorListener(new PlayerErrorListener(this, index, holder));
                                // Preparation runs asynchronously, so the player is not started
                                // here.
                                holder.player.prepareAsync();
                            } catch (Exception e) {
                                activePlayers.remove(Integer.valueOf(index));
                                if (holder != null) {
                                    GiftAudioPlayer.releasePlayer(holder);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing if the current frame has left the cue's range by the time this runs, for
     * example because the player was slow to prepare.
     */
    public final void startPlayer(int index, PlayerHolder playerHolder) {
        int startFrame = ((AudioCue) this.cues.get(index)).startFrame;
        int endFrame = ((AudioCue) this.cues.get(index)).endFrame;
        int frame = this.currentFrame;
        if (startFrame <= frame && frame < endFrame) {
            try {
                // Position inside the clip that matches the current animation frame
                long positionMs = ((AudioCue) this.cues.get(index)).offsetMs + (this.currentFrame - ((AudioCue) this.cues.get(index)).startFrame) * 1000L / this.fps;
                int sdkInt = Build.VERSION.SDK_INT;
                MediaPlayer mediaPlayer = playerHolder.player;
                // On API 26 and above a helper seeks to the closest position. Below that, the
                // value is capped at Integer.MAX_VALUE for seekTo(int).
                if (sdkInt >= 26) {
                    com.tencent.cloud.tuikit.seltario.view.main.Api26Impl.seekToClosest(mediaPlayer, positionMs);
                } else {
                    mediaPlayer.seekTo((int) RangesKt.coerceAtMost(positionMs, 2147483647L));
                }
                playerHolder.player.setVolume(1.0f, 1.0f);
                playerHolder.player.start();
                playerHolder.started = true;
            } catch (Throwable th) {
                ResultKt.createFailure(th);
            }
        }
    }

    static {
        // One static single-thread executor is shared by all instances.
        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
        executor = newSingleThreadExecutor;
        pendingFiles = ConcurrentHashMap.newKeySet();
    }
}
