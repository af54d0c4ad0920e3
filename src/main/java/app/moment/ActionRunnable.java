/*
 * Runs one of many unrelated deferred UI and callback tasks behind a single Runnable. The integer
 * action picks a branch in run. That branch casts target and argument to the types it expects and
 * does the work, so a mismatched trio fails with a ClassCastException only when run is called. The
 * class keeps no state of its own. Some branches read or change static fields elsewhere, such as
 * the SVGA preloader listeners and the floating window manager's pending join and resumed
 * activity.
 */
package app.moment;


import com.brinobex.voice.R;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.ScrollView;

import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.DelayedUiTask;
import app.callbacks2.ObvaRiaLambda;
import app.callbacks2.SvgaPreloader;
import app.callbacks2.SvgaReadyCallback;
import app.norbetra.LanriTorPresenter;
import app.core.RequestHolder;
import app.entry.RoomEntryTask;
import app.lantaren.ui.FlyPayload;
import app.inbox.MomentDetailController;
import app.join.PendingJoin;
import app.luckywheel.LuckyWheelView;
import app.request.RequestHandler;
import app.room.FloatingWindowManager;
import app.room.RoomManager;
import app.seat.SeatInfoWrapper;
import app.lantaren.ui2.AspectFillFrameLayout;
import broadcast.FlyRoomJoin;
import ixnoza.ui.IxnoZaView;
import svga.player.SvgaMovie;

import com.tencent.qgame.animplayer.AnimConfig;
import com.callanex.uikit.livekit.lantaren.view.LantaRenActivity;
import com.brinobex.voice.core.network.CommentDto;
import com.brinobex.voice.core.network.LuckyWheelDrawResultDto;
import com.brinobex.voice.lantaren.fly.LantaRenFlyActivity;

import io.trtc.tuikit.atomicx.callview.public_.aisubtitle.AISubtitle;

import java.lang.ref.Reference;
import java.util.List;
import java.util.Random;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Lifecycle.State;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CancellableContinuationImpl;

public final class ActionRunnable implements Runnable {
    /**
     * Selects the branch in run. Values 0 to 17 each have their own case, and any other value
     * falls to the aspect-fill resize branch.
     */
    public final int action;
    /**
     * The object acted on, usually the view, presenter, handler or activity whose method the
     * branch calls. Its expected type depends on action.
     */
    public final Object target;
    /**
     * The payload handed to the target, such as an anchor view, a movie, an exception or a draw
     * result. Its type also depends on action.
     */
    public final Object argument;

    public ActionRunnable(int action, Object target, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Running row index for the comment search in case 1.
        int i = 0;
        // The action type selects which deferred task runs.
        switch (this.action) {
            case 0: {
                // Scrolls vertically so the anchor's top edge lines up with the scroll position,
                // with horizontal scroll pinned to 0.
                ScrollView scrollView = (ScrollView) this.target;
                Intrinsics.checkNotNullParameter(scrollView, "$scroll");
                View view = (View) this.argument;
                Intrinsics.checkNotNullParameter(view, "$anchor");
                scrollView.smoothScrollTo(0, view.getTop());
                return;
            }
            case 1: {
                // Stays -1 unless a row with the same comment id is found. A null comment, a null
                // id or a missing row skips the list scroll but still reaches scrollToComments.
                int position = -1;
                CommentDto commentDto = (CommentDto) this.target;
                String commentId = commentDto != null ? commentDto.getCommentId() : null;
                MomentDetailController momentDetailController = (MomentDetailController) this.argument;
                if (commentId != null) {
                    CommentListAdapter commentListAdapter = (CommentListAdapter) momentDetailController.getCommentHolder();
                    commentListAdapter.getClass();
                    List<Object> currentList = commentListAdapter.getCurrentList();
                    Intrinsics.checkNotNullExpressionValue(currentList, "getCurrentList(...)");
                    // Linear scan of the adapter's current list. For example, a match on the third
                    // row gives position 2. Rows whose comment is null compare as null and never
                    // match a non-null id.
                    for (CommentItem commentRow : (List<CommentItem>) (List) currentList) {
                        CommentDto rowComment = commentRow.comment;
                        if (Intrinsics.areEqual(rowComment != null ? rowComment.getCommentId() : null, commentId)) {
                            position = i;
                            break;
                        }
                        i++;
                    }
                }
                if (position >= 0) {
                    // The list view is looked up on every run and may be absent, in which case the
                    // list scroll is skipped instead of failing.
                    RecyclerView commentsList = (RecyclerView) momentDetailController.getRootView().findViewById(R.id.list_comments);
                    if (commentsList != null) {
                        commentsList.smoothScrollToPosition(position);
                    }
                }
                // Runs whether or not a matching row was found, so the screen moves to the
                // comments section in either case.
                momentDetailController.scrollToComments();
                return;
            }
            case 2:
                AISubtitle.b((AISubtitle) this.target, (SpannableStringBuilder) this.argument);
                return;
            case 3: {
                LanriTorPresenter lanriTorPresenter = (LanriTorPresenter) this.target;
                Intrinsics.checkNotNullParameter(lanriTorPresenter, "this$0");
                SeatInfoWrapper seatInfoWrapper = (SeatInfoWrapper) this.argument;
                Intrinsics.checkNotNullParameter(seatInfoWrapper, "$seat");
                // Hands the seat to the presenter on whatever thread runs this runnable.
                lanriTorPresenter.handleSeat(seatInfoWrapper);
                return;
            }
            case 4: {
                SvgaMovie svgaMovie = (SvgaMovie) this.argument;
                ObvaRiaLambda obvaRiaLambda = (ObvaRiaLambda) this.target;
                // The target callback gets the movie first, then each listener registered on
                // SvgaPreloader runs. The loop walks the new list returned by toList, so a
                // listener that adds or removes itself does not disturb the iteration.
                obvaRiaLambda.invoke(svgaMovie);
                for (Function0 listener : (List<Function0>) CollectionsKt.toList(SvgaPreloader.listeners)) {
                    listener.invoke();
                }
                return;
            }
            case 5: {
                SvgaMovie svgaMovie = (SvgaMovie) this.argument;
                // The poster (MultiCallback kind 1) hands the seat's ObvaRiaLambda, a Function1.
                Function1 svgaReadyCallback = (Function1) this.target;
                svgaReadyCallback.invoke(svgaMovie);
                return;
            }
            case 6: {
                RequestHandler requestHandler = (RequestHandler) ((RequestHolder) this.target).handler;
                // The exception is wrapped in a RuntimeException whose message is a fixed
                // error-code prefix plus the exception's text. The failure is reported before the
                // ASR session is stopped with false.
                requestHandler.callback.onAsrFailure(new RuntimeException("doubao error code:-1  msg:" + ((Exception) this.argument)));
                requestHandler.session.stopASR(false);
                return;
            }
            case 7: {
                RequestHandler requestHandler = (RequestHandler) this.target;
                // Same failure path as case 6, but the exception is reported unchanged and the
                // handler comes directly from target instead of through a RequestHolder.
                requestHandler.callback.onAsrFailure((Exception) this.argument);
                requestHandler.session.stopASR(false);
                return;
            }
            case 8:
                // Passes the waiting callback and the loaded drawable to the image cache's static
                // notifier.
                io.trtc.tuikit.atomicxcore.impl.extension.ImageCache.notifyDrawable((Function1) this.target, (BitmapDrawable) this.argument);
                return;
            case 9:
                // The image downloader's delivery: each waiting callback gets the URL's result.
                for (Object callback : (Iterable) ((ObjectRef) this.target).element) {
                    ((Function1) callback).invoke((io.trtc.tuikit.atomicxcore.impl.extension.Result) this.argument);
                }
                return;
            // Resumes the suspended coroutine with Unit directly in this handler context, without
            // a second dispatch through the same handler.
            case 10:
                ((CancellableContinuationImpl) this.target).resumeUndispatched((kotlinx.coroutines.android.HandlerContext) this.argument, kotlin.Unit.INSTANCE);
                return;
            case 11: {
                androidx.activity.ComponentActivity invoker = (androidx.activity.ComponentActivity) this.target;
                Intrinsics.checkNotNullParameter(invoker, "this$0");
                androidx.activity.OnBackPressedDispatcher dispatcher = (androidx.activity.OnBackPressedDispatcher) this.argument;
                Intrinsics.checkNotNullParameter(dispatcher, "$dispatcher");
                // ComponentActivity's own addObserverForBackInvoker is private: the same observer,
                // which hands the activity's back-invoked dispatcher (API 33) over once it is created.
                invoker.getLifecycle().addObserver((androidx.lifecycle.LifecycleEventObserver) (source, event) -> {
                    // The back-invoked dispatcher is wired only on ON_CREATE. Other events are
                    // ignored, and the observer is never removed here.
                    if (event == androidx.lifecycle.Lifecycle.Event.ON_CREATE) {
                        dispatcher.setOnBackInvokedDispatcher(invoker.getOnBackInvokedDispatcher());
                    }
                });
                return;
            }
            case 12: {
                PendingJoin pending = (PendingJoin) this.target;
                LantaRenActivity activity = (LantaRenActivity) this.argument;
                Intrinsics.checkNotNullParameter(pending, "$pending");
                Intrinsics.checkNotNullParameter(activity, "$activity");
                // Stops unless this is still the recorded pending join and the activity is the
                // resumed one, not finishing or destroyed, and at least RESUMED. A newer join or a
                // left activity makes this run do nothing.
                if (!(FloatingWindowManager.pendingJoin == pending && FloatingWindowManager.resumedActivity == activity && !activity.isFinishing() && !activity.isDestroyed() && activity.getLifecycle().getCurrentState().compareTo(State.RESUMED) >= 0)) {
                    return;
                }
                // Cleared before the room checks, so the same pending join is not retried even
                // when those checks fail.
                FloatingWindowManager.pendingJoin = null;
                Reference reference = pending.activityRef;
                // Enters the room only when the join's weak reference still points at this
                // activity and both the current room id and the intent's room id extra equal the
                // pending room id.
                if ((reference != null ? (LantaRenActivity) reference.get() : null) == activity && Intrinsics.areEqual(RoomManager.currentRoomId, pending.roomId) && Intrinsics.areEqual(activity.getIntent().getStringExtra("intent_key_room_id"), pending.roomId)) {
                    new RoomEntryTask(activity, pending.roomId, pending.password, null).start();
                    return;
                }
                return;
            }
            case 13:
                // Passes the grid item and its own view to CallGridView's static helper.
                io.trtc.tuikit.atomicxcore.impl.view.call.grid.CallGridView.a((io.trtc.tuikit.atomicxcore.impl.view.call.grid.CallGridView) this.target,
                        (io.trtc.tuikit.atomicxcore.impl.view.call.grid.GridItem) this.argument, ((io.trtc.tuikit.atomicxcore.impl.view.call.grid.GridItem) this.argument).view);
                return;
            case 14: {
                LantaRenFlyActivity lantaRenFlyActivity = (LantaRenFlyActivity) this.target;
                FlyPayload flyOrderState = (FlyPayload) this.argument;
                Intrinsics.checkNotNullParameter(lantaRenFlyActivity, "this$0");
                // Ignored while a request is already pending or the activity is finishing.
                if (lantaRenFlyActivity.pendingRequest != null || lantaRenFlyActivity.finishing) {
                    return;
                }
                IxnoZaView ixnoZaView = lantaRenFlyActivity.overlayHolder;
                // A null overlay counts as not paused, so only a paused overlay blocks the
                // refresh.
                if (ixnoZaView == null || !ixnoZaView.getPaused()) {
                    String kind = flyOrderState.getKind();
                    // Only kinds "end" and "paid" trigger a price reload, and only while the fly
                    // text field is in the layout. For example, kind "end" with the field present
                    // sets priceLoading, redraws and launches the join, while any other kind
                    // returns untouched.
                    if ((kind.equals("end") || kind.equals("paid")) && lantaRenFlyActivity.findViewById(R.id.et_fly_text) != null) {
                        lantaRenFlyActivity.priceLoading = true;
                        lantaRenFlyActivity.refreshUi();
                        String roomId = lantaRenFlyActivity.getRoomId();
                        if (roomId != null) {
                            // The join runs on the activity's lifecycle scope, so it is cancelled
                            // when the activity is destroyed.
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lantaRenFlyActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new FlyRoomJoin(lantaRenFlyActivity, roomId, null));
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            case 15: {
                Runnable runnable = (Runnable) this.argument;
                Object lock = this.target;
                lock.getClass();
                // The finally block asks LocaleExecutors to schedule the next task for this lock,
                // so the chain keeps moving even when the task throws. The exception still
                // propagates after scheduling.
                try {
                    runnable.run();
                    return;
                } finally {
                    androidx.appcompat.app.LocaleExecutors.scheduleNext(lock);
                }
            }
            case 16: {
                LuckyWheelView luckyWheelView = (LuckyWheelView) this.target;
                Intrinsics.checkNotNullParameter(luckyWheelView, "this$0");
                LuckyWheelDrawResultDto luckyWheelDrawResultDto = (LuckyWheelDrawResultDto) this.argument;
                Intrinsics.checkNotNullParameter(luckyWheelDrawResultDto, "$receipt");
                // Shows the reward overlay for the draw result, animated or not according to
                // LuckyWheelView.animationsEnabled().
                luckyWheelView.showRewardOverlay(luckyWheelDrawResultDto, LuckyWheelView.animationsEnabled());
                return;
            }
            case 17: {
                ((ProfileInstallerInitializer) this.target).getClass();
                int sdkInt = Build.VERSION.SDK_INT;
                Context context = (Context) this.argument;
                // Handler.createAsync exists from API 28 and posts messages that bypass sync
                // barriers. Older versions fall back to a plain main-looper handler.
                Handler handler = sdkInt >= 28 ? Handler.createAsync(Looper.getMainLooper()) : new Handler(Looper.getMainLooper());
                DelayedUiTask delayedUiTask = new DelayedUiTask(context, 3);
                Random random = new Random();
                // Math.max(1000, 1) is 1000, so nextInt yields 0 to 999 and the task fires 5000 to
                // 5999 ms later. For example, a draw of 250 schedules it at 5250 ms.
                int delay = random.nextInt(Math.max(1000, 1));
                handler.postDelayed(delayedUiTask, delay + 5000);
                return;
            }
            default: {
                // Default branch for every action outside 0 to 17. It adopts the animation's frame
                // size as the viewport's content size.
                AspectFillFrameLayout aspectFillFrameLayout = (AspectFillFrameLayout) this.target;
                Intrinsics.checkNotNullParameter(aspectFillFrameLayout, "$viewport");
                AnimConfig animConfig = (AnimConfig) this.argument;
                Intrinsics.checkNotNullParameter(animConfig, "$config");
                int width = animConfig.getWidth();
                int height = animConfig.getHeight();
                // Non-positive sizes are ignored, and an unchanged size skips requestLayout. For
                // example, 720 by 1280 against a current 720 by 1280 does nothing, while 1080 by
                // 1920 updates both fields and requests a new layout.
                if (width > 0 && height > 0 && (width != aspectFillFrameLayout.getContentWidth() || height != aspectFillFrameLayout.getContentHeight())) {
                    aspectFillFrameLayout.setContentWidth(width);
                    aspectFillFrameLayout.setContentHeight(height);
                    aspectFillFrameLayout.requestLayout();
                    return;
                }
                return;
            }
        }
    }
}
