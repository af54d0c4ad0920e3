package app.gift.effect;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import anim.EvaRenderer;
import app.anim.AudioPlayer;
import app.anim.PlayerListenerProxy;
import app.callbacks.DynamicHolder;
import app.gift.decoder.FrameDecoder;
import app.player.AnimPlayer;
import app.video.VideoConfig;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function1;
import timing.FrameTimer;

import java.io.File;

/**
 * The EVA effect player of one animation view. Its decoder's callbacks reach the view's listener
 * through [animPlayer] on the main thread (CallbackTask kinds 0 and 1: video and audio state;
 * CallbackTask2 kinds 0 and 1: the video's size, and a failure); [onAudioChanged] also hears the
 * audio state.
 *
 * Playback itself is Android's MediaPlayer drawing the file into the view's surface (the native
 * alpha renderer is the stand-in EvaJniUtil, which draws nothing): the listener hears the video's
 * size before the first frame (a false answer drops the play), the start, each rendered frame's
 * config, the end of the last loop (audio state false) and failures.
 */
public final class EvaPlayer {
    public final AnimPlayer animPlayer;
    public Function1<Boolean, ?> onAudioChanged;

    /** Set by callers that reuse the player; the number of plays is {@link #playLoop}. */
    public boolean looping;
    /** How many times a file is played; 0 or less plays until stopped. */
    public int playLoop = 1;
    public int playOption;
    public int audioOption;
    public int fps;
    public boolean mute;
    public boolean started;
    /** True once the view's surface exists; a start asked for before waits in pendingAction. */
    public boolean ready;
    public StartPlayTask pendingAction;
    public int renderId = -1;
    public boolean renderFlag;
    public boolean recording;
    public volatile boolean isRunning;
    public boolean pendingRelease;
    /** 0 idle, 1 stopped, 2 playing. */
    public int state;
    public Surface surface;
    public SurfaceTexture surfaceTexture;
    public FrameDecoder decoder;
    public AudioPlayer audioPlayer;
    public final EvaRenderer renderer = new EvaRenderer();
    public final Lazy<FrameTimer> frameTimer = LazyKt.lazy(FrameTimer::new);
    public final HandlerThreadHolder renderThread = new HandlerThreadHolder();
    /** The decode thread beside renderThread; EvaRenderTask's destroy step ends both. */
    public final HandlerThreadHolder decodeThread = new HandlerThreadHolder();
    /** The EVA file container EvaRenderTask's prepare step (kind 2) plays, and whether it did. */
    public DynamicHolder imageSource;
    public boolean prepared;
    public final Handler timer = new Handler(Looper.getMainLooper());

    private MediaPlayer mediaPlayer;
    private VideoConfig config;
    private int playsLeft;

    public EvaPlayer(AnimPlayer animPlayer) {
        this.animPlayer = animPlayer;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public void setRunning(boolean running) {
        this.isRunning = running;
    }

    /** Plays the file into {@link #surface}; runs on the main thread, where the callbacks come. */
    public void playFile(File file) {
        stop();
        final PlayerListenerProxy listener = animPlayer.listener;
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        playsLeft = playLoop;
        started = true;
        try {
            player.setSurface(surface);
            player.setDataSource(file.getPath());
            if (mute) {
                player.setVolume(0f, 0f);
            }
            player.setOnPreparedListener(mp -> {
                config = new VideoConfig(mp.getVideoWidth(), mp.getVideoHeight());
                if (listener != null && !listener.handleRequest(config)) {
                    stop();
                    return;
                }
                mp.start();
                setRunning(true);
                state = 2;
                if (listener != null) {
                    listener.onStarted();
                }
            });
            player.setOnInfoListener((mp, what, extra) -> {
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START && listener != null) {
                    listener.onUserChanged(0, config);
                }
                return false;
            });
            player.setOnCompletionListener(mp -> {
                // playLoop 0 or less loops until stopped; else the last play ends the effect.
                if (playLoop <= 0 || --playsLeft > 0) {
                    mp.seekTo(0);
                    mp.start();
                    return;
                }
                finishPlay();
            });
            player.setOnErrorListener((mp, what, extra) -> {
                if (listener != null) {
                    listener.onFailed(10002, "0x2 MediaPlayer error what=" + what + " extra=" + extra);
                }
                finishPlay();
                return true;
            });
            player.prepareAsync();
        } catch (Exception e) {
            if (listener != null) {
                listener.onFailed(10001, "0x1 " + e);
            }
            finishPlay();
        }
    }

    private void finishPlay() {
        releasePlayer();
        // Audio state false is the end of the effect (CallbackTask kind 1).
        new CallbackTask(this, false, 1).run();
    }

    private void releasePlayer() {
        MediaPlayer player = mediaPlayer;
        mediaPlayer = null;
        if (player != null) {
            player.release();
        }
        setRunning(false);
        started = false;
        state = 1;
    }

    /** Plays an EVA file container (EvaRenderRunnable), as StartPlayTask does (waiting for the surface). */
    public void play(DynamicHolder container) {
        new StartPlayTask(this, container, false, 0).run();
    }

    /** EvaRenderTask's prepare step: plays the container as StartPlayTask does (waiting for the surface). */
    public void prepareSource(DynamicHolder source) {
        prepared = true;
        new StartPlayTask(this, source, false, 0).run();
    }

    /** Reports the audio state on the main thread (CallbackTask kind 1; false ends the effect). */
    public void onAudioStateChanged(boolean playing) {
        timer.post(new CallbackTask(this, playing, 1));
    }

    /** Reports the renderer's destroy on the main thread (EvaRenderTask kind 1). */
    public void onVideoDestroy() {
        timer.post(new EvaRenderTask(this, 1));
    }

    /** Stops a running play; the listener hears the destroy. */
    public void stop() {
        if (mediaPlayer == null) {
            return;
        }
        releasePlayer();
        PlayerListenerProxy listener = animPlayer.listener;
        if (listener != null) {
            listener.onVideoDestroy();
        }
    }

    /**
     * The audio decode loop of callbacks.DispatchRunnable kind 3: feeds the extractor's samples
     * through the codec until the codec signals the end of the stream. This player's sound comes
     * from MediaPlayer, so the decoded buffers are released without being played.
     */
    public void decodeSamples(MediaExtractor extractor, MediaCodec codec) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        while (true) {
            if (!inputDone) {
                int inIndex = codec.dequeueInputBuffer(10000L);
                if (inIndex >= 0) {
                    java.nio.ByteBuffer buffer = codec.getInputBuffer(inIndex);
                    int size = buffer != null ? extractor.readSampleData(buffer, 0) : -1;
                    if (size < 0) {
                        codec.queueInputBuffer(inIndex, 0, 0, 0L, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        codec.queueInputBuffer(inIndex, 0, size, extractor.getSampleTime(), 0);
                        extractor.advance();
                    }
                }
            }
            int outIndex = codec.dequeueOutputBuffer(info, 10000L);
            if (outIndex >= 0) {
                codec.releaseOutputBuffer(outIndex, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    /** Tells the view's listener that the play failed. */
    public void onFailed(int code, String message) {
        PlayerListenerProxy listener = animPlayer.listener;
        if (listener != null) {
            listener.onFailed(code, message);
        }
    }

    /** Stops and releases a decoder's codec and extractor; either may be null. */
    public void release(MediaCodec codec, MediaExtractor extractor) {
        if (codec != null) {
            try {
                codec.stop();
            } catch (Exception ignored) {
            }
            codec.release();
        }
        if (extractor != null) {
            extractor.release();
        }
    }
}
