/*
 * Runs cleanup when a dialog closes, chosen by an integer kind, with two untyped captured objects
 * cast per branch. Cleanups include removing lifecycle observers, clearing shared references and
 * registries, cancelling jobs, animators and pending callbacks, and finishing a PK round once.
 * Several branches compare identity before clearing, so closing an older dialog cannot wipe state
 * that now belongs to a newer one. Any kind above 9 other than 10 runs the couple-badge cleanup.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.opensource.svgaplayer.SVGAImageView;
import com.tencent.qgame.animplayer.AnimView;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Job;

import app.profile2.PublicProfilePresenter;
import app.profile2.SheetDismissObserver;
import app.inbox.ViewSetupCache;
import app.lantaren.pk.AuctionAction;
import app.lantaren.pk.PkManager;
import app.redpacket.RedPacketSendDialog;
import app.lantaren.ui2.CoupleBadgeDialog;
import app.lantaren.ui2.HeartbeatFailureView;
import app.moment.RoomActionCallback;
import gift.playback.EffectHost;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

/** Shared dismiss listener; {@code kind} selects which cleanup runs for the two captured arguments. */
public final class DismissCleanupListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public DismissCleanupListener(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Object extra = this.extra;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    // Removes the DialogLifecycleObserver registered for this dialog, so an owner
                    // that outlives the dialog does not keep the observer or call dismiss again
                    // later.
                    LifecycleOwner owner = (LifecycleOwner) target;
                    DialogLifecycleObserver observer = (DialogLifecycleObserver) extra;
                    owner.getLifecycle().removeObserver(observer);
                    return;
                }
            case 1:
                {
                    LifecycleOwner owner = (LifecycleOwner) target;
                    DialogLifecycleObserver observer = (DialogLifecycleObserver) extra;
                    owner.getLifecycle().removeObserver(observer);
                    return;
                }
            case 2:
                {
                    SVGAImageView player = (SVGAImageView) target;
                    ObjectRef hostRef = (ObjectRef) extra;
                    if (player.b) player.g(true);
                    player.d();
                    // The effect host is closed and its ref cleared, so a second dismiss finds
                    // null and does not close it twice.
                    EffectHost effectHost = (EffectHost) hostRef.element;
                    if (effectHost != null) effectHost.close();
                    hostRef.element = null;
                    return;
                }
            case 3:
                {
                    BooleanRef sending = (BooleanRef) target;
                    Intrinsics.checkNotNullParameter(sending, "$sending");
                    FragmentActivity host = (FragmentActivity) extra;
                    Intrinsics.checkNotNullParameter(host, "$host");
                    // The host stays registered in attachedViews while a send is still in
                    // progress; it is removed only when no send is pending.
                    if (!sending.element) {
                        ViewSetupCache.attachedViews.remove(host);
                    }
                    return;
                }
            case 4:
                {
                    PublicProfilePresenter presenter = (PublicProfilePresenter) target;
                    Intrinsics.checkNotNullParameter(presenter, "this$0");
                    BottomSheetDialog sheet = (BottomSheetDialog) extra;
                    // Removes this sheet from the presenter's set of open sheets, so the set only
                    // holds sheets that are still showing.
                    presenter.openSheets.remove(sheet);
                    return;
                }
            case 5:
                {
                    LifecycleOwner owner = (LifecycleOwner) target;
                    Intrinsics.checkNotNullParameter(owner, "$owner");
                    SheetDismissObserver observer = (SheetDismissObserver) extra;
                    Intrinsics.checkNotNullParameter(observer, "$observer");
                    // Removes the sheet observer from the owner's lifecycle, so it is not called
                    // after the sheet is gone.
                    owner.getLifecycle().removeObserver(observer);
                    return;
                }
            case 6:
                {
                    ObjectRef details = (ObjectRef) target;
                    Intrinsics.checkNotNullParameter(details, "$details");
                    ObjectRef renderDetails = (ObjectRef) extra;
                    Intrinsics.checkNotNullParameter(renderDetails, "$renderDetails");
                    // Clears both captured refs so the dismissed dialog no longer holds the detail
                    // objects.
                    details.element = null;
                    renderDetails.element = null;
                    return;
                }
            case 7:
                {
                    ObjectRef innerRef = (ObjectRef) target;
                    Dialog dismissed = (Dialog) extra;
                    Dialog inner = (Dialog) innerRef.element;
                    // The nested dialog is closed first, so it cannot stay on screen after its
                    // parent closes.
                    if (inner != null) inner.dismiss();
                    // Clear the board state only if this dialog is the current board
                    if (PkManager.boardDialog == dismissed) {
                        Job boardJob = PkManager.boardJob;
                        // The refresh job is cancelled before the shared fields are nulled, so no
                        // running refresh writes into a board that was just cleared.
                        if (boardJob != null) boardJob.cancel(null);
                        PkManager.boardJob = null;
                        PkManager.boardDialog = null;
                        PkManager.boardRoundId = null;
                        PkManager.boardRefresher = null;
                    }
                    return;
                }
            case 8:
                {
                    PkManager pkManager = PkManager.INSTANCE;
                    // The handled flag makes finishPkRound run at most once per flag, even if
                    // several dismiss paths fire; nothing happens if the context can no longer
                    // show dialogs.
                    if (PkManager.canShowDialog((Context) target)) {
                        BooleanRef handled = (BooleanRef) extra;
                        if (!handled.element) {
                            handled.element = true;
                            AuctionAction.finishPkRound.invoke();
                        }
                    }
                    return;
                }
            case 9:
                {
                    RedPacketSendDialog sendDialog = (RedPacketSendDialog) target;
                    Intrinsics.checkNotNullParameter(sendDialog, "this$0");
                    BottomSheetDialog sheet = (BottomSheetDialog) extra;
                    Intrinsics.checkNotNullParameter(sheet, "$sheet");
                    // Clears the stored dialog only if it is still this sheet, so a newer sheet
                    // that has already replaced it is kept.
                    if (sendDialog.dialog == sheet) sendDialog.dialog = null;
                    return;
                }
            case 10:
                {
                    HeartbeatFailureView failureView = (HeartbeatFailureView) target;
                    RoomActionCallback callback = (RoomActionCallback) extra;
                    // The pending reset task and the animator are stopped before the callback, so
                    // neither runs against the view after dismissal.
                    failureView.removeCallbacks(failureView.resetTask);
                    ValueAnimator animator = failureView.animator;
                    if (animator != null) animator.cancel();
                    failureView.animator = null;
                    callback.invoke();
                    return;
                }
            default:
                {
                    CoupleBadgeDialog badgeDialog = (CoupleBadgeDialog) target;
                    Intrinsics.checkNotNullParameter(badgeDialog, "this$0");
                    RoomActionCallback callback = (RoomActionCallback) extra;
                    View container = badgeDialog.container;
                    // Both scheduled dismiss runnables are removed and the scope is cancelled
                    // before the animation stops, so no timer or coroutine fires after the dialog
                    // has closed.
                    container.removeCallbacks(badgeDialog.dismissRunnable);
                    container.removeCallbacks(badgeDialog.autoDismissRunnable);
                    CoroutineScopeKt.cancel(badgeDialog.scope, null);
                    AnimView animView = badgeDialog.animView;
                    if (animView != null) animView.stopPlay();
                    badgeDialog.animView = null;
                    // The caller's callback runs last, after all of the badge's timers, jobs and
                    // animation have been torn down.
                    callback.invoke();
                    return;
                }
        }
    }
}
