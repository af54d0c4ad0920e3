/*
 * Plays a gift video file through a transparent TextureView added full size to the given layout;
 * drawing is done by a GlRenderer, and surface events are handled by GiftSurfaceListener. The mute
 * state is kept in muted and applied to the MediaPlayer once one is set. Results go to the main
 * thread exactly once: finish is guarded by an AtomicBoolean, so whichever of cancel, fail or
 * another caller comes first decides the report.
 */
package gift.playback;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.TextureView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.dispatch.RunnableTask;
import com.callanex.uikit.livekit.component.gift.playback.GiftEffectAsset;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;
import collections.HashUtil;
import kotlin.ResultKt;

public final class TextureGiftPlayer implements PlaybackController {
    public MediaPlayer mediaPlayer;
    public GlRenderer renderer;
    public final File file;
    public final GiftEffectAsset asset;
    public boolean muted;
    public final DeferredInvoker deferredInvoker;
    public final ReasonHandler resultCallback;
    public final Handler mainHandler;
    public final AtomicBoolean finished;
    public final String tag;
    public final TextureView textureView;

    public TextureGiftPlayer(SizedFrameLayout sizedFrameLayout, File file, GiftEffectAsset giftEffectAsset, boolean muted, DeferredInvoker deferredInvoker, ReasonHandler reasonHandler) {
        this.file = file;
        this.asset = giftEffectAsset;
        this.muted = muted;
        this.deferredInvoker = deferredInvoker;
        this.resultCallback = reasonHandler;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.finished = new AtomicBoolean();
        // The tag identifies this player and asset in the log lines written by fail.
        this.tag = HashUtil.prefixed("engine=mediaplayer_gl asset=", giftEffectAsset.getAssetId());
        TextureView textureView = new TextureView(sizedFrameLayout.getContext());
        // Not opaque, so the video draws over the content beneath; not clickable or focusable, so
        // it takes no clicks or focus.
        textureView.setOpaque(false);
        textureView.setClickable(false);
        textureView.setFocusable(false);
        this.textureView = textureView;
        textureView.setSurfaceTextureListener(new GiftSurfaceListener(this));
        sizedFrameLayout.addView(textureView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override // gift.playback.PlaybackController
    public final void setMuted(boolean muted) {
        this.muted = muted;
        // After finish the flag is still stored, but the MediaPlayer is left alone.
        if (this.finished.get()) {
            return;
        }
        try {
            MediaPlayer mediaPlayer = this.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.setVolume(muted ? 0.0f : 1.0f, muted ? 0.0f : 1.0f);
            }
        } catch (Throwable th) {
            // Volume errors are caught and discarded; a failed volume change doesn't end playback.
            ResultKt.createFailure(th);
        }
    }

    public final void fail(String stage, Exception error) {
        // Logs the stage with "_failed" and the tag plus the error, then ends with ERROR unless a
        // result was already reported.
        Log.e("GiftPlayback", com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.builderOf(stage, "_failed ").append(tag).toString(), error);
        finish(PlaybackResult.ERROR);
    }

    // Only the first call reports a result; later calls are ignored
    public final void finish(PlaybackResult result) {
        if (!finished.compareAndSet(false, true)) {
            return;
        }
        // The result is handed to the main thread, whichever thread called finish.
        mainHandler.post(new RunnableTask(11, this, result));
    }

    @Override // gift.playback.PlaybackController
    public final void cancel() {
        finish(PlaybackResult.CANCELLED);
    }
}
