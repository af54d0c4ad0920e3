/*
 * Effect videos play into a TextureView made on the first playFile and kept for later calls. Until
 * its surface exists, the file waits in pendingFile. Once the surface is available, the player's
 * own pendingAction runs first, then the waiting file plays. Start and stop requests go to the
 * main thread as PlayerActionTask posts. Destroying the texture or detaching the view stops the
 * player.
 */
package app.anim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import java.io.File;

import app.animation.AnimationCallback;
import app.callbacks.DynamicHolder;
import app.gift.effect.EvaPlayer;
import app.gift.util.VideoMetrics;
import app.live.listener.LiveStateListener;
import app.player.AnimPlayer;
import app.video.VideoConfig;
import kotlin.jvm.functions.Function0;

/**
 * The EVA effect animation view: a TextureView that its EvaPlayer plays a video file into. The
 * player's reports go through PlayerListenerProxy (which stores the video size and lays the
 * texture out by it) to {@link #listener}; setAnimListener hangs an AnimationCallback there.
 * A file asked for before the texture's surface exists plays once it does.
 */
public final class AnimPlayerView extends FrameLayout implements TextureView.SurfaceTextureListener {
    /** The state value the listener proxy reads before it posts a clean-up. */
    public static final int STATE_FLAG = 0;

    /**
     * Bound to the main looper, so tasks posted here run on the UI thread whichever thread posts
     * them.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final VideoMetrics videoMetrics = new VideoMetrics();
    public EvaPlayer evaPlayer;
    public LiveStateListener listener;
    public TextureView textureView;
    public Surface surface;
    public SurfaceTexture surfaceTexture;
    public Bitmap bgBitmap;
    public DynamicHolder fileContainer;
    public int videoMode;
    /**
     * Holds only the latest file asked for before the surface was ready: two playFile calls before
     * it exists leave just the second. Cleared by stopPlay or when the surface arrives.
     */
    private File pendingFile;

    public AnimPlayerView(Context context) {
        super(context);
        AnimPlayer animPlayer = new AnimPlayer();
        // ViewLambda kind 0, bound to this view, yields the listener proxy, which is set on the
        // AnimPlayer before EvaPlayer wraps it.
        animPlayer.listener = (PlayerListenerProxy) new ViewLambda(this, 0).invoke();
        evaPlayer = new EvaPlayer(animPlayer);
    }

    public void setVideoMode(int mode) {
        this.videoMode = mode;
    }

    /** How many times a file plays; 0 or less loops until stopped. */
    public void setLoop(int loop) {
        evaPlayer.playLoop = loop;
    }

    public void setMute(boolean mute) {
        evaPlayer.mute = mute;
    }

    public void setScaleType(ScaleType scaleType) {
        videoMetrics.scaleType = scaleType;
    }

    public void setAnimListener(AnimationCallback callback) {
        // Passing null removes any callback set before.
        listener = callback == null ? null : new CallbackListener(callback);
    }

    public void postOnMain(Function0 action) {
        mainHandler.post(new InvokeTask(action, 0));
    }

    public void runTask(Function0 action) {
        postOnMain(action);
    }

    /** Plays the file now if the surface exists, else once it does. */
    public void playFile(File file) {
        // The texture is built once, non-opaque so views behind it show through. Its layout params
        // are computed from videoMetrics at this moment.
        if (textureView == null) {
            TextureView view = new TextureView(getContext());
            view.setOpaque(false);
            view.setSurfaceTextureListener(this);
            textureView = view;
            addView(view, videoMetrics.computeLayoutParams(view));
        }
        // ready and surface are set together when the surface arrives and cleared together when it
        // is destroyed, so both must hold to play now.
        if (evaPlayer.ready && evaPlayer.surface != null) {
            evaPlayer.playFile(file);
        } else {
            pendingFile = file;
        }
    }

    public void stopPlay() {
        // Clearing the waiting file first keeps a surface that arrives later from starting a play
        // that was stopped.
        pendingFile = null;
        mainHandler.post(new PlayerActionTask(this, 1));
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        evaPlayer.surface = surface;
        evaPlayer.ready = true;
        // pendingAction is cleared before it runs, so an action that queues a new one keeps it
        // rather than losing it.
        if (evaPlayer.pendingAction != null) {
            Runnable action = evaPlayer.pendingAction;
            evaPlayer.pendingAction = null;
            action.run();
        }
        File file = pendingFile;
        pendingFile = null;
        if (file != null) {
            evaPlayer.playFile(file);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The player is stopped and marked not ready before the Surface is released. Returning
        // true lets the TextureView release the SurfaceTexture itself.
        evaPlayer.stop();
        evaPlayer.ready = false;
        evaPlayer.surface = null;
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        evaPlayer.stop();
    }

    /** Hands the player's reports to an AnimationCallback, and re-lays the texture by the size. */
    private final class CallbackListener implements LiveStateListener {
        private final AnimationCallback callback;

        CallbackListener(AnimationCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onAudioStateChanged(boolean playing) {
            // Only a stop (false) counts as completion; true is ignored.
            if (!playing) {
                callback.onVideoComplete(true);
            }
        }

        @Override
        public void onVideoStateChanged(boolean firstFrame) {
        }

        @Override
        public boolean handleRequest(VideoConfig request) {
            // The callback decides whether playing goes on. On true, PlayerActionTask kind 0 is
            // posted to the main thread, and the same answer goes back to the proxy.
            boolean play = callback.onVideoConfigReady(request);
            if (play) {
                mainHandler.post(new PlayerActionTask(AnimPlayerView.this, 0));
            }
            return play;
        }

        @Override
        public void onStarted() {
            callback.onVideoStart();
        }

        @Override
        public void onFailed(int errorCode, String errorMessage) {
            callback.onFailed(errorCode, errorMessage);
        }

        @Override
        public void onVideoDestroy() {
            callback.onVideoDestroy();
        }

        @Override
        public void onUserChanged(int frameIndex, VideoConfig request) {
            // The player's frame report reaches the callback as a render of that frame index.
            callback.onVideoRender(frameIndex, request);
        }
    }
}
