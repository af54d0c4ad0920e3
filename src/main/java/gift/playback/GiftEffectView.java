/*
 * Plays an animation file in an AnimPlayerView added to a parent layout, and reports how playback
 * ended through onFinish. The constructor checks the asset, sets up and attaches the player, adds
 * a layout listener and posts a DeferredViewRunnable that calls startPlayback. startPlayback plays
 * the file at most once, and only after the parent has a nonzero size; for FIT_WIDTH it first
 * resizes the player. The cancelled flag gates the end, so finish passes on only the first result:
 * CANCELLED from cancel, ERROR from a failed start, or whatever another caller passes.
 */
package gift.playback;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.system.Os;
import android.system.OsConstants;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.callanex.uikit.livekit.component.gift.playback.GiftEffectAsset;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

import app.anim.AnimPlayerView;
import app.anim.ScaleType;
import app.bridge.MultiTypeHolder;
import app.dispatch.RunnableTask;
import app.gift.effect.EvaPlayer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public final class GiftEffectView implements PlaybackController {
    public final GiftEffectAsset asset;
    /**
     * Set once, by finish. After that, startPlayback does nothing and DeferredViewRunnable no
     * longer reports COMPLETED.
     */
    public final AtomicBoolean cancelled;
    public final SizedFrameLayout parent;
    public final File file;
    public final ReasonHandler onFinish;
    public final DeferredInvoker listener;
    public final Handler mainHandler;
    public final AnimPlayerView player;
    public final AtomicBoolean started;
    /**
     * Claimed by startPlayback, so the file is played at most once, however often startPlayback is
     * called.
     */
    public final AtomicBoolean laidOut;
    public final LayoutChangeDispatcher layoutListener;

    public GiftEffectView(SizedFrameLayout viewGroup, File file, GiftEffectAsset giftEffectAsset, boolean muted, ReasonHandler finishCallback, DeferredInvoker effectListener) {
        Intrinsics.checkNotNullParameter(file, "file");
        Intrinsics.checkNotNullParameter(giftEffectAsset, "asset");
        this.parent = viewGroup;
        this.file = file;
        this.asset = giftEffectAsset;
        this.onFinish = finishCallback;
        this.listener = effectListener;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.cancelled = new AtomicBoolean();
        this.started = new AtomicBoolean();
        this.laidOut = new AtomicBoolean();
        this.layoutListener = new LayoutChangeDispatcher(3, this);
        // Throws IllegalStateException unless the system page size is 4096 bytes. The asset then
        // needs an encoded width that is positive and a multiple of 16 (720 passes, 724 fails) and
        // must have no audio, or IllegalArgumentException is thrown.
        if (Os.sysconf(OsConstants._SC_PAGESIZE) != 4096) {
            throw new IllegalStateException("Check failed.");
        } else if (!(giftEffectAsset.getEncodedWidth() <= 0) && giftEffectAsset.getEncodedWidth() % 16 == 0) {
            if (giftEffectAsset.getHasAudio()) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            Context context = viewGroup.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
            AnimPlayerView animPlayerView = new AnimPlayerView(context);
            this.player = animPlayerView;
            animPlayerView.setClickable(false);
            animPlayerView.setFocusable(false);
            // If evaPlayer is null, the constructor throws through
            // throwUninitializedPropertyAccessException instead of returning.
            EvaPlayer evaPlayer = animPlayerView.evaPlayer;
            if (evaPlayer != null) {
                evaPlayer.looping = true;
                animPlayerView.setVideoMode(3);
                animPlayerView.setLoop(1);
                animPlayerView.setMute(muted);
                // Any fit mode other than FIT_CENTER, FIT_WIDTH included, scales with FIT_XY.
                // FIT_WIDTH is also resized in startPlayback.
                animPlayerView.setScaleType(Intrinsics.areEqual(giftEffectAsset.getFitMode(), "FIT_CENTER") ? ScaleType.FIT_CENTER : ScaleType.FIT_XY);
                animPlayerView.setAnimListener(new MultiTypeHolder(8, this));
                // The player fills the parent until startPlayback gives it a FIT_WIDTH size.
                viewGroup.addView(animPlayerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 17));
                viewGroup.addOnLayoutChangeListener(this.layoutListener);
                // Posting defers the first start attempt past the current pass, after which the
                // parent may have a size.
                viewGroup.post(new DeferredViewRunnable(this, 0));
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("playerEva");
            throw null;
        } else {
            throw new IllegalArgumentException("Failed requirement.");
        }
    }

    public final void finish(PlaybackResult result) {
        // compareAndSet lets only the first caller post a result. Later calls, and the COMPLETED
        // path in DeferredViewRunnable, are silenced.
        if (this.cancelled.compareAndSet(false, true)) {
            // The result is delivered on the main thread through RunnableTask.
            this.mainHandler.post(new RunnableTask(17, this, result));
        }
    }

    public final void startPlayback() {
        int widthFactor;
        int heightFactor;
        // Cancellation and size are checked before laidOut is claimed. A call made while the
        // parent has zero size leaves laidOut false, so a later call can still start.
        if (!this.cancelled.get() && this.parent.getWidth() > 0 && this.parent.getHeight() > 0 && this.laidOut.compareAndSet(false, true)) {
            // Removed once playback is claimed, since the listener is no longer needed.
            this.parent.removeOnLayoutChangeListener(this.layoutListener);
            try {
                // Match the parent's width and keep the asset's aspect ratio for the height
                if (Intrinsics.areEqual(this.asset.getFitMode(), "FIT_WIDTH")) {
                    long w = (long) this.parent.getWidth();
                    int h = this.asset.getDisplayHeight();
                    if (h < 1) {
                        heightFactor = 1;
                    } else {
                        heightFactor = h;
                    }
                    // Example: parent width 1080 and display size 720x1280 give 1080 * 1280 / 720
                    // = 1920. Long arithmetic avoids int overflow, non-positive sizes count as 1,
                    // and the height is clamped to 1..16384.
                    Long scaled = Long.valueOf(w * ((long) heightFactor));
                    int w2 = this.asset.getDisplayWidth();
                    if (w2 < 1) {
                        widthFactor = 1;
                    } else {
                        widthFactor = w2;
                    }
                    this.player.setLayoutParams(new FrameLayout.LayoutParams(this.parent.getWidth(), (int) RangesKt.coerceIn(scaled.longValue() / ((long) widthFactor), 1L, 16384L), 17));
                }
                this.player.playFile(this.file);
            } catch (Exception | LinkageError e) {
                finish(PlaybackResult.ERROR);
            }
        }
    }

    /**
     * Does nothing; the mute state is fixed at construction.
     */
    @Override
    public void setMuted(boolean muted) {
    }

    @Override
    public void cancel() {
        finish(PlaybackResult.CANCELLED);
    }
}
