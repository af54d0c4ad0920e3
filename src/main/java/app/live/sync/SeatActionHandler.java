/*
 * One-argument function object reused for many unrelated callbacks: caseIndex picks a branch, and
 * target holds the object that branch needs. The target is cast on each call, so a mismatched pair
 * fails with ClassCastException only when invoked. Most branches return Unit, but cases 4 and 9
 * return a Boolean and act as predicates.
 */
package app.live.sync;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.callanex.uikit.livekit.features.audienceview.AudienceOverlayView;
import com.callanex.uikit.livekit.livestream.VideoLiveAudienceActivity;
import com.brinobex.voice.core.network.LuckyWheelDrawResultDto;
import com.brinobex.voice.lantaren.sheet.LantaRenOnlineListActivity;
import com.brinobex.voice.lantaren.sheet.LantaRenUserCardActivity;

import app.moment.RoomActionCallback;

import androidx.lifecycle.LifecycleOwner;

import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import app.callbacks2.SeatPick;
import app.callbacks2.CompanionState;

import app.lantaren.pk.RoomActionHandler;
import app.lantaren.pk.CompanionAuditionRequest;
import app.lantaren.pk.CompanionHallManager;

import app.luckywheel.LuckyWheelView;
import app.luckywheel.LuckyWheelDialog;

import app.ui.clicks.ClickListener;
import app.room.RoomManager;
import app.room.BaseAuctionPresenter;
import app.room.DesignPageIntents;
import app.lantaren.ui2.ListenerBoundSheet;
import app.lantaren.ui2.InviteToSeatAction;
import app.lantaren.ui2.RoomMemberActionSheet;
import app.lantaren.ui2.RoomUserSheet;
import app.lantaren.ui2.RoomExitController;

import kotlin.Unit;

/** 单参数回调，按 caseIndex 分派到各自的处理逻辑 */
public final class SeatActionHandler extends Lambda implements Function1 {

    public final int caseIndex;

    public final Object target;

    public SeatActionHandler(int i, Object target) {
        // super(1) declares an arity of one, matching invoke's single parameter.
        super(1);
        this.caseIndex = i;
        this.target = target;
    }

    public final Object invoke(Object p1) {
        switch (this.caseIndex) {
            case 0:
                SeatInfo seatInfo = (SeatInfo) p1;
                Intrinsics.checkNotNullParameter(seatInfo, "seatInfo");
                AnchorGameController anchorGameController = (AnchorGameController) this.target;
                // An empty user id means an unoccupied seat, so tapping it opens nothing.
                if (!TextUtils.isEmpty(seatInfo.getUserInfo().getUserID())) {
                    ClickListener clickListener = new ClickListener(anchorGameController.context, anchorGameController.gameStore);
                    clickListener.bindSeat(seatInfo);
                    clickListener.show();
                }
                return Unit.INSTANCE;
            case 1:
                Intrinsics.checkNotNullParameter((SeatInfo) p1, "seatInfo");
                Function1 onSeatClick = ((SeatListView) this.target).getOnSeatClick();
                // The callback is read at tap time; when it is null, taps do nothing.
                if (onSeatClick != null) {
                    onSeatClick.invoke(p1);
                }
                return Unit.INSTANCE;
            case 2:
                int intValue = ((Number) p1).intValue();
                // p1 is a list position, translated to the seat's own index before dispatch. For
                // example, position 1 holding a seat with index 4 requests an audition for seat 4.
                // A position past the end of the list throws.
                int index = ((SeatInfo) ((ArrayList) this.target).get(intValue)).getIndex();
                CompanionHallManager companionHallManager = CompanionHallManager.INSTANCE;
                CompanionHallManager.dispatch(null, new CompanionAuditionRequest(index, 0, null), 3);
                return Unit.INSTANCE;
            case 3:
                int intValue2 = ((Number) p1).intValue();
                RoomActionHandler roomActionHandler = CompanionState.onGuestChanged;
                // If no guest-change handler is registered, the pick is dropped.
                if (roomActionHandler != null) {
                    roomActionHandler.invoke(((SeatPick) this.target).userId, intValue2);
                }
                return Unit.INSTANCE;
            case 4:
                View it = (View) p1;
                Intrinsics.checkNotNullParameter(it, "it");
                // True only for views whose direct parent is the wheel's prize layer, so a filter
                // with this keeps just the prize views.
                return it.getParent() == ((LuckyWheelView) this.target).prizeLayer;
            case 5:
                LuckyWheelDrawResultDto receipt = (LuckyWheelDrawResultDto) p1;
                Intrinsics.checkNotNullParameter(receipt, "receipt");
                LuckyWheelDialog luckyWheelDialog = (LuckyWheelDialog) this.target;
                // Results that arrive after the dialog is no longer active are discarded.
                if (luckyWheelDialog.isActive()) {
                    luckyWheelDialog.wheelView.handleDrawResult(receipt, false);
                }
                return Unit.INSTANCE;
            case 6:
                // The exception content is not read. The branch only sets the cache's hasJournalErrors flag.
                Intrinsics.checkNotNullParameter((IOException) p1, "it");
                byte[] bytes = okhttp3.internal.Util.EMPTY_BYTE_ARRAY;
                markJournalErrors((okhttp3.internal.cache.DiskLruCache) this.target);
                return Unit.INSTANCE;
            case 7:
                ((AudienceOverlayView) this.target).f.setVisibility(((Boolean) p1).booleanValue() ? 0 : 8);
                return Unit.INSTANCE;
            case 8:
                LifecycleOwner p = (LifecycleOwner) p1;
                Intrinsics.checkNotNullParameter(p, "it");
                LiveInfo liveInfo = (LiveInfo) this.target;
                Intrinsics.checkNotNullParameter(liveInfo, "liveInfo");
                // The owner must be a VideoLiveAudienceActivity; the activity is finished and its
                // task is removed.
                VideoLiveAudienceActivity videoLiveAudienceActivity = (VideoLiveAudienceActivity) p;
                videoLiveAudienceActivity.finishAndRemoveTask();
                return Unit.INSTANCE;
            case 9:
                Reference reference = (WeakReference) p1;
                Intrinsics.checkNotNullParameter(reference, "it");
                // Matches both the target and references whose object was already collected, so
                // one removal pass drops both.
                return Intrinsics.areEqual(reference.get(), this.target) || reference.get() == null;
            case 10:
                Intrinsics.checkNotNullParameter((String) p1, "it");
                RoomManager.openMain((Activity) this.target, (String) p1, null);
                return Unit.INSTANCE;
            case 11:
                String id = (String) p1;
                Intrinsics.checkNotNullParameter(id, "id");
                RoomExitController roomExitController = (RoomExitController) this.target;
                // Ids that are not pending are ignored. For a pending id, finishExit always runs,
                // and the callback follows it only when isExitAllowed returns true; that check is
                // made before finishExit.
                if (roomExitController.pendingItems.contains(id)) {
                    RoomActionCallback roomActionCallback = new RoomActionCallback(21, id, roomExitController);
                    if (!roomExitController.isExitAllowed()) {
                        roomExitController.finishExit();
                    } else {
                        roomExitController.finishExit();
                        roomActionCallback.invoke();
                    }
                }
                return Unit.INSTANCE;
            case 12:
                String userId = (String) p1;
                Intrinsics.checkNotNullParameter(userId, "userId");
                LantaRenOnlineListActivity lantaRenOnlineListActivity = (LantaRenOnlineListActivity) this.target;
                String roomId = lantaRenOnlineListActivity.getRoomId();
                // The user card receives both the list's room id and the tapped user id as extras.
                Intent intentPutExtra = new Intent(lantaRenOnlineListActivity, (Class<?>) LantaRenUserCardActivity.class).putExtra("roomId", roomId).putExtra("userId", userId);
                Intrinsics.checkNotNullExpressionValue(intentPutExtra, "putExtra(...)");
                lantaRenOnlineListActivity.startActivity(intentPutExtra);
                return Unit.INSTANCE;
            case 13:
                String userId2 = (String) p1;
                Intrinsics.checkNotNullParameter(userId2, "userId");
                // Each tap builds a new sheet from the bound sheet's activity and tag.
                new RoomUserSheet(((ListenerBoundSheet) this.target).activity, ((ListenerBoundSheet) this.target).tag, userId2).show();
                return Unit.INSTANCE;
            case 14:
                int intValue3 = ((Number) p1).intValue();
                ((RoomMemberActionSheet) this.target).launchGuarded(new InviteToSeatAction((RoomMemberActionSheet) this.target, intValue3, null));
                return Unit.INSTANCE;
            default:
                String roomId2 = (String) p1;
                Intrinsics.checkNotNullParameter(roomId2, "id");
                // Reached for every caseIndex above 14. The target must be a RoomUserSheet, and
                // its activity starts the intent built for the given id.
                BaseAuctionPresenter baseAuctionPresenter = (RoomUserSheet) this.target;
                baseAuctionPresenter.activity.startActivity(DesignPageIntents.createIntent(baseAuctionPresenter.activity, 98, roomId2, null, 8));
                return Unit.INSTANCE;
        }
    }

    /**
     * DiskLruCache keeps hasJournalErrors private with no setter, so the journal-write failure is
     * recorded through the field by name (nothing happens if the library renames it).
     */
    private static void markJournalErrors(okhttp3.internal.cache.DiskLruCache cache) {
        try {
            java.lang.reflect.Field field = okhttp3.internal.cache.DiskLruCache.class.getDeclaredField("hasJournalErrors");
            field.setAccessible(true);
            field.setBoolean(cache, true);
        } catch (ReflectiveOperationException e) {
            // left unset
        }
    }
}
