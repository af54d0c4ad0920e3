/*
 * Bundles many zero-argument actions into one bound function-reference class. index picks the
 * action to run on receiver, the object the reference was bound to. invoke casts receiver to the
 * type that index expects, so a mismatched pair throws ClassCastException. Most branches make one
 * call and return Unit. Some return a value: indices 0 and 1 return the matched login ID or null,
 * 12 returns a live ID, 4 and 14 return booleans, and 5 returns a Rect. Any index not listed,
 * including negatives, falls to the default branch, which treats receiver as a RoomPanel.
 */
package app.face.state;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Adapter;

import app.auction.AuctionQueueManager;
import app.auction.AuctionRankDialog;
import app.auction.queue.AuctionQueuePresenter;
import app.norbetra.LanriTorPresenter;
import app.norbetra.DispatchRunnable;
import app.game.room.RoomGameLifecycle;
import app.luckywheel.DialogUtils;
import app.luckywheel.LuckyWheelDialog;
import app.luckywheel.LuckyWheelView;
import app.luckywheel.NoOpAction;
import app.luckywheel.PrizeHistoryDialogJob;
import app.luckywheel.RulesDialogJob;
import app.rank.LoadLevelCatalogCoroutine;
import app.rank.PagerScroller;
import app.rank.RankLevelPresenter;
import app.room.SelsaRaController;
import app.roompanel.RoomPanel;
import app.ui.DialogHelper;
import app.ui.FontApplier;
import app.lantaren.pk.CompanionHallManager;

import com.callanex.uikit.livekit.R;
import com.callanex.uikit.livekit.lantaren.view.LantaRenRootView;
import com.brinobex.voice.ui.rank.LevelDetailView;
import com.brinobex.voice.lantaren.sheet.LantaRenOnlineListActivity;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.ranges.RangesKt;

public final class LantaRenFunction extends FunctionReferenceImpl implements Function0 {
    /**
     * boundReceiver becomes the inherited receiver field that invoke casts. index is stored after
     * super, so every branch can rely on it.
     */
    public LantaRenFunction(final int arity, final Object boundReceiver, final Class owner, final String name, final String signature, final int flags, final int index) {
        super(arity, boundReceiver, owner, name, signature, flags);
        this.index = index;
    }

    @Override
    public final Object invoke() {
        final Unit unit = Unit.INSTANCE;
        final Object receiver = this.receiver;
        switch (this.index) {
            // Catches every index from 19 upward and every negative index.
            default: {
                ((RoomPanel)receiver).onAction();
                return unit;
            }
            case 18: {
                ((LantaRenOnlineListActivity)receiver).finish();
                return unit;
            }
            case 17: {
                final LuckyWheelDialog luckyWheelDialog = (LuckyWheelDialog)receiver;
                // Starts drawing the wheel, then loads the prize history in a coroutine on the
                // dialog's scope, so invoke returns before the history arrives.
                luckyWheelDialog.wheelView.beginDraw();
                final PrizeHistoryDialogJob job = new PrizeHistoryDialogJob(luckyWheelDialog, null);
                BuildersKt.launch(luckyWheelDialog.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, job);
                return unit;
            }
            case 16: {
                final LuckyWheelDialog luckyWheelDialog = (LuckyWheelDialog)receiver;
                // Does nothing when the dialog is inactive or a dialog from an earlier tap is
                // still showing, so repeated taps don't stack rules dialogs.
                if (luckyWheelDialog.isActive()) {
                    final Dialog shownDialog = luckyWheelDialog.dialog;
                    if (shownDialog == null || !shownDialog.isShowing()) {
                        final List giftHeaders = DialogUtils.GIFT_HEADERS;
                        final Activity host = luckyWheelDialog.activity;
                        Intrinsics.checkNotNullParameter(host, "host");
                        // Shows a confirm dialog with the given title and a no-op confirm action.
                        // The helper may return null, and that case is handled below.
                        Dialog rulesDialog = DialogHelper.showConfirmDialogWithDefaults(host, "", "\u6d3b\u52a8\u89c4\u5219", null, null, 0, NoOpAction.instance, null, 368);
                        if (rulesDialog != null) {
                            final TextView textView = (TextView)rulesDialog.findViewById(com.brinobex.voice.R.id.tv_dialog_title);
                            // Pads the title by 16dp on the left, top and right and 12dp at the
                            // bottom, converted with the host's display density.
                            textView.setPadding(DialogUtils.dpToPx(16, host), DialogUtils.dpToPx(16, host), DialogUtils.dpToPx(16, host), DialogUtils.dpToPx(12, host));
                            textView.setTextSize(20.0f);
                            textView.setTypeface(FontApplier.typefaceFor(600, false));
                            textView.setTextColor(-13950413);
                            ((TextView)rulesDialog.findViewById(com.brinobex.voice.R.id.btn_dialog_confirm)).setTextColor(-10208392);
                            // Sizes the dialog to its content using the given body text.
                            DialogUtils.sizeDialogToContent(host, rulesDialog, "\u6b63\u5728\u83b7\u53d6\u6d3b\u52a8\u89c4\u5219\u2026");
                        }
                        else {
                            rulesDialog = null;
                        }
                        if (rulesDialog != null) {
                            // Storing the dialog makes the isShowing check above reject a second
                            // tap while this one is open. The job is then launched with this
                            // dialog.
                            luckyWheelDialog.dialog = rulesDialog;
                            final RulesDialogJob job = new RulesDialogJob(luckyWheelDialog, rulesDialog, null);
                            BuildersKt.launch(luckyWheelDialog.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, job);
                        }
                    }
                }
                return unit;
            }
            case 15: {
                final LuckyWheelView luckyWheelView = (LuckyWheelView)receiver;
                // Only the overlay's first child is animated; when the overlay has no child, the
                // branch does nothing.
                final View child = luckyWheelView.overlay.getChildAt(0);
                if (child != null) {
                    // If an animation was running, the audio controller is released and prepared
                    // again while the view is still attached. Otherwise the controller is only
                    // stopped.
                    if (luckyWheelView.animated) {
                        luckyWheelView.audioController.release();
                        if (luckyWheelView.isAttachedToWindow()) {
                            luckyWheelView.audioController.prepare();
                        }
                    }
                    else {
                        luckyWheelView.audioController.stop();
                    }
                    luckyWheelView.animated = false;
                    // One end step serves both paths: it runs after the fade, or at once when
                    // animations are off.
                    final DispatchRunnable dispatchRunnable = new DispatchRunnable(19, luckyWheelView);
                    if (LuckyWheelView.animationsEnabled()) {
                        // Fades the child to alpha 0 over 130 ms while moving it down by toPx(8).
                        child.animate().alpha(0.0f).translationY(luckyWheelView.stage.getUi().toPx(8)).setDuration(130L).withEndAction(dispatchRunnable).start();
                    }
                    else {
                        // With animations disabled, the end step runs synchronously and the fade
                        // is skipped.
                        dispatchRunnable.run();
                    }
                }
                return unit;
            }
            case 14: {
                ((LuckyWheelView)receiver).getClass();
                // Returns the static animation flag; receiver is only cast.
                return LuckyWheelView.animationsEnabled();
            }
            case 13: {
                // A static call; receiver is not used by this branch.
                CompanionHallManager.restartSession();
                return unit;
            }
            case 12: {
                ((SelsaRaController)receiver).getClass();
                // Returns the static live ID; receiver is only cast.
                return SelsaRaController.getLiveId();
            }
            case 11: {
                ((AuctionQueuePresenter)receiver).invalidateQueue();
                return unit;
            }
            case 10: {
                ((androidx.activity.OnBackPressedDispatcher)receiver).onBackPressed();
                return unit;
            }
            case 9: {
                ((androidx.activity.OnBackPressedDispatcher)receiver).onBackPressed();
                return unit;
            }
            case 8: {
                ((AuctionQueueManager)receiver).invalidateQueue();
                return unit;
            }
            case 7: {
                ((AuctionRankDialog)receiver).dismiss();
                return unit;
            }
            case 6: {
                ((LanriTorPresenter)receiver).refresh();
                return unit;
            }
            case 5: {
                final LantaRenRootView lantaRenRootView = (LantaRenRootView)receiver;
                final View gameSurface = lantaRenRootView.findViewById(R.id.room_game_surface);
                final View seatGrid = lantaRenRootView.findViewById(R.id.seat_grid_container);
                final View barrageView = lantaRenRootView.findViewById(R.id.barrage_stream_view);
                final int[] surfaceLocation = new int[2];
                // Window coordinates put all three views in one frame, so their positions can be
                // subtracted.
                gameSurface.getLocationInWindow(surfaceLocation);
                final int[] seatLocation = new int[2];
                seatGrid.getLocationInWindow(seatLocation);
                final int[] barrageLocation = new int[2];
                barrageView.getLocationInWindow(barrageLocation);
                // Example: surface at y=100, height 500; seat grid at y=50, height 200; barrage at
                // y=520; dpToPx(4)=8; dpToPx(16)=32. Then top = 8+250-100 = 158, overlap =
                // 500+100-520 = 80, and bottom = min(32+80, 500-158) = 112.
                final int seatBottom = seatLocation[1] + seatGrid.getHeight();
                // top is how far the seat grid's bottom, plus 4dp, reaches into the surface,
                // clamped to the range 0 to the surface height.
                final int top = RangesKt.coerceIn(lantaRenRootView.dpToPx(4) + seatBottom - surfaceLocation[1], 0, gameSurface.getHeight());
                final int barrageOverlap = gameSurface.getHeight() + surfaceLocation[1] - barrageLocation[1];
                // bottom is clamped to the space left below top, so top plus bottom never exceeds
                // the surface height, and the upper bound is never negative.
                final int bottom = RangesKt.coerceIn(lantaRenRootView.dpToPx(16) + barrageOverlap, 0, gameSurface.getHeight() - top);
                // Left and right are always 0; only top and bottom carry values.
                return new Rect(0, top, 0, bottom);
            }
            case 4: {
                final PagerScroller pagerScroller = (PagerScroller)receiver;
                final Adapter adapter = pagerScroller.pager.getAdapter();
                final int itemCount = adapter != null ? adapter.getItemCount() : 0;
                final RecyclerView recyclerView;
                boolean started = true;
                // Needs at least two items, a RecyclerView with non-zero width, and at least one
                // child; otherwise it returns false without touching the scroll. For example,
                // itemCount 1 gives 0 >= 1, which is false.
                if (itemCount - 1 >= 1 && (recyclerView = pagerScroller.recyclerView).getWidth() != 0 && recyclerView.getChildCount() != 0) {
                    final ValueAnimator animator = pagerScroller.animator;
                    // The field is cleared before cancel, so it never keeps pointing at a
                    // cancelled animator.
                    pagerScroller.animator = null;
                    if (animator != null) {
                        animator.cancel();
                    }
                    // Stops any fling before the current position is captured, so the recorded
                    // offset does not move afterwards.
                    recyclerView.stopScroll();
                    pagerScroller.dragOffset = pagerScroller.getCurrentPosition();
                }
                else {
                    started = false;
                }
                return started;
            }
            case 3: {
                final RankLevelPresenter rankLevelPresenter = (RankLevelPresenter)receiver;
                rankLevelPresenter.getClass();
                final int[] levels = LevelDetailView.CREST_FRAMES;
                // Shows a status message in the level view first, then loads the catalog in a
                // coroutine on the presenter's scope.
                rankLevelPresenter.getLevelView().showMessage("\u7b49\u7ea7\u52a0\u8f7d\u4e2d\u2026", null);
                final LoadLevelCatalogCoroutine job = new LoadLevelCatalogCoroutine(rankLevelPresenter);
                BuildersKt.launch(rankLevelPresenter.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, job);
                return unit;
            }
            case 2: {
                ((RoomGameLifecycle)receiver).requestRefresh();
                return unit;
            }
            case 1: {
                // Indices 0 and 1 behave the same: both return the matched login ID or null.
                return AppSession.getLoginUserId((AppSession)receiver);
            }
            case 0: {
                return AppSession.getLoginUserId((AppSession)receiver);
            }
        }
    }

    /**
     * Chooses the branch in invoke; set once in the constructor.
     */
    public final int index;
}
