/*
 * Bundles many unrelated deferred tasks into one Runnable class: type selects a branch and target
 * is cast to the class that branch expects, so each type must be paired with a matching target.
 * Instances are posted to views or handlers and run later, often after their target's state has
 * changed, which is why several branches recheck flags such as released, finished or destroyCalled
 * first. Some branches keep themselves going: type 0 reposts through
 * SheetAnimationHelper.scheduleAnimation while a side sheet settles, and type 1 reposts through a
 * handler every second.
 */
package app.ui.support;


import com.callanex.uikit.livekit.R;
import kotlin.jvm.internal.Intrinsics;

import ai.CallbackEntry;
import aihttp.PendingJoin;
import ai.SseCallbackRegistry;

import kotlin.collections.CollectionsKt;

import app.media.AudioPlayerRecorder;

import android.widget.AutoCompleteTextView;

import app.live.gift.LikeButton;
import app.live.gift.LikeFailureHandler;

import gift.playback.RectAnimationAction;
import gift.playback.RankStatusController;
import gift.playback.EglDisplayHolder;
import gift.playback.TextureGiftPlayer;
import gift.playback.PlaybackController;
import gift.playback.SizedFrameLayout;
import gift.playback.GiftPlaybackAttempt;
import gift.playback.GiftPlaybackManager;
import gift.playback.GlRenderer;
import gift.playback.RankImageTarget;

import gift.effect.AnimatedBadge;
import gift.effect.BadgeAnimatorListener;

import app.charge.ChargeEntryView;

import app.game.room.RoomGameLifecycle;

import app.home.SocialLandingFragment;
import app.home.HotAnchorCard;

import app.gift2.DeferredAction;

import app.face.executor.AppHelper;

import app.permission.ActionLambda;

import app.dispatch.SwitchLambda;

import app.belmenex.CouponLoader;

import gamecore.GameCoreManager;

import app.dispatch2.DownloadTask;

import dorvebex.SudUnityMPBridge;
import dorvebex.ServiceConnectionHandler;

import app.unity.bridge.UnityViewCreatedListener;

import app.meta.MultiCallback;

import logging.Logger2;

import app.util5.StringUtils;
import app.util5.StringUtils2;

import androidx.customview.widget.ViewDragHelper;

import flags.CompletionFlag;

import registry.CallbackHost;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.app.ActivityManager;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.view.ViewPropertyAnimator;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.callanex.uikit.livekit.features.audienceview.view.coguest.panel.CoGuestRequestFloatView;
import com.callanex.uikit.livekit.features.audienceview.view.game.AudienceSeatListView;
import com.callanex.uikit.livekit.features.livelist.view.liveListviewpager.LiveListViewPager;
import com.callanex.uikit.livekit.livestream.VideoLiveAnchorActivity;

import io.trtc.tuikit.atomicxcore.api.live.LikeStore;

import java.util.ArrayList;
import java.util.List;

import tech.sud.gip.core.ai.ISudListenerAiSse;
import tech.sud.gip.logger.SudLogger;
import tech.sud.logger.LogUtils;
import com.bumptech.glide.Glide;

/**
 * Runnable that dispatches on {@code type} to one of several deferred tasks on {@code target}.
 */
public final class TaskRunnable implements Runnable {
    /**
     * Its class depends on type; a wrong pairing fails with ClassCastException when run()
     * executes.
     */
    public final Object target;
    public final int type;

    public TaskRunnable(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        // Types 0 to 28 have branches; any other value runs the default VideoLiveAnchorActivity
        // task.
        switch (this.type) {
            case 0: {
                SheetAnimationHelper helper = (SheetAnimationHelper)this.target;
                // Cleared before scheduleAnimation below, otherwise that call would see a pending
                // post, skip posting, and the settle loop would stop after one frame.
                helper.scheduled = false;
                SideSheetBehavior behavior = (SideSheetBehavior)helper.sheet;
                // viewDragHelper is private in SideSheetBehavior, so it is read by reflection on
                // each frame.
                ViewDragHelper dragHelper = (ViewDragHelper) HiddenMembers.read(behavior, SideSheetBehavior.class, "viewDragHelper");
                // While the drag helper is still settling, this reposts itself every animation
                // frame. Once settling stops, setStateInternal is called only in STATE_SETTLING (2).
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    helper.scheduleAnimation(helper.durationMillis);
                } else if (behavior.getState() == 2) {
                    // durationMillis here holds the value last given to scheduleAnimation, used as
                    // the state; for example scheduleAnimation(3) followed by settling finishing
                    // calls setStateInternal(3).
                    HiddenMembers.call(behavior, SideSheetBehavior.class, "setStateInternal", new Class[] {int.class}, helper.durationMillis);
                }

                return;
            }
            case 1: {
                int ignored = CoGuestRequestFloatView.e;
                CoGuestRequestFloatView floatView = (CoGuestRequestFloatView)this.target;
                Intrinsics.checkNotNullParameter(floatView, "this$0");
                // cycle the number of trailing dots between 1 and 3
                if (++floatView.b > 3) {
                    floatView.b = 1;
                }

                StringBuilder builder = new StringBuilder(floatView.getContext().getString(R.string.common_waiting_pass));
                int dotCount = floatView.b;
                for (int dot = 0; dot < dotCount; dot++) {
                    builder.append(".");
                }

                TextView textWaitingPass = floatView.textWaitingPass;
                if (textWaitingPass == null) {
                    // Accessing the view before it is set throws here rather than failing later
                    // inside setText.
                    Intrinsics.throwUninitializedPropertyAccessException("textWaitingPass");
                    throw null;
                }

                textWaitingPass.setText(builder.toString());
                // Reposts the runnable held in d one second later; clearing c stops the loop after
                // the current run.
                Handler handler = floatView.c;
                if (handler != null) {
                    TaskRunnable task = floatView.d;
                    Intrinsics.checkNotNull(task);
                    handler.postDelayed(task, 1000L);
                }

                return;
            }
            case 2: {
                AudioPlayerRecorder recorder = (AudioPlayerRecorder)this.target;
                Intrinsics.checkNotNullParameter(recorder, "this$0");
                recorder.scheduleProgress();

                return;
            }
            case 3: {
                ((DeferredAction)this.target).invoke();

                return;
            }
            case 4: {
                // Material's ClearTextEndIconDelegate (package-private) posts animateIcon(true).
                Object controller = this.target;
                // The method is looked up by name with a single boolean parameter on the target's
                // runtime class.
                HiddenMembers.call(controller, controller.getClass(), "animateIcon", new Class[] {boolean.class}, true);

                return;
            }
            case 5: {
                // Material's DropdownMenuEndIconDelegate (package-private), after an edit.
                Object item = this.target;
                // The popup state is read first so the end icon and the dirty flag both get the
                // same value.
                boolean open = ((AutoCompleteTextView) HiddenMembers.read(item, item.getClass(), "autoCompleteTextView")).isPopupShowing();
                HiddenMembers.call(item, item.getClass(), "setEndIconChecked", new Class[] {boolean.class}, open);
                HiddenMembers.write(item, item.getClass(), "dropdownPopupDirty", open);

                return;
            }
            case 6: {
                TextInputLayout layout = (TextInputLayout)this.target;
                // Forces a new layout pass on the field's edit text.
                layout.getEditText().requestLayout();
                return;
            }
            case 7: {
                ((ActionLambda)this.target).invoke();
                return;
            }
            case 8: {
                CouponLoader loader = (CouponLoader)this.target;
                Intrinsics.checkNotNullParameter(loader, "this$0");
                CouponLoader.load(loader);

                return;
            }
            case 9: {
                AudienceSeatListView seatListView = (AudienceSeatListView)this.target;
                Intrinsics.checkNotNullParameter(seatListView, "this$0");
                Logger2 logger = AudienceSeatListView.u;
                seatListView.h();

                return;
            }
            case 10: {
                LikeButton button = (LikeButton)this.target;
                Intrinsics.checkNotNullParameter(button, "this$0");
                LikeButton.TAG.info("sendLikeTask run");
                // The pending count is captured, then the counter is reset and lastTapTime set
                // before sending, so taps during sendLike start a new batch; for example 5 taps
                // send 5 and leave likeCount at 0.
                button.liked = false;
                int likeNumber = button.likeCount;
                long tapTime = System.currentTimeMillis();

                button.likeCount = 0;
                button.lastTapTime = tapTime;

                LikeStore likeStore = button.likeStore;
                // With no likeStore the batch is dropped, yet the counter is still reset.
                if (likeStore != null) {
                    // The failure handler gets the same count that was sent.
                    likeStore.sendLike(likeNumber, new LikeFailureHandler(button, likeNumber));
                }

                return;
            }
            case 11: {
                GiftPlaybackManager manager = (GiftPlaybackManager)this.target;
                Intrinsics.checkNotNullParameter(manager, "this$0");

                // Nothing is touched once the manager is released; otherwise mute is reapplied to
                // the current attempt and to each running attempt that can play.
                if (!manager.released) {
                    GiftPlaybackAttempt current = manager.currentAttempt;
                    if (current != null && current.canPlay()) {
                        PlaybackController controller = current.player;
                        if (controller != null) {
                            controller.setMuted(current.isSoundBlocked());
                        }
                    }

                    // toList iterates a copy, so changes to runningAttempts during setMuted do not
                    // disturb the loop.
                    for (GiftPlaybackAttempt attempt : (List<GiftPlaybackAttempt>)CollectionsKt.toList(manager.runningAttempts)) {
                        if (attempt.canPlay()) {
                            PlaybackController player = attempt.player;
                            if (player != null) player.setMuted(attempt.isSoundBlocked());
                        }
                    }
                }

                return;
            }
            case 12: {
                RankStatusController controller = (RankStatusController)this.target;
                Intrinsics.checkNotNullParameter(controller, "this$0");
                // The application's request manager: the room screen may be destroyed by the time this runs
                // (leaving the room ends the flight), and Glide refuses a destroyed activity.
                Glide.with(((SizedFrameLayout)controller.host).getContext().getApplicationContext()).clear((RankImageTarget)controller.glideTarget);
                return;
            }
            case 13: {
                ((RectAnimationAction)this.target).invoke();

                return;
            }
            case 14: {
                GlRenderer renderer = (GlRenderer)this.target;
                Intrinsics.checkNotNullParameter(renderer, "this$0");
                // Captured before the try so the finally block releases it even if EGL teardown
                // throws.
                SurfaceTexture outputTexture = renderer.outputTexture;

                try {
                    SurfaceTexture frameTexture = renderer.frameTexture;
                    if (frameTexture != null) {
                        // The listener is detached before release so no frame callback reaches a
                        // released texture.
                        frameTexture.setOnFrameAvailableListener(null);
                    }

                    SurfaceTexture staleTexture = renderer.frameTexture;
                    if (staleTexture != null) {
                        staleTexture.release();
                    }

                    renderer.frameTexture = null;
                    // A display already set to EGL_NO_DISPLAY means teardown ran before, so a
                    // second run skips it and does not decrement the shared count again.
                    if (!Intrinsics.areEqual(renderer.eglDisplay, EGL14.EGL_NO_DISPLAY)) {
                        EGLDisplay display;
                        EGLSurface surface;
                        if (!Intrinsics.areEqual(renderer.eglContext, EGL14.EGL_NO_CONTEXT) && !Intrinsics.areEqual(renderer.eglSurface, EGL14.EGL_NO_SURFACE)) {
                            display = renderer.eglDisplay;
                            surface = renderer.eglSurface;
                            // GL names are deleted only after making this context current, since
                            // GL calls act on the current context; a name of 0 means it was never
                            // created.
                            if (EGL14.eglMakeCurrent(display, surface, surface, renderer.eglContext)) {
                                int glName = renderer.program;
                                if (glName != 0) {
                                    GLES20.glDeleteProgram(glName);
                                }

                                glName = renderer.textureId;
                                if (glName != 0) {
                                    GLES20.glDeleteTextures(1, new int[]{glName}, 0);
                                }
                            }
                        }

                        display = renderer.eglDisplay;
                        surface = EGL14.EGL_NO_SURFACE;
                        // The context is unbound before the surface and context are destroyed.
                        EGL14.eglMakeCurrent(display, surface, surface, EGL14.EGL_NO_CONTEXT);
                        if (!Intrinsics.areEqual(renderer.eglSurface, EGL14.EGL_NO_SURFACE)) {
                            EGL14.eglDestroySurface(renderer.eglDisplay, renderer.eglSurface);
                        }

                        if (!Intrinsics.areEqual(renderer.eglContext, EGL14.EGL_NO_CONTEXT)) {
                            EGL14.eglDestroyContext(renderer.eglDisplay, renderer.eglContext);
                        }

                        // the shared display is terminated when its last user is released
                        int refCount = EglDisplayHolder.refCount;
                        // A count of 0 or less before decrementing means more releases than
                        // acquisitions and throws; for example 2 drops to 1 and keeps the display,
                        // while 1 drops to 0 and terminates it.
                        if (refCount <= 0) {
                            throw new IllegalStateException("Check failed.");
                        }

                        --refCount;
                        EglDisplayHolder.refCount = refCount;
                        if (refCount == 0) {
                            EGL14.eglTerminate(EglDisplayHolder.eglDisplay);
                            EGL14.eglReleaseThread();
                            EglDisplayHolder.eglDisplay = EGL14.EGL_NO_DISPLAY;
                        }

                        // Marks this renderer as torn down, which the check above relies on.
                        renderer.eglDisplay = EGL14.EGL_NO_DISPLAY;
                    }
                } finally {
                    outputTexture.release();
                }

                return;
            }
            case 15: {
                TextureGiftPlayer player = (TextureGiftPlayer)this.target;
                Intrinsics.checkNotNullParameter(player, "this$0");
                // The first-frame callback (deferredInvoker) runs only while the player has not finished.
                boolean finished = player.finished.get();

                if (!finished) {
                    player.deferredInvoker.invoke();
                }

                return;
            }
            case 16: {
                ChargeEntryView entryView = (ChargeEntryView)this.target;
                Intrinsics.checkNotNullParameter(entryView, "this$0");
                if (entryView.canAutoScroll()) {
                    ViewPager2 viewPager = entryView.pager;
                    // Switches between pages 0 and 1 with smooth scrolling: 0 goes to 1 and 1 goes
                    // to 0.
                    viewPager.setCurrentItem(1 - viewPager.getCurrentItem(), true);
                }

                return;
            }
            case 17: {
                AnimatedBadge badge = (AnimatedBadge)this.target;
                Intrinsics.checkNotNullParameter(badge, "this$0");
                ObjectAnimator fadeOut = AppHelper.createFadeAnimator(badge, 0.0F, -30.0F, 300);
                Animator fadeIn = AppHelper.createFadeAnimator(badge, 100.0F, 0.0F, 0);
                fadeIn.addListener(new BadgeAnimatorListener(badge, 0));
                AnimatorSet animatorSet = new AnimatorSet();

                // The set runs fadeOut to completion before fadeIn starts, and the listener
                // watches fadeIn.
                animatorSet.play(fadeOut).before(fadeIn);
                animatorSet.start();

                return;
            }
            case 18: {
                TextView countView = (TextView)this.target;
                Intrinsics.checkNotNullParameter(countView, "$countView");

                ViewPropertyAnimator animator = countView.animate();
                // Returns the view to full scale over 200 ms; the overshoot tension of 0.6 lets it
                // pass 1.0 slightly before settling.
                animator.scaleX(1.0F).scaleY(1.0F).setDuration(200L).setInterpolator((TimeInterpolator)new OvershootInterpolator(0.6f)).start();

                return;
            }
            case 19: {
                SwitchLambda action = (SwitchLambda)this.target;
                action.invoke();
                return;
            }
            case 20: {
                GameCoreManager task = (GameCoreManager)this.target;
                LogUtils.file("RealBelmeNexCoreManager", "onDownloadStart");
                SudLogger.d(GameCoreManager.TAG, "onDownloadStart");
                // The event is logged to both the file log and SudLogger before the listeners are
                // notified.
                task.notifyDownloadStart();
                return;
            }
            case 21: {
                ServiceConnectionHandler handler = (ServiceConnectionHandler)this.target;
                SudUnityMPBridge bridge = (SudUnityMPBridge)handler.owner;
                // The rebind runs after a delay, so it is skipped if the bridge was destroyed in
                // the meantime.
                if (!bridge.destroyCalled) {
                    SudLogger.d(SudUnityMPBridge.TAG, "onServiceDisconnected delay running bindUnityService");
                    LogUtils.file("SudUnityMPBridgeMgr", "onServiceDisconnected delay running bindUnityService");
                    bridge.bindUnityService();

                }

                return;
            }
            case 22: {
                RoomGameLifecycle lifecycle = (RoomGameLifecycle)this.target;
                Intrinsics.checkNotNullParameter(lifecycle, "this$0");
                lifecycle.requestRefresh();
                return;
            }
            case 23: {
                UnityViewCreatedListener listener = (UnityViewCreatedListener)this.target;
                listener.service.checkActivityState();

                return;
            }
            case 24: {
                HotAnchorCard card = (HotAnchorCard)this.target;
                Intrinsics.checkNotNullParameter(card, "this$0");
                card.refreshFaceActive();
                return;
            }
            case 25: {
                SocialLandingFragment fragment = (SocialLandingFragment)this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.pausePlayers();
                return;
            }
            case 26: {
                PendingJoin callbackRef = (PendingJoin)this.target;
                // The entry is held through a reference that may already be cleared, in which case
                // nothing happens.
                CallbackEntry entry = (CallbackEntry)callbackRef.reference.get();
                if (entry != null) {
                    switch (entry.kind) {
                        case 0: {
                            LogUtils.file("SudAiModelImpl", "aiSse onCompleted");
                            // For kind 0 the entry is removed from the registry before onCompleted
                            // is called.
                            SseCallbackRegistry.callbacks.remove(entry);
                            ((ISudListenerAiSse)entry.listener).onCompleted();
                            break;
                        }
                        default: {
                            // Other kinds are only removed from the host's list, with no listener
                            // notified, and a null list is skipped.
                            ArrayList callbacks = ((CallbackHost)((MultiCallback)entry.listener).first).callbacks;
                            if (callbacks != null) {
                                callbacks.remove(entry);
                            }
                        }
                    }
                }

                return;
            }
            case 27: {
                LiveListViewPager.a(((LiveListViewPager)this.target));
                return;
            }
            case 28: {
                CompletionFlag flag = (CompletionFlag)this.target;
                // Sets the flag once; running again when already completed changes nothing.
                if (!flag.completed) {
                    flag.completed = true;
                }

                return;
            }
            default: {
                VideoLiveAnchorActivity activity = (VideoLiveAnchorActivity)this.target;
                Logger2 logger = VideoLiveAnchorActivity.l;
                Intrinsics.checkNotNullParameter(activity, "this$0");

                try {
                    // on Xiaomi 13 devices running API 35 the cached task is moved to front directly
                    boolean isXiaomi13 = StringUtils2.isEqual(Build.MANUFACTURER, "Xiaomi");
                    boolean isManager = false;
                    if (isXiaomi13) {
                        String model = Build.MODEL;
                        // A device counts when its model matches either code exactly, or when the
                        // prefix check on the model passes.
                        if (!StringUtils2.isEqual(model, "2211133C") && !StringUtils2.isEqual(model, "2211133G")) {
                            Intrinsics.checkNotNullExpressionValue(model, "MODEL");
                            isXiaomi13 = StringUtils.startsWith(model, "Xiaomi 13", true);
                        } else {
                            isXiaomi13 = true;
                        }
                    } else {
                        isXiaomi13 = false;
                    }

                    boolean isApi35;
                    if (Build.VERSION.SDK_INT == 35) {
                        isApi35 = true;
                    } else {
                        isApi35 = false;
                    }

                    // A cached task id of -1 always takes the h() path, whatever the device.
                    if (isXiaomi13 && isApi35 && activity.j != -1) {
                        Object service = activity.getApplicationContext().getSystemService("activity");
                        // A service of another type leaves manager null, so nothing is moved,
                        // though the log line below is still written.
                        if (service instanceof ActivityManager) {
                            isManager = true;
                        }

                        Object managerService;
                        if (isManager) {
                            managerService = service;
                        } else {
                            managerService = null;
                        }

                        ActivityManager manager = (ActivityManager)managerService;
                        if (manager != null) {
                            // A flags value of 1 is ActivityManager.MOVE_TASK_WITH_HOME.
                            manager.moveTaskToFront(activity.j, 1);
                        }

                        logger.info("bringTaskToFront by moveTaskToFront, cachedTaskId=" + activity.j);
                    } else {
                        activity.h();
                    }
                } catch (Exception exception) {
                    logger.info("bringTaskToFront failed: " + exception + ", fallback to intent");
                    activity.h();
                }

            }
        }
    }
}
