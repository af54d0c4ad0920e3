/*
 * Runs one gift effect from start to stop and reports its result through onFinished at most once.
 * Without an asset, start builds an icon controller; with one, it asks the shared asset cache to
 * load it. startPlayer builds a video player for a file, preferring the yyeva engine and retrying
 * once with the MediaPlayer-based engine when that fails. A single timeout task on the manager's
 * main handler guards each stage and is replaced at every new stage. stop can be called any number
 * of times, tears everything down, and calls onFinished only while the manager's generation is
 * unchanged and the manager is not released.
 */
package gift.playback;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.RectF;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.callanex.uikit.livekit.component.gift.playback.GiftEffectAsset;
import com.callanex.uikit.livekit.component.gift.playback.GiftPlaybackPolicy;

import app.gift.video.GiftVideoController;
import app.report.StatUtils;
import app.textfield.AttachStateListener;
import app.lantaren.ui.LantaRenGiftIm;

import app.ui.dispatch.DispatchLambda;
import app.lifecycle.ErrorHandler;
import app.face.state.ApiClient;
import app.permission.ActionLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.io.File;
import kotlin.text.StringsKt;
import kotlin.ResultKt;

public final class GiftPlaybackAttempt {

    private static final String TAG = "GiftPlayback";

    public final LantaRenGiftIm event;

    public final GiftEffectAsset asset;

    public final boolean flying;

    public final Function1<PlaybackResult, Unit> onFinished;

    public final String description;

    /**
     * Manager generation captured at construction; canPlay and stop compare it with the live
     * value, so a manager reset makes this attempt stale.
     */
    public final long managerGeneration;

    public final GiftPlaybackManager manager;

    /**
     * Full-size child of the overlay popup; stop removes it from whatever parent it has.
     */
    public SizedFrameLayout playbackView;

    public OnceCloser handle;

    /**
     * Active controller, either a video player or the icon controller; stop cancels it.
     */
    public PlaybackController player;

    /**
     * Pending asset load; stop sets its cancelled flag.
     */
    public CancellableCallback assetToken;

    public DeferredAction timeoutTask;

    public ActionLambda fallbackTask;

    /**
     * Per-attempt counter, incremented by every startPlayer and by stop.
     */
    public int generation;

    /**
     * Set once by stop; it makes later stop calls return at once and makes canPlay false.
     */
    public boolean stopped;

    public GiftPlaybackAttempt(GiftPlaybackManager manager, LantaRenGiftIm event,
                               GiftEffectAsset asset, boolean flying, Function1<PlaybackResult, Unit> onFinished) {
        this.manager = manager;
        this.event = event;
        this.asset = asset;
        this.flying = flying;
        this.onFinished = onFinished;
        this.managerGeneration = manager.generation;
        // Null asset, null id or null format fall back to an empty id and ICON, e.g. description
        // "gift=G version=V asset= format=ICON flying=true".
        String assetName = asset != null ? asset.getAssetId() : null;
        String str = (assetName == null ? "" : assetName);
        String assetFormatStr;
        if (asset == null || (assetFormatStr = asset.getFormat()) == null) {
            assetFormatStr = "ICON";
        }
        String str2 = "gift=" + event.giftId + " version=" + event.effectVersion + " asset=" + str + " format=" + assetFormatStr + " flying=" + flying;
        this.description = str2;
    }

    public final void startPlayer(SizedFrameLayout container, File resource, CompletionTimer completionHandler, boolean fallbackCompletion) {
        GiftEffectAsset asset = this.asset;
        // startPlayer needs an asset; the icon path in start never calls it.
        if (asset == null) {
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException("Required value was null.");
            throw illegalArgumentException;
        }
        this.generation++;
        // Captured for both callbacks below; any later startPlayer or stop increments generation,
        // so this value no longer matches once this player is superseded.
        int expectedGeneration = generation;
        PlaybackController previousPlayer = this.player;
        // The field is cleared before the old player is cancelled, so player never refers to a
        // cancelled controller.
        this.player = (PlaybackController) null;
        if (previousPlayer != null) {
            previousPlayer.cancel();
        }
        // The yyeva engine keeps a way to retry with the MediaPlayer engine
        this.fallbackTask = fallbackCompletion ? (ActionLambda) null : new ActionLambda(1, this, container, resource, completionHandler);
        // fallbackCompletion true selects the MediaPlayer GL engine; false selects yyeva.
        String engine = fallbackCompletion ? "mediaplayer_gl" : "yyeva";
        Log.i(TAG, "player_select engine=" + engine + " video=" + asset.getEncodedWidth() + "x" + asset.getEncodedHeight()
                + " fps=" + asset.getFps() + " audio=" + asset.getHasAudio() + " " + this.description);
        final String firstFrame = engine.concat("_first_frame");
        DeferredAction previousTimeout = this.timeoutTask;
        GiftPlaybackManager currentManager = this.manager;
        if (previousTimeout != null) {
            currentManager.mainHandler.removeCallbacks(previousTimeout);
        }
        // Replaces any acquire timeout with a first-frame one, e.g. stage yyeva_first_frame armed
        // for 5000 ms.
        DeferredAction timeout = new DeferredAction(0, firstFrame, this, true);
        currentManager.mainHandler.postDelayed(timeout, 5000L);
        this.timeoutTask = timeout;
        ReasonHandler onPlayerFailed = new ReasonHandler(expectedGeneration, this, fallbackCompletion);
        DeferredInvoker onPlayerCompleted = new DeferredInvoker(expectedGeneration, this, completionHandler, 0);
        // Muting is decided once per player, from the event policy and the block_sound preference.
        boolean muted = isSoundBlocked();

        PlaybackController created;
        try {
            // The two constructors take the completion and failure callbacks in opposite order.
            if (fallbackCompletion) {
                created = new TextureGiftPlayer(container, resource, asset, muted, onPlayerCompleted, onPlayerFailed);
            } else {
                created = new GiftEffectView(container, resource, asset, muted, onPlayerFailed, onPlayerCompleted);
            }

            // Assigned only after a constructor returns, so a throwing constructor leaves player
            // null.
            this.player = created;
            return;
        } catch (Exception error) {
            String classname = error.getClass().getSimpleName();
            Log.w(TAG, "player_unavailable engine=" + engine + " type=" + classname + " " + this.description,
                    fallbackCompletion ? error : null);
            // The fallback engine reports the error itself; the primary engine reports only its
            // exception class name, e.g. gift.alpha.fallback.IllegalStateException.
            if (fallbackCompletion) {
                try {
                    ErrorHandler handler = StatUtils.cachedService;
                    if (handler != null) {
                        handler.invoke("gift.alpha.legacy", error);
                    }
                } catch (Throwable reportError) {
                    // A failing reporter is swallowed so it can't stop the retry or the stop
                    // below.
                    ResultKt.createFailure(reportError);
                }
            } else {
                String category = "gift.alpha.fallback.".concat(error.getClass().getSimpleName());
                try {
                    ErrorHandler handler = StatUtils.cachedService;
                    if (handler != null) {
                        handler.invoke(category, null);
                    }
                } catch (Throwable reportError) {
                    ResultKt.createFailure(reportError);
                }
            }

            // A primary failure retries once with fallbackCompletion true; a fallback failure ends
            // the attempt, so the recursion is never more than one level deep.
            if (!fallbackCompletion) {
                startPlayer(container, resource, completionHandler, true);
            } else {
                stop(PlaybackResult.ERROR);
            }
        } catch (LinkageError error) {
            Log.e(TAG, "player_linkage_failed engine=" + engine + " " + this.description, error);
            try {
                ErrorHandler handler = StatUtils.cachedService;
                if (handler != null) {
                    handler.invoke("gift.alpha.linkage", error);
                }
            } catch (Throwable reportError) {
                ResultKt.createFailure(reportError);
            }

            if (!fallbackCompletion) {
                startPlayer(container, resource, completionHandler, true);
                return;
            }
            stop(PlaybackResult.ERROR);
        }
    }

    public final boolean isSoundBlocked() {
        GiftPlaybackPolicy policy = this.event.playbackPolicy;
        // Sound is blocked when the policy exists and disables audio, or when block_sound is set;
        // a missing policy defers to the preference alone.
        if (policy == null || policy.getAudioEnabled()) {
            SharedPreferences prefs = this.manager.prefs;
            if (!prefs.getBoolean("block_sound", false)) {
                return false;
            }
        }
        return true;
    }

    public final boolean canPlay() {
        // Playable only while not stopped, the manager is live and of the same generation, the
        // host allows playback and the event has not expired.
        return !this.stopped
                && !this.manager.released
                && this.managerGeneration == this.manager.generation
                && this.manager.canPlay.invoke()
                && !GiftPlaybackManager.isExpired(this.event);
    }

    public final SizedFrameLayout createPlaybackView() {
        GiftPlaybackManager currentManager = this.manager;
        if (!this.canPlay()) {
            this.stop(PlaybackResult.CANCELLED);
            return (SizedFrameLayout) null;
        } else {
            ViewGroup container;
            try {
                // A failure to attach the popup ends the attempt with ERROR, and no view is
                // created.
                container = currentManager.overlay.attachPopup();
            } catch (Exception error) {
                this.stop(PlaybackResult.ERROR);
                return (SizedFrameLayout) null;
            }

            Context context = currentManager.container.getContext();
            SizedFrameLayout view = new SizedFrameLayout(context, 0);
            // The overlay view neither takes clicks nor focus, and it clips its children to its
            // full-parent bounds.
            view.setClickable(false);
            view.setFocusable(false);
            view.setClipChildren(true);
            this.playbackView = view;
            container.addView((View) view, (ViewGroup.LayoutParams) (new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)));
            view.addOnAttachStateChangeListener(new AttachStateListener(1, this));
            return view;
        }
    }

    public static void scheduleTimeout(GiftPlaybackAttempt attempt, long timeoutMs, String stage) {
        // Only one timeout is ever armed per attempt: the previous one is removed before the new
        // one is posted and stored.
        DeferredAction previous = attempt.timeoutTask;
        GiftPlaybackManager currentManager = attempt.manager;
        if (previous != null) {
            currentManager.mainHandler.removeCallbacks(previous);
        }

        DeferredAction task = new DeferredAction(0, stage, attempt, false);
        currentManager.mainHandler.postDelayed(task, timeoutMs);
        attempt.timeoutTask = task;
    }

    public final RectF locateAssetRect(SizedFrameLayout playbackView, String source, boolean actionOutSide) {
        GiftPlaybackManager currentManager = this.manager;
        // actionOutSide picks trackAnchor instead of rectProvider; both are asked with the room id
        // and the source.
        RectF rect = (RectF) (actionOutSide ? currentManager.trackAnchor : currentManager.rectProvider).invoke(currentManager.roomId, source);
        if (rect == null) {
            return (RectF) null;
        } else {
            int[] anchorScreenLoc = new int[2];
            playbackView.getLocationOnScreen(anchorScreenLoc);
            RectF localRect = new RectF(rect);
            // Converts screen coordinates to view-local ones, e.g. a rect at (300, 500) with the
            // view at screen (0, 100) becomes (300, 400).
            localRect.offset((float) (-anchorScreenLoc[0]), (float) (-anchorScreenLoc[1]));
            return localRect;
        }
    }

    public final void start() {
        GiftEffectAsset asset = this.asset;
        String flyingOrFullScreen;
        if (asset == null || (flyingOrFullScreen = asset.getFormat()) == null) {
            flyingOrFullScreen = "ICON";
        }
        String flyingindicator = this.flying ? "track" : "full";
        GiftEffectAsset currentAsset = this.asset;
        RankStatusController iconController = null;
        String assetid = (currentAsset != null ? currentAsset.getAssetId() : null);
        // Asset id is cut to 64 characters for the category, e.g. gift.play.SVGA.track.asset=abc
        // or gift.play.ICON.full.asset= for no asset.
        String assetidTruncate = StringsKt.take(assetid == null ? "" : assetid, 64);
        String category = "gift.play." + flyingOrFullScreen + "." + flyingindicator + ".asset=" + assetidTruncate;
        try {
            ErrorHandler handler = StatUtils.cachedService;
            if (handler != null) {
                handler.invoke(category, null);
            }
        } catch (Throwable reportError) {
            ResultKt.createFailure(reportError);
        }

        Log.i(TAG, "attempt_start " + this.description);

        if (this.asset == null) {
            SizedFrameLayout playbackView = this.createPlaybackView();
            // A null view means the attempt was already stopped as CANCELLED or ERROR.
            if (playbackView == null) {
                return;
            }

            scheduleTimeout(this, 8000L, "icon_first_frame");

            try {
                // The last argument is a callable bound to this attempt's stop(PlaybackResult), so
                // the controller can end the attempt itself.
                RankStatusController controller = new RankStatusController(playbackView, this.event.iconUrl,
                        new BoundsProvider(this, playbackView, 2), new BoundsProvider(this, playbackView, 3),
                        new CompletionTimer(this, 0),
                        new ApiClient(1, this, GiftPlaybackAttempt.class, "stop",
                                "stop(Lcom/callanex/uikit/livekit/component/gift/playback/PlaybackResult;)V", 0, 1));
                // Construction may have stopped the attempt already; the new controller is then
                // cancelled at once.
                if (this.stopped) {
                    controller.cancel();
                }

                iconController = controller;
            } catch (Exception error) {
                stop(PlaybackResult.ERROR);
            }
            // On a constructor failure iconController is still null, so player is cleared.
            this.player = iconController;
            return;
        }
        // The asset path first arms an 8000 ms acquire timeout, then keeps the load token so stop
        // can cancel it.
        scheduleTimeout(this, 8000L, "asset_acquire");
        this.assetToken = this.manager.resourceLoader.load(this.asset, new DispatchLambda(15, this));
    }

    public final void stop(PlaybackResult result) {
        // Repeated calls return here, which keeps onFinished to at most one call.
        if (this.stopped) {
            return;
        }

        Log.i(TAG, "attempt_end reason=" + result + " " + this.description);
        this.stopped = true;
        // Incrementing makes any captured expectedGeneration stale, and clearing fallbackTask
        // prevents a retry after stop.
        ++this.generation;
        this.fallbackTask = (ActionLambda) null;
        DeferredAction timeout = this.timeoutTask;
        GiftPlaybackManager currentManager = this.manager;
        if (timeout != null) {
            currentManager.mainHandler.removeCallbacks(timeout);
        }

        CancellableCallback token = this.assetToken;
        if (token != null) {
            token.cancelled.set(true);
        }

        PlaybackController currentPlayer = this.player;
        if (currentPlayer != null) {
            currentPlayer.cancel();
        }

        this.player = (PlaybackController) null;
        View view = this.playbackView;
        ViewParent parent;
        if (view != null) {
            parent = view.getParent();
        } else {
            parent = null;
        }

        ViewGroup group;
        if (parent instanceof ViewGroup) {
            group = (ViewGroup) parent;
        } else {
            group = null;
        }

        // The view is detached only when its parent is a ViewGroup; the field is cleared either
        // way.
        if (group != null) {
            group.removeView((View) this.playbackView);
        }

        this.playbackView = (SizedFrameLayout) null;
        OnceCloser currentHandle = this.handle;
        if (currentHandle != null) {
            currentHandle.close();
        }

        this.handle = (OnceCloser) null;
        // Callbacks are skipped after a manager reset or release, so those calls can stop attempts
        // without them refilling the queues.
        if (this.managerGeneration == currentManager.generation && !currentManager.released) {
            this.onFinished.invoke(result);
        }

        // Dismiss the overlay popup once no playback view is left in it
        GiftVideoController overlay = currentManager.overlay;
        if (((FrameLayout) overlay.cache).getChildCount() == 0) {
            ((FrameLayout) overlay.primary).removeOnLayoutChangeListener((LayoutChangeDispatcher) overlay.tertiary);
            ((PopupWindow) overlay.secondary).dismiss();
        }
    }
}
