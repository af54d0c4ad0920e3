/*
 * Runs one job per instance on whatever thread it is posted to. run picks the job from kind and
 * casts target and arg to the types that job needs. Several kinds hand a result to a stored
 * callback. Kinds 8, 11, 12 and 14 go to the private helpers: fetching and queueing an SVGA file,
 * tearing down or setting up the video gift player, and tearing down an SVGA gift effect. Setup
 * (12) and teardown (11) of one TextureGiftPlayer coordinate through a lock on the player and the
 * renderer's released flag. As a result, a media player is released by setup if the renderer was
 * already released, or otherwise by teardown after setup stored it. A kind missing from the switch
 * throws IllegalArgumentException when run.
 */
package app.dispatch;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuichat.util.LantaRenStatusProvider;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import aihttp.PendingJoin;
import app.callbacks.DispatchRunnable;
import app.callbacks2.FileCache;
import app.common.DispatchLambda;
import app.gift2.DeferredAction;
import app.inbox.ChatMessageRenderer;
import app.live.gift.Job;
import app.live.gift.SvgaPlaybackQueue;
import app.login.LoginStepView;
import app.ui.support.TaskRunnable;
import app.unity.bridge.UnityAidlStub;
import app.unity.bridge.UnityPlayerHolder;
import gift.playback.CancellableCallback;
import gift.playback.EglDisplayHolder;
import gift.playback.GiftAudioPlayer;
import gift.playback.GiftEffect;
import gift.playback.GiftEffectView;
import gift.playback.GlFrameListener;
import gift.playback.GlRenderer;
import gift.playback.PlaybackResult;
import gift.playback.PlayerHolder;
import gift.playback.TextureGiftPlayer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import svga.player.SvgaMovie;
import tech.sud.gip.engine.hub.real.unitymp.service.SudUnityService;
import tech.sud.gip.logger.SudLogger;

/**
 * Small jobs handed to a handler or an executor, chosen by kind; target and arg are what each caller
 * captured. A job whose target is the wrong type throws ClassCastException.
 */
public final class RunnableTask implements Runnable {
    /** The job of the one-click login's post: its callback, run once the auth helper answered. */
    private static final int AUTH_ACTION = -1;

    // Samples the left half (RGB) and the right half (alpha) of a LEFT_RGB_RIGHT_ALPHA frame,
    // scaled by uScale about the centre; uEdgeFeather fades the top and bottom edges.
    private static final String VERTEX_SHADER = "attribute vec2 aPosition;\n"
            + "attribute vec2 aUv;\n"
            + "uniform vec2 uScale;\n"
            + "uniform mat4 uST;\n"
            + "varying vec2 vUv;\n"
            + "varying float vY;\n"
            + "void main() {\n"
            + "  gl_Position = vec4(aPosition * uScale, 0.0, 1.0);\n"
            + "  vUv = (uST * vec4(aUv, 0.0, 1.0)).xy;\n"
            + "  vY = aUv.y;\n"
            + "}\n";
    /**
     * Worked sample: at vUv.x = 0.4 the colour comes from x = 0.2 in the left half and the alpha
     * from x = 0.7 in the right half. With uEdgeFeather = 0.1, a fragment at vY = 0.05 gets
     * smoothstep 0.5, which halves its alpha, and vY from 0.1 to 0.9 keeps full alpha. The output
     * colour is premultiplied by alpha to match the blend set in setUpRenderer.
     */
    private static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "uniform samplerExternalOES uVideo;\n"
            + "uniform float uEdgeFeather;\n"
            + "varying vec2 vUv;\n"
            + "varying float vY;\n"
            + "void main() {\n"
            + "  vec3 rgb = texture2D(uVideo, vec2(vUv.x * 0.5, vUv.y)).rgb;\n"
            + "  float alpha = texture2D(uVideo, vec2(0.5 + vUv.x * 0.5, vUv.y)).r;\n"
            + "  if (uEdgeFeather > 0.0) {\n"
            + "    alpha *= smoothstep(0.0, uEdgeFeather, vY) * smoothstep(0.0, uEdgeFeather, 1.0 - vY);\n"
            + "  }\n"
            + "  gl_FragColor = vec4(rgb * alpha, alpha);\n"
            + "}\n";

    /**
     * kind selects the branch of run; target and arg mean something different in each, and a
     * mismatched pair fails only when run casts them.
     */
    public final int kind;
    public final Object target;
    public final Object arg;

    public RunnableTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    public RunnableTask(int kind, Object target) {
        this(kind, target, null);
    }

    /**
     * Builds the one-click login job, with the action as target and the helper as arg.
     */
    public RunnableTask(Function0 action, PhoneNumberAuthHelper authHelper) {
        this(AUTH_ACTION, action, authHelper);
    }

    @Override
    public final void run() {
        switch (kind) {
            case AUTH_ACTION: {
                // The answer has come: the helper's listener is no longer needed.
                ((PhoneNumberAuthHelper) arg).setAuthListener(null);
                ((Function0) target).invoke();
                return;
            }
            case 0: {
                // Stores a non-fatal event on the reporter's executor.
                CrashReporter reporter = (CrashReporter) target;
                // The catch keeps a failed write from escaping into the reporter's executor; the
                // event is then only logged.
                try {
                    reporter.reportQueue.writeJsonEvent((JSONObject) arg);
                } catch (Exception e) {
                    Log.w("CrashReporter", "non-fatal event not stored", e);
                }
                return;
            }
            // Kinds 1 and 2 hand the query result held in arg to the provider's callback, on the
            // thread this job was posted to.
            case 1:
                ((LantaRenStatusProvider.SlidesCallback) target).onResult((List) arg);
                return;
            case 2:
                ((LantaRenStatusProvider.QueryCallback) target).onResult((LantaRenStatusProvider.LantaRenInfo) arg);
                return;
            case 3:
                ((DeferredAction) target).invoke();
                return;
            case 8:
                // Runs the SVGA cache step; its outcome goes on to the main thread as a separate
                // job.
                loadQueuedSvga((Activity) target, (Job) arg);
                return;
            case 10: {
                CancellableCallback request = (CancellableCallback) target;
                // A request cancelled after the load began gets no callback.
                if (!request.cancelled.get()) {
                    ((Function1) request.callback).invoke(arg);
                }
                return;
            }
            case 11:
                finishTexturePlayer((TextureGiftPlayer) target, (PlaybackResult) arg);
                return;
            case 12:
                setUpRenderer((GlRenderer) target, (TextureGiftPlayer) arg);
                return;
            case 14:
                finishEffect((GiftEffect) target, arg);
                return;
            case 15: {
                GiftEffect effect = (GiftEffect) target;
                // The parsed movie is rendered once the host is attached and sized.
                if (!effect.finished.get()) {
                    // The render is stored before the flush so it can wait in pendingRender;
                    // finishEffect clears that field, which drops a render that never ran.
                    effect.pendingRender = new DispatchLambda(3, effect, (SvgaMovie) arg);
                    effect.flushPendingRender();
                }
                return;
            }
            case 17: {
                GiftEffectView effectView = (GiftEffectView) target;
                // Detaches the layout listener and the player view before onFinish runs with arg
                // as its result; a player with no ViewGroup parent is left where it is.
                effectView.parent.removeOnLayoutChangeListener(effectView.layoutListener);
                View player = effectView.player;
                if (player.getParent() instanceof ViewGroup) {
                    ((ViewGroup) player.getParent()).removeView(player);
                }
                ((Function1) effectView.onFinish).invoke(arg);
                return;
            }
            case 20: {
                UnityAidlStub stub = (UnityAidlStub) target;
                SudUnityService service = stub.service;
                SudLogger.d(SudUnityService._TAG, "createUnityPlayer on main, corePath:" + arg);
                // One player per service; a second create keeps the first.
                if (service.mUnityPlayer == null) {
                    service.mUnityPlayer = new UnityPlayerHolder(service);
                    // Listeners are notified only when a player was created here, so a repeated
                    // create sends no second notice.
                    service.notifyOnUnityCreated();
                }
                return;
            }
            case 21: {
                // The stand-in player draws nothing, so the surface is only recorded in the log.
                UnityAidlStub stub = (UnityAidlStub) target;
                SudLogger.d(SudUnityService._TAG, "setSurface:" + arg + " player:" + stub.service.mUnityPlayer);
                return;
            }
            case 24: {
                // A failed request reaches the page as one error line, like a non-success response.
                IOException error = (IOException) arg;
                new sse.SseLineRunnable((PendingJoin) target, "request error：" + error.getMessage(), 1).run();
                return;
            }
            case 25: {
                EditText field = (EditText) arg;
                // SHOW_IMPLICIT marks the keyboard request as not made directly by the user; with
                // no input service nothing is shown.
                InputMethodManager manager = (InputMethodManager) ((LoginStepView) target).getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (manager != null) {
                    manager.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
                }
                return;
            }
            case 29: {
                ChatMessageRenderer renderer = (ChatMessageRenderer) target;
                // The message view is appended at the end of the list, and the list then scrolls
                // there so the newest message is in view.
                renderer.getChatList().addView(renderer.buildMessageView((V2TIMMessage) arg));
                renderer.scrollToBottom();
                return;
            }
            default:
                throw new IllegalArgumentException("RunnableTask kind " + kind);
        }
    }

    /**
     * Runs on the queue's single executor: fetches the job's SVGA file into the disk cache unless it
     * is there, then hands file and skip reason to the main thread, which plays it or moves on.
     */
    private static void loadQueuedSvga(Activity activity, Job job) {
        // The cache path comes from the URL and the .svga suffix, so a URL fetched before is
        // played from disk with no download.
        File file = FileCache.fileFor(activity.getApplicationContext(), job.url, ".svga");
        String skipReason = null;
        // A finishing or destroyed activity skips the download, but the job still goes to the main
        // thread with reason activity_gone so the queue can move on.
        if (activity.isFinishing() || activity.isDestroyed()) {
            skipReason = "activity_gone";
        } else if (!file.exists()) {
            try {
                // download writes into the temp file handed to the lambda, not into the cache file
                // itself. Any exception, including the one download rethrows, marks the job
                // download_failed.
                FileCache.writeAtomically(file, temp -> {
                    download(job.url, (File) temp);
                    return Unit.INSTANCE;
                });
                // Eviction runs only after a new file was written, never on a cache hit.
                FileCache.INSTANCE.evictLruSynchronized(file);
            } catch (Exception e) {
                Log.w("SvgaPlaybackQueue", "download failed " + job.url, e);
                skipReason = "download_failed";
            }
        }
        // exists is checked again here, so a failed download passes null instead of a missing
        // file.
        SvgaPlaybackQueue.mainHandler.post(new DispatchRunnable(file.exists() ? file : null, skipReason, job, activity, 5));
    }

    private static void download(String url, File into) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Up to 15 s to connect and 30 s for each read.
            connection.setConnectTimeout(15_000);
            connection.setReadTimeout(30_000);
            try {
                // Any status outside 200–299 fails: 404 / 100 = 4 throws, while 204 / 100 = 2 goes
                // on to copy the body.
                if (connection.getResponseCode() / 100 != 2) {
                    throw new IOException("HTTP " + connection.getResponseCode());
                }
                // The body is copied in 8 KB chunks until read returns -1; both streams close
                // before the finally block disconnects.
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(into)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            // Rethrown unchecked, which the lambda in loadQueuedSvga can pass on; it is caught
            // there as download_failed.
            throw new IllegalStateException(e);
        }
    }

    /** On the main thread: stops the media, releases the renderer, removes the view, reports. */
    private static void finishTexturePlayer(TextureGiftPlayer player, PlaybackResult result) {
        MediaPlayer mediaPlayer;
        GlRenderer renderer = player.renderer;
        boolean releaseRenderer;
        // Under the player's lock the media player is taken and released is set; setUpRenderer
        // checks released under the same lock before storing its player. compareAndSet posts the
        // renderer's release once even if this method runs twice.
        synchronized (player) {
            mediaPlayer = player.mediaPlayer;
            player.mediaPlayer = null;
            releaseRenderer = renderer != null && renderer.released.compareAndSet(false, true);
        }
        if (mediaPlayer != null) {
            try {
                // Listeners are cleared before release so a late completion or error can't call
                // finish or fail again; errors from a broken player are ignored so teardown
                // carries on.
                mediaPlayer.setOnCompletionListener(null);
                mediaPlayer.setOnErrorListener(null);
                mediaPlayer.release();
            } catch (Throwable ignored) {
            }
        }
        if (releaseRenderer) {
            // The GL objects are released by a job on the renderer's own handler.
            renderer.handler.post(new TaskRunnable(14, renderer));
        }
        View view = player.textureView;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Reports only after the view has left its parent.
        player.resultCallback.invoke(result);
    }

    /**
     * On the GL thread: an EGL context drawing into the view's texture, the alpha program, an
     * external texture the decoder writes frames into, and the media player that decodes the file.
     */
    private static void setUpRenderer(GlRenderer renderer, TextureGiftPlayer player) {
        // A renderer released before setup starts builds nothing.
        if (renderer.released.get()) {
            return;
        }
        MediaPlayer mediaPlayer = null;
        try {
            EGLDisplay display = EglDisplayHolder.acquireDisplay();
            renderer.eglDisplay = display;
            // Asks for an 8-bit RGBA config usable with ES 2; one match is enough, and none throws
            // into the catch below.
            int[] configAttributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                    EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE};
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            if (!EGL14.eglChooseConfig(display, configAttributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
                throw new IllegalStateException("eglChooseConfig");
            }
            renderer.eglContext = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                    new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
            renderer.eglSurface = EGL14.eglCreateWindowSurface(display, configs[0], renderer.outputTexture, new int[]{EGL14.EGL_NONE}, 0);
            // Binds the context and surface to this thread; every GL call after this depends on
            // it.
            if (!EGL14.eglMakeCurrent(display, renderer.eglSurface, renderer.eglSurface, renderer.eglContext)) {
                throw new IllegalStateException("eglMakeCurrent");
            }
            int program = GLES20.glCreateProgram();
            GLES20.glAttachShader(program, GlRenderer.compileShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
            GLES20.glAttachShader(program, GlRenderer.compileShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
            GLES20.glLinkProgram(program);
            int[] linked = new int[1];
            GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
            // A failed link deletes the program before throwing, so renderer.program only ever
            // holds a linked program.
            if (linked[0] == 0) {
                GLES20.glDeleteProgram(program);
                throw new IllegalStateException("gift program link");
            }
            renderer.program = program;
            // ONE, ONE_MINUS_SRC_ALPHA suits the premultiplied colour the fragment shader writes:
            // a pixel with alpha 0.5 keeps half of what is behind it.
            GLES20.glEnable(GLES20.GL_BLEND);
            GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            renderer.textureId = textures[0];
            // 36197 is GL_TEXTURE_EXTERNAL_OES, the target SurfaceTexture frames are bound to.
            GLES20.glBindTexture(36197, renderer.textureId);
            // Linear filtering and clamping to the edge, so samples at u or v near 0 or 1 don't
            // wrap to the opposite side.
            GLES20.glTexParameteri(36197, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(36197, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(36197, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(36197, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            SurfaceTexture frameTexture = new SurfaceTexture(renderer.textureId);
            // Frame-available calls come through renderer.handler, the same handler the renderer's
            // release job is posted to.
            frameTexture.setOnFrameAvailableListener(new GlFrameListener(renderer), renderer.handler);
            renderer.frameTexture = frameTexture;
            Surface surface = new Surface(frameTexture);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setSurface(surface);
            surface.release();
            mediaPlayer.setDataSource(player.file.getPath());
            // A muted gift still decodes, with both channels at 0.
            float volume = player.muted ? 0.0f : 1.0f;
            mediaPlayer.setVolume(volume, volume);
            // Playback starts once asynchronous preparation is done. Returning true from the error
            // listener marks the error handled, so MediaPlayer does not also call the completion
            // listener.
            mediaPlayer.setOnPreparedListener(MediaPlayer::start);
            mediaPlayer.setOnCompletionListener(mp -> player.finish(PlaybackResult.COMPLETED));
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                player.fail("media_player", new IllegalStateException("what=" + what + " extra=" + extra));
                return true;
            });
            synchronized (player) {
                // Checked under the lock: if teardown ran during setup, this player is released
                // here and never stored.
                if (renderer.released.get()) {
                    mediaPlayer.release();
                    return;
                }
                player.mediaPlayer = mediaPlayer;
                mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
            // A player already stored in player.mediaPlayer is left for teardown to release; only
            // one that was never stored is released here.
            if (mediaPlayer != null && player.mediaPlayer != mediaPlayer) {
                mediaPlayer.release();
            }
            player.fail("egl_setup", e);
        }
    }

    /** On the main thread: stops the animation and sound, removes the view, reports the state. */
    private static void finishEffect(GiftEffect effect, Object state) {
        // effect.player is cleared first and compareAndSet lets only one call release the audio
        // holders, even if the effect finishes twice.
        if (effect.animator != null) {
            effect.animator.cancel();
            effect.animator = null;
        }
        GiftAudioPlayer audio = effect.player;
        effect.player = null;
        if (audio != null && audio.released.compareAndSet(false, true)) {
            for (Object holder : audio.players.values()) {
                GiftAudioPlayer.releasePlayer((PlayerHolder) holder);
            }
            audio.players.clear();
        }
        // Clearing pendingRender drops a movie still waiting for layout; the layout listener and
        // the view's callback are then detached before the view leaves the host.
        effect.pendingRender = null;
        effect.host.removeOnLayoutChangeListener(effect.layoutListener);
        effect.view.setCallback(null);
        effect.host.removeView(effect.view);
        ((Function1) (Object) effect.listener).invoke(state);
    }
}
