/*
 * Runs one of many small jobs, chosen by kind, each casting payload to the type it acts on. Many
 * branches are repeating ticks: they update a view or some state, then repost this same runner
 * with postDelayed or postOnAnimation, most of them until a stop condition holds. One instance can
 * therefore drive a whole countdown, progress display or animation loop. Other branches are
 * one-shot actions such as finishing an activity, showing a toast or cancelling work. Kind 19
 * blocks while draining a reference queue, and kind 28 is a worker loop that takes and runs okhttp
 * tasks until none remain.
 */
package app.tasks;


import com.ss.android.melrevan.R;
import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.H5PayActivity;
import com.alipay.sdk.app.PayResultActivity;
import com.luck.picture.lib.magical.MagicalView;
import com.luck.picture.lib.photoview.PhotoView;


import kotlinx.coroutines.flow.MutableStateFlow;

import app.gift.video.GiftVideoController;
import app.lantaren.ui.HeadlineBanner;
import app.profile2.VoicePlayerController;
import app.game.room.NetworkStateCallback;
import app.meta.MultiCallback;
import app.voice.send.VoiceRecorder;
import app.livekit.coguest.FunctionLinkView;
import trtcCloudListener.ToolbarPanel;
import android.view.Window;
import app.luckywheel.WheelWinnerTicker;
import app.adapter.MultiTypeListAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.adapter.holder.BasePreviewHolder;
import app.picture.holder.ViewHolderBase;
import app.picture.preview.CallbackBridge;
import app.picture.preview.CallbackRegistry;
import com.luck.picture.lib.magical.ViewParams;
import com.luck.picture.lib.magical.MagicalViewWrapper;
import com.luck.picture.lib.magical.OnMagicalViewCallback;
import app.ui.support.HiddenMembers;
import picker.AlbumDropdownPopup;
import app.core2.TaggedDispatcher;
import app.task.AppTask;
import animators.GameRuntime;
import lifecycleObserver.LoadStats;
import heartbeatController.Session;
import seatGridContainer.GridRoom;
import auctionPanel.PanelHost;
import aiagent.AiAgentImpl;
import app.hud.HudController;
import app.scroll.AutoScroller;
import app.scroll.ScrollState;
import app.live2.LanriTorController;
import app.auction.battle.AuctionWaitDialog;
import withdrawFilters.GateTokenTask;
import app.threads.ThreadHolder;
import app.barrage.ui2.VoicePlayView;
import svga.player.ViewListener;
import app.stats.StatRecord;
import app.util6.TimeUtils;
import app.util3.CommonUtils;
import resources.ResourceWeakRef;
import okhttp3.internal.concurrent.TaskLoggerKt;
import app.stream.StreamHandle;
import app.video.VideoPlayerHolder;
import okhttp3.internal.concurrent.Task;
import okhttp3.internal.concurrent.TaskQueue;

import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;

import org.json.JSONObject;

import tech.sud.gip.logger.SudLogger;
import tech.sud.logger.LogUtils;
import kotlin.jvm.internal.Intrinsics;

public final class TaskRunner implements Runnable {
    /** The log of scheduled work (VoiceUtils.logMessage). */
    public static final java.util.logging.Logger logger = java.util.logging.Logger.getLogger(TaskRunner.class.getName());
    /**
     * Picks the branch of run(): values 0 to 28 have their own branches, and any other value
     * reports an error to a ViewListener.
     */
    public final int kind;
    /**
     * Cast by the chosen branch; a mismatch with kind throws ClassCastException. Branches that
     * repost this instance keep their state in this object.
     */
    public final Object payload;

    public TaskRunner(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ApplyEntryJob job = (ApplyEntryJob) this.payload;
                MultiTypeListAdapter adapter = job.adapter;
                int pos = job.position;
                // Nothing happens when no holder is bound at pos, or when pos is at or past the
                // end of the getParam3 list.
                BasePreviewHolder holder = adapter.getHolderAt(pos);
                if (holder != null) {
                    LocalMedia item = null;
                    if (pos < ((List) adapter.getParam3()).size()) {
                        item = (LocalMedia) ((List) adapter.getParam3()).get(pos);
                    }
                    if (item == null) {
                        return;
                    }
                    int mode = item.getWidth();
                    PhotoView photoView = holder.coverImageView;
                    // A width and height of both 0 fits the whole image; any other size crops to
                    // fill. For example, 0x0 gives FIT_CENTER and 1080x0 gives CENTER_CROP.
                    if (mode == 0 && item.getHeight() == 0) {
                        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    } else {
                        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
                return;
            }
            case 1: {
                GateTokenTask gateTokenTask = (GateTokenTask) this.payload;
                SudLogger.d(gateTokenTask.TAG, "delayGetGateTokenTask run");
                LogUtils.file("SudGIPWebSocket", "delayGetGateTokenTask run");
                // The run is logged to both logcat and file before the token request.
                gateTokenTask.requestToken();
                return;
            }
            case 2: {
                com.bumptech.glide.RequestManager manager = (com.bumptech.glide.RequestManager) this.payload;
                // Registers the manager as a listener on the lifecycle that RequestManagers
                // returns for it.
                com.bumptech.glide.RequestManagers.lifecycle(manager).addListener(manager);
                return;
            }
            case 3: {
                Context runner = (Activity) this.payload;
                // Shown as a short toast, with the activity as the context.
                Toast.makeText(runner, runner.getResources().getString(R.string.melrevan_not_repeat_the_order), Toast.LENGTH_SHORT).show();
                return;
            }
            case 4: {
                ViewHolderBase viewHolderBase = (ViewHolderBase) this.payload;
                long position = viewHolderBase.player.getCurrentPosition();
                String time = TimeUtils.formatDuration(position);
                // Text and progress change only when the formatted time differs from what is
                // shown. Within the last second the bar is set to the full duration so that it
                // ends full; for example, duration 5000 and position 4200 give progress 5000.
                if (!TextUtils.equals(time, viewHolderBase.positionView.getText())) {
                    viewHolderBase.positionView.setText(time);
                    if (viewHolderBase.player.getDuration() - position > 1000L) {
                        viewHolderBase.progressBar.setProgress((int) position);
                    } else {
                        viewHolderBase.progressBar.setProgress(viewHolderBase.player.getDuration());
                    }
                }
                // Next tick on the following whole second
                viewHolderBase.handler.postDelayed(this, 1000L - position % 1000L);
                return;
            }
            case 5: {
                Object[] objArr = new Object[2];
                HeadlineBanner headlineBanner = (HeadlineBanner) this.payload;
                // The remaining time is clamped at 0 and cut to whole seconds. For example, 125400
                // ms left gives 125 s, shown as "02:05".
                long countDownTime = CommonUtils.coerceAtLeastLong(headlineBanner.getHideAtMillis() - SystemClock.elapsedRealtime(), 0L) / 1000;
                TextView countdownView = headlineBanner.getCountdownView();
                long secondsPerMinute = 60;
                objArr[0] = countDownTime / secondsPerMinute;
                objArr[1] = countDownTime % secondsPerMinute;
                countdownView.setText(String.format(Locale.CHINA, "%02d:%02d", Arrays.copyOf(objArr, 2)));
                // Ticks stop once the countdown reaches 0 or the banner is no longer showing.
                if (countDownTime > 0L && headlineBanner.isShowing()) {
                    headlineBanner.getHandler().postDelayed(this, 1000L);
                }
                return;
            }
            case 6: {
                AutoScroller autoScroller = (AutoScroller) this.payload;
                // Once running is cleared, the tick does nothing and is not reposted.
                if (autoScroller.running) {
                    ScrollState scrollState = autoScroller.state;
                    // The first tick initialises the scroll state: start and last time are set to
                    // now, there is no end time (-1), and the velocity is 0.5.
                    if (autoScroller.first) {
                        autoScroller.first = false;
                        long startTime = scrollState.startTime = AnimationUtils.currentAnimationTimeMillis();
                        scrollState.endTime = -1L;
                        scrollState.lastTime = startTime;
                        scrollState.velocity = 0.5F;
                    }
                    // Scrolling stops when an end time is set and its duration has passed since
                    // then, or when the list cannot scroll any further.
                    if (scrollState.endTime > 0L && AnimationUtils.currentAnimationTimeMillis() > scrollState.endTime + scrollState.duration || !autoScroller.canScroll()) {
                        autoScroller.running = false;
                    } else {
                        View view = autoScroller.view;
                        // Action 3 is MotionEvent.ACTION_CANCEL. One cancel event is sent on the
                        // first scrolling frame so the view drops any touch gesture in progress,
                        // and the event is recycled right after.
                        if (autoScroller.sendCancel) {
                            autoScroller.sendCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0F, 0.0F, 0);
                            view.onTouchEvent(obtain);
                            obtain.recycle();
                        }
                        // lastTime is 0 only when the state was never started, and then no time
                        // delta can be taken.
                        if (scrollState.lastTime == 0L) {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        float f = scrollState.interpolate(currentAnimationTimeMillis);
                        long timePassed = currentAnimationTimeMillis - scrollState.lastTime;
                        scrollState.lastTime = currentAnimationTimeMillis;
                        // The factor 4f(1 - f) is 0 at f = 0 and f = 1 and peaks at 1 when f =
                        // 0.5, so the speed rises and falls with the interpolated value. For
                        // example, 16 ms passed, f = 0.5 and scale 2 give 32 px.
                        int dx = (int) (timePassed * (f * 4.0F + -4.0F * f * f) * scrollState.scale);
                        autoScroller.listView.scrollListBy(dx);
                        // Reposted on every animation frame until one of the stop conditions above
                        // holds.
                        view.postOnAnimation(this);
                    }
                }
                return;
            }
            case 7: {
                AiAgentImpl asrSession = (AiAgentImpl) this.payload;
                // pendingTask is cleared after starting, so it no longer refers to this finished
                // run.
                asrSession.startASR(AiAgentImpl.buildStartParams(asrSession));
                asrSession.pendingTask = null;
                return;
            }
            case 8:
                ((HudController) this.payload).updateState(0);
                return;
            case 9: {
                AlbumDropdownPopup albumDropdownPopup = (AlbumDropdownPopup) this.payload;
                // finishDismiss runs before dismissing is cleared, so the flag stays set for the
                // whole dismissal.
                AlbumDropdownPopup.finishDismiss(albumDropdownPopup);
                albumDropdownPopup.dismissing = false;
                return;
            }
            case 10: {
                VoicePlayerController voicePlayerController = (VoicePlayerController) this.payload;
                MediaPlayer mediaPlayer = voicePlayerController.player;
                // Reports every 200 ms while the player is playing, giving the position in whole
                // seconds. Once the player is null or not playing, the tick ends.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    NetworkStateCallback job = voicePlayerController.job;
                    if (job != null) {
                        job.invoke(Boolean.TRUE, mediaPlayer.getCurrentPosition() / 1000);
                    }
                    voicePlayerController.handler.postDelayed(this, 200L);
                }
                return;
            }
            case 11:
                ((H5PayActivity) this.payload).finish();
                return;
            case 12: {
                LanriTorController lanriTorController = (LanriTorController) this.payload;
                // The count is read once. While it is positive, compareAndSet is retried until it
                // stores one less than that reading, and the tick is reposted a second later. At 0
                // or below the tick stops.
                int value = ((Number) lanriTorController.countFlow.getValue()).intValue();
                if (value > 0) {
                    MutableStateFlow countFlow;
                    Object current;
                    do {
                        countFlow = lanriTorController.countFlow;
                        current = countFlow.getValue();
                        ((Number) current).intValue();
                    } while (!countFlow.compareAndSet(current, value - 1));
                    lanriTorController.handler.postDelayed(this, 1000L);
                }
                return;
            }
            case 13: {
                AuctionWaitDialog auctionWaitDialog = (AuctionWaitDialog) this.payload;
                TextView textView2 = auctionWaitDialog.tipView;
                if (textView2 == null) {
                    // Throws when the tip view was never bound; the following throw null is never
                    // reached.
                    Intrinsics.throwUninitializedPropertyAccessException("mTipView");
                    throw null;
                }
                String string = auctionWaitDialog.getContext().getString(com.callanex.uikit.livekit.R.string.common_battle_wait_start);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                StringBuilder stringBuilder = new StringBuilder(string);
                // One to three dots, cycling every second
                int lastDot = 2 - auctionWaitDialog.remainingSeconds % 3;
                // For example, remainingSeconds 0 gives lastDot 2 and three dots, 1 gives two
                // dots, and 2 gives one dot.
                if (lastDot >= 0) {
                    int dot = 0;
                    while (true) {
                        stringBuilder.append(".");
                        if (dot == lastDot) {
                            break;
                        }
                        dot++;
                    }
                }
                String stringBuilder2 = stringBuilder.toString();
                Intrinsics.checkNotNullExpressionValue(stringBuilder2, "toString(...)");
                textView2.setText(stringBuilder2);
                TextView countdownView = auctionWaitDialog.countdownView;
                if (countdownView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mCountdownView");
                    throw null;
                }
                int pos = auctionWaitDialog.remainingSeconds;
                // For example, 75 shows "01:15", 42 shows "00:42", and 0 or less shows "00:00".
                countdownView.setText(pos <= 0 ? "00:00"
                        : pos < 60
                        ? String.format(Locale.getDefault(), "00:%02d",
                        Arrays.copyOf(new Object[]{Integer.valueOf(pos % 60)}, 1))
                        : String.format(Locale.getDefault(), "%02d:%02d",
                        Arrays.copyOf(new Object[]{Integer.valueOf(pos / 60), Integer.valueOf(pos % 60)}, 2)));
                // The decrement comes after drawing, so "00:00" is drawn in the same run that
                // dismisses the dialog. Otherwise the next second is scheduled on the countdown
                // view.
                if (--auctionWaitDialog.remainingSeconds < 0) {
                    auctionWaitDialog.dismiss();
                } else {
                    View view3 = auctionWaitDialog.countdownView;
                    if (view3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mCountdownView");
                        throw null;
                    }
                    view3.postDelayed(this, 1000L);
                }
                return;
            }
            case 14: {
                VoiceRecorder voiceRecorder = (VoiceRecorder) this.payload;
                // && binds tighter than ||, so a set recorder always keeps ticking, while
                // trtcRecorder keeps ticking only when stopped is false.
                if (voiceRecorder.recorder != null || voiceRecorder.trtcRecorder != null && !voiceRecorder.stopped) {
                    long elapsedRealtime = SystemClock.elapsedRealtime() - voiceRecorder.startTime;
                    // Receives the elapsed time in whole seconds, refreshed every 100 ms.
                    voiceRecorder.statusUpdater.invoke((int) (elapsedRealtime / 1000));
                    // At 30 s the recording is ended with stop(true), and no further tick is
                    // posted.
                    if (elapsedRealtime >= 30000L) {
                        voiceRecorder.stop(true);
                    } else {
                        voiceRecorder.handler.postDelayed(this, 100L);
                    }
                }
                return;
            }
            case 15: {
                MagicalView magicalView = (MagicalView) this.payload;
                // beginDelayedTransition must come before the changes below, so that the bounds,
                // transform and image changes animate over 250 ms instead of jumping.
                TransitionManager.beginDelayedTransition((ViewGroup) ((View) HiddenMembers.read(magicalView, MagicalView.class, "contentLayout")).getParent(),
                        new TransitionSet().setDuration(250L).addTransition(new ChangeBounds())
                        .addTransition(new ChangeTransform()).addTransition(new ChangeImageTransform()));
                // The preview's callback sizes the current image to its thumbnail's view params
                // (looked up at position + 1 in reverse mode).
                ((OnMagicalViewCallback) HiddenMembers.read(magicalView, MagicalView.class, "onMagicalViewCallback")).onBeginBackMinMagicalFinish(true);
                View content = (View) HiddenMembers.read(magicalView, MagicalView.class, "contentLayout");
                // Clears any drag offset and returns the wrapper to the width, height and margins
                // saved in the mOrigin fields.
                content.setTranslationX(0.0F);
                content.setTranslationY(0.0F);
                MagicalViewWrapper bridge = (MagicalViewWrapper) HiddenMembers.read(magicalView, MagicalView.class, "magicalWrapper");
                bridge.setWidth((Integer) HiddenMembers.read(magicalView, MagicalView.class, "mOriginWidth"));
                bridge.setHeight((Integer) HiddenMembers.read(magicalView, MagicalView.class, "mOriginHeight"));
                bridge.setMarginTop((Integer) HiddenMembers.read(magicalView, MagicalView.class, "mOriginTop"));
                bridge.setMarginLeft((Integer) HiddenMembers.read(magicalView, MagicalView.class, "mOriginLeft"));
                HiddenMembers.call(magicalView, MagicalView.class, "changeBackgroundViewAlpha", new Class[]{boolean.class}, true);
                return;
            }
            case 16: {
                FunctionLinkView functionLinkView = (FunctionLinkView) this.payload;
                int index = functionLinkView.selectedIndex;
                int[] iArr = FunctionLinkView.functionLinkIcons;
                // An index outside 0 to 2 stops the cycle. Otherwise the icon is shown, the index
                // advances 0, 1, 2, 0 and the tick repeats every 500 ms; for example, index 2
                // shows icon 2 and the next tick shows icon 0.
                if (index >= 0 && index < 3) {
                    functionLinkView.setBackgroundResource(iArr[index]);
                    functionLinkView.postDelayed(this, 500L);
                    functionLinkView.selectedIndex = (index + 1) % 3;
                }
                return;
            }
            case 17: {
                GridRoom gridRoom = (GridRoom) ((MultiCallback) this.payload).owner;
                LogUtils.file("ProxySudFSTAPPImpl", "游戏窗口被移除之后又重新添加了执行：exeGameViewAttachedToWindowReload");
                // Skipped once the room is destroyed, and also when its task is not a PanelHost.
                if (!gridRoom.destroyed) {
                    AppTask appTask = gridRoom.task;
                    PanelHost panelHost = appTask instanceof PanelHost ? (PanelHost) appTask : null;
                    if (panelHost != null) {
                        JSONObject jSONObject = new JSONObject();
                        try {
                            jSONObject.put("onGameViewAttachedToWindowReload", 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        GameRuntime runtime = gridRoom.runtime;
                        LoadStats loadStats = gridRoom.loadStats;
                        // Without a runtime, the reload flag is sent through loadStats with 80;
                        // with a runtime it is dispatched with code 3.
                        if (runtime == null) {
                            loadStats.send("checkoutGamePackage", jSONObject, 80);
                        } else {
                            runtime.dispatch(3, jSONObject);
                        }
                        if (loadStats.timer != null && loadStats.records != null) {
                            loadStats.setActive(true);
                            if (loadStats.timer != null) {
                                ArrayList records = loadStats.records;
                                if (records != null) {
                                    int size = records.size();
                                    long total = 0L;
                                    int index = 0;
                                    while (index < size) {
                                        Object o = records.get(index);
                                        index++;
                                        StatRecord record = (StatRecord) o;
                                        int level = record.level;
                                        long duration;
                                        // Records above level 80 always count. Level 80 counts
                                        // only once an earlier record has made the total positive,
                                        // and lower levels are skipped. For example, 80:100,
                                        // 90:200, 80:50 gives 0 + 200 + 50 = 250.
                                        if (level > 80) {
                                            duration = record.duration;
                                        } else {
                                            if (level != 80 || total <= 0L) {
                                                continue;
                                            }
                                            duration = record.duration;
                                        }
                                        total += duration;
                                    }
                                    loadStats.timer.totalDuration = total;
                                }
                            }
                        }
                        // The panel is resized to the room's width and height after the stats are
                        // updated.
                        panelHost.resize(gridRoom.width, gridRoom.height);
                    }
                }
                return;
            }
            case 18:
                // Priority 10 is Process.THREAD_PRIORITY_BACKGROUND. It applies to the calling
                // thread, before the wrapped runnable runs on it.
                android.os.Process.setThreadPriority(10);
                ((Runnable) this.payload).run();
                return;
            case 19: {
                GiftVideoController giftVideoController = (GiftVideoController) this.payload;
                // Drains cleared references for the life of the thread
                while (true) {
                    try {
                        while (true) {
                            // remove() blocks until a reference is enqueued, and each cleared
                            // ResourceWeakRef is handed to onReferenceCleared. An interrupt
                            // restores the interrupt flag and ends the loop.
                            giftVideoController.onReferenceCleared((ResourceWeakRef) ((ReferenceQueue) giftVideoController.secondary).remove());
                        }
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
            case 20: {
                tech.sud.gip.asr.base.AsrKeepAlive asr = (tech.sud.gip.asr.base.AsrKeepAlive) this.payload;
                asr.sendPing();
                Handler handler = asr.handler;
                TaskRunner next = asr.pingTask;
                // Removing first leaves exactly one pending ping on this handler, posted 10 s
                // later.
                handler.removeCallbacks(next);
                asr.handler.postDelayed(next, 10000L);
                return;
            }
            case 21: {
                ArrayList arrayList = (ArrayList) this.payload;
                int size = arrayList.size();
                int index = 0;
                while (index < size) {
                    Object o = arrayList.get(index);
                    index++;
                    Session session = (Session) o;
                    // Each session is told state 3 with no extra data, in list order.
                    session.owner.notifyState(session, 3, null);
                }
                return;
            }
            case 22: {
                ToolbarPanel toolbarPanel = (ToolbarPanel) this.payload;
                Window.Callback panelCallback = toolbarPanel.callback;
                Menu createMenu = toolbarPanel.createMenu();
                androidx.appcompat.view.menu.MenuBuilder menuBuilder = createMenu instanceof androidx.appcompat.view.menu.MenuBuilder ? (androidx.appcompat.view.menu.MenuBuilder) createMenu : null;
                if (menuBuilder != null) {
                    // Item-change notifications are held while the menu is rebuilt and resumed in
                    // finally, even if a callback throws.
                    menuBuilder.stopDispatchingItemsChanged();
                }
                try {
                    createMenu.clear();
                    // The menu is left empty unless the callback both creates and prepares panel
                    // 0.
                    if (!panelCallback.onCreatePanelMenu(0, createMenu) || !panelCallback.onPreparePanel(0, null, createMenu)) {
                        createMenu.clear();
                    }
                } finally {
                    if (menuBuilder != null) {
                        menuBuilder.startDispatchingItemsChanged();
                    }
                }
                return;
            }
            case 23: {
                VideoPlayerHolder videoPlayerHolder = (VideoPlayerHolder) this.payload;
                // The lock keeps this teardown from interleaving with other blocks synchronized on
                // the same holder.
                synchronized (videoPlayerHolder) {
                    if (videoPlayerHolder.controller != null) {
                        GiftVideoController controller = videoPlayerHolder.controller;
                        // The stream is closed when present and the controller's fields are
                        // cleared. controller is then set to null whether or not one was set.
                        controller.secondary = null;
                        StreamHandle resource = (StreamHandle) controller.resource;
                        if (resource != null) {
                            resource.close();
                        }
                        controller.resource = null;
                        Objects.toString(videoPlayerHolder.controller);
                        int sourceId = videoPlayerHolder.config.id;
                    }
                    videoPlayerHolder.controller = null;
                }
                return;
            }
            case 24:
                ((PayResultActivity) this.payload).finish();
                return;
            case 25: {
                ThreadHolder threadHolder = (ThreadHolder) this.payload;
                Log.e("ThreadUtils", "onCancel: " + Thread.currentThread());
                // The thread is logged before the holder is cancelled.
                threadHolder.cancel();
                return;
            }
            case 26: {
                WheelWinnerTicker wheelWinnerTicker = (WheelWinnerTicker) this.payload;
                // Rotation needs at least two entries and a visible ticker. For example, with 3
                // entries, index 2 wraps to 0; scheduleNext then queues the following step.
                if (wheelWinnerTicker.getEntries().size() >= 2 && wheelWinnerTicker.isShown()) {
                    wheelWinnerTicker.setIndex((wheelWinnerTicker.getIndex() + 1) % wheelWinnerTicker.getEntries().size());
                    wheelWinnerTicker.showNext();
                    wheelWinnerTicker.scheduleNext();
                }
                return;
            }
            case 27: {
                VoicePlayView voicePlayView = (VoicePlayView) this.payload;
                // Redraws every 90 ms while playing and shown; otherwise the loop ends.
                if (voicePlayView.playing && voicePlayView.isShown()) {
                    voicePlayView.invalidate();
                    voicePlayView.postDelayed(this, 90L);
                }
                return;
            }
            case 28:
                while (true) {
                    okhttp3.internal.concurrent.TaskRunner workRunner = (okhttp3.internal.concurrent.TaskRunner) this.payload;
                    Task task;
                    synchronized (workRunner) {
                        // awaitTaskToRun is called under the runner's lock. Null means no task is
                        // left, and this worker thread returns.
                        task = workRunner.awaitTaskToRun();
                    }
                    if (task == null) {
                        return;
                    }
                    TaskQueue queue = task.getQueue$okhttp();
                    Intrinsics.checkNotNull(queue);
                    okhttp3.internal.concurrent.TaskRunner runner = (okhttp3.internal.concurrent.TaskRunner) this.payload;
                    boolean loggable = okhttp3.internal.concurrent.TaskRunner.Companion.getLogger().isLoggable(Level.FINE);
                    long nanoTime;
                    // Time is measured only when FINE logging is on; otherwise nanoTime stays -1
                    // and is never read.
                    if (loggable) {
                        okhttp3.internal.concurrent.TaskRunner.Backend backend = queue.getTaskRunner$okhttp().getBackend();
                        nanoTime = System.nanoTime();
                        TaskLoggerKt.taskLog(task, queue, () -> "starting");
                    } else {
                        nanoTime = -1L;
                    }
                    try {
                        runOkHttpTask(runner, task);
                    } catch (Throwable e) {
                        // Hand the loop to a fresh thread before rethrowing
                        try {
                            // When a task throws, this same loop is handed to a new backend thread
                            // before the error is rethrown, so queued tasks keep running while
                            // this thread ends. The failure and its run time are logged in
                            // finally.
                            runner.getBackend().execute(this);
                            throw e;
                        } finally {
                            if (loggable) {
                                okhttp3.internal.concurrent.TaskRunner.Backend backend = queue.getTaskRunner$okhttp().getBackend();
                                String elapsed = TaskLoggerKt.formatDuration(System.nanoTime() - nanoTime);
                                TaskLoggerKt.taskLog(task, queue, () -> "failed a run in ".concat(elapsed));
                            }
                        }
                    }
                    // A normal finish is logged with its elapsed time, and the loop then takes the
                    // next task.
                    if (loggable) {
                        okhttp3.internal.concurrent.TaskRunner.Backend backend = queue.getTaskRunner$okhttp().getBackend();
                        String elapsed = TaskLoggerKt.formatDuration(System.nanoTime() - nanoTime);
                        TaskLoggerKt.taskLog(task, queue, () -> "finished run in ".concat(elapsed));
                    }
                }
            default: {
                ViewListener viewListener = (ViewListener) this.payload;
                // A null listener is ignored.
                if (viewListener != null) {
                    viewListener.onError();
                }
                return;
            }
        }
    }

    /**
     * okhttp's TaskRunner keeps runTask private (it runs the task and reschedules it): called
     * reflectively, its own exceptions passed on unchanged.
     */
    private static void runOkHttpTask(okhttp3.internal.concurrent.TaskRunner runner, Task task) {
        try {
            // The method is looked up on every call. A checked cause is wrapped in
            // RuntimeException, and a missing or inaccessible method becomes
            // IllegalStateException.
            java.lang.reflect.Method method = okhttp3.internal.concurrent.TaskRunner.class.getDeclaredMethod("runTask", Task.class);
            method.setAccessible(true);
            method.invoke(runner, task);
        } catch (java.lang.reflect.InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
