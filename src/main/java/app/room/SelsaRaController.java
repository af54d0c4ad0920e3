/*
 * Static helpers for seat and microphone control in the current live. Every call resolves the live
 * ID again through getLiveId and builds a store for it, so reads reflect the seat or applicant
 * list at that moment and commands go to whichever live is current. Several methods normalize
 * caller IDs by removing hyphens and lowercasing them. Results of remote commands come back
 * through completion callbacks rather than return values.
 */
package app.room;

import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;
import com.brinobex.voice.core.common.AppToast;

import app.face.state.ApiClient;
import app.face.state.LantaRenFunction;
import app.guide.RecruitResultCallback;
import app.game.room.RoomQueryLambda;
import app.live.CompletionHandlerAdapter;
import app.picture.preview.CallbackBridge;
import app.report.StatUtils;
import app.callbacks2.AuctionSeatState;
import app.tornerix.LantaRenSeatController;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import app.util.AnalyticsHolder;
import app.util5.DispatchLambda;
import app.util5.StringUtils2;

import kotlin.jvm.internal.Intrinsics;

import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore;
import io.trtc.tuikit.atomicxcore.api.live.DeviceControlPolicy;
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;
import io.trtc.tuikit.atomicxcore.api.live.MoveSeatPolicy;
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import kotlin.ResultKt;

/**
 * 直播间座位控制。
 */
public final class SelsaRaController {
    public static final SelsaRaController instance = new SelsaRaController();
    /**
     * Pair used by inviteUserToSeat: its first element is invoked to read the current live ID, and
     * its second is invoked with a message to show as a toast.
     */
    public static final CallbackBridge seatCallbacks = new CallbackBridge((Object) new LantaRenFunction(0, SelsaRaController.instance, SelsaRaController.class, "liveId", "liveId()Ljava/lang/String;", 0, 12), (Object) new ApiClient(1, AppToast.INSTANCE, AppToast.class, "show", "show(Ljava/lang/String;)V", 0, 13));

    public static List<Integer> getInvitableSeatIndexes() {
        SelsaRaStore seatStore = SelsaRaStore.Companion.create(getLiveId());
        Iterable seatList = (List) seatStore.getSelsaRaState().getSeatList().getValue();
        ArrayList arrayList = new ArrayList();
        for (Object obj : seatList) {
            SeatInfo it = (SeatInfo) obj;
            // Only seats 1 to 8 qualify; seat 0 and any index of 9 or more are skipped. A seat
            // counts as free when its user ID is null or blank, it is not locked, and
            // AuctionSeatState does not mark it as ranked. Example: indexes 0 to 9 with seat 3
            // locked and seat 5 occupied, none ranked, give [1, 2, 4, 6, 7, 8].
            if (1 <= it.getIndex() && it.getIndex() < 9) {
                String userID = it.getUserInfo().getUserID();
                if ((userID == null || StringUtils2.isBlank(userID)) && !it.isLocked() && !AuctionSeatState.isRankedSeat(it.getIndex())) {
                    arrayList.add(obj);
                }
            }
        }
        // Sized to the filtered list, then mapped to plain indexes in seat-list order.
        ArrayList seatIndexes = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
        for (Object item : arrayList) {
            SeatInfo it2 = (SeatInfo) item;
            seatIndexes.add(Integer.valueOf(it2.getIndex()));
        }
        return CollectionsKt.toList(seatIndexes);
    }

    public static String getLiveId() {
        LiveInfo currentLive = (LiveInfo) com.tencent.qcloud.tuikit.tuicontact.model.SharedSteps.currentLive(LiveListStore.Companion);
        return currentLive.getLiveID();
    }

    public static void admitUserToSeat(int seatIndex, String roomInviteUserId) {
        LiveUserInfo it;
        // Normalization removes hyphens and lowercases with Locale.ROOT, so the result does not
        // depend on the device language; for example "AB-12" becomes "ab12".
        String strReplace = StringUtils2.replace(roomInviteUserId, "-", "");
        String normalizedUserId = strReplace.toLowerCase(Locale.ROOT);
        // Nothing happens for a blank ID or a seat index of zero or less.
        if (StringUtils2.isBlank(normalizedUserId) || seatIndex <= 0) {
            return;
        }
        CoGuestStore coGuestStore = CoGuestStore.Companion.create(getLiveId());
        Iterable applicants = (Iterable) coGuestStore.getCoGuestState().getApplicants().getValue();
        Iterator it2 = applicants.iterator();
        while (true) {
            it = null;
            if (!it2.hasNext()) {
                break;
            }
            LiveUserInfo it3 = (LiveUserInfo) it2.next();
            // An applicant matches on either the normalized or the raw ID.
            if (StringUtils2.isSameId(it3.getUserID(), normalizedUserId) || StringUtils2.isSameId(it3.getUserID(), roomInviteUserId)) {
                it = it3;
                break;
            }
        }
        LiveUserInfo applicant = it;
        String applicantUserId = applicant != null ? applicant.getUserID() : null;
        if (applicantUserId != null && !StringUtils2.isBlank(applicantUserId)) {
            // A pending applicant is accepted under the ID the store lists, not the caller's
            // string. The target seat index goes only to the result callback.
            coGuestStore.acceptApplication(applicantUserId, AnalyticsHolder.toCompletionHandler(new RecruitResultCallback(applicantUserId, seatIndex, 2)));
            return;
        }
        // Without an application, a user who is already seated is moved under ABORT_WHEN_OCCUPIED,
        // and anyone else is placed on the seat by admin force.
        if (isUserOnSeat(normalizedUserId)) {
            SelsaRaStore seatStore = SelsaRaStore.Companion.create(getLiveId());
            seatStore.moveUserToSeat(normalizedUserId, seatIndex, MoveSeatPolicy.ABORT_WHEN_OCCUPIED, AnalyticsHolder.toCompletionHandler(SeatCallbacks.SEAT_STATE_CHECK));
        } else {
            forceTakeUserOnSeat(seatIndex, normalizedUserId);
        }
    }

    public static void forceTakeUserOnSeat(int seatIndex, final String userId) {
        try {
            // Any throwable thrown here is caught and dropped, so callers get no error signal.
            TUIRoomEngine.sharedInstance().takeUserOnSeatByAdmin(seatIndex, userId, 0, new EmptyRequestCallback());
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
    }

    public static void inviteUserToSeat(int seatIndex, String userId) {
        CallbackBridge it = seatCallbacks;
        LantaRenFunction liveIdGetter = (LantaRenFunction) it.first;
        String liveId = (String) liveIdGetter.invoke();
        String str = StringUtils2.replace(userId, "-", "");
        String str2 = str.toLowerCase(Locale.ROOT);
        // Unlike admitUserToSeat, a blank live ID also stops the invite. The call passes the
        // normalized ID, the seat index and 30 to inviteToSeat.
        if (!StringUtils2.isBlank(liveId) && !StringUtils2.isBlank(str2) && seatIndex > 0) {
            CompletionHandlerAdapter callback = new CompletionHandlerAdapter(5, it, liveId);
            try {
                CoGuestStore coGuestStore = CoGuestStore.Companion.create(liveId);
                coGuestStore.inviteToSeat(str2, seatIndex, 30, null, callback);
            } catch (Exception e) {
                // The failure toast shows only if the live ID is unchanged, so an invite that
                // fails after the user has moved to another live stays silent.
                if (Intrinsics.areEqual(liveIdGetter.invoke(), liveId)) {
                    ((ApiClient) it.second).invoke("上麦邀请失败，请重试");
                }
            }
        }
    }

    public static boolean isSelfOnSeat() {
        String strUserId = TUIRoomEngine.getSelfInfo().userId;
        SelsaRaStore seatStore = SelsaRaStore.Companion.create(getLiveId());
        Iterable seatList = (Iterable) seatStore.getSelsaRaState().getSeatList().getValue();
        if (!(seatList instanceof Collection) || !((Collection) seatList).isEmpty()) {
            Iterator it = seatList.iterator();
            while (it.hasNext()) {
                SeatInfo it2 = (SeatInfo) it.next();
                if (Intrinsics.areEqual(it2.getUserInfo().getUserID(), strUserId)) {
                    // A match counts only for a non-blank self ID, so an empty seat whose user ID
                    // is "" never matches a self ID of "".
                    Intrinsics.checkNotNull(strUserId);
                    if (!StringUtils2.isBlank(strUserId)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isUserMicrophoneForbidden(String userId) {
        if (StringUtils2.isBlank(userId)) {
            return false;
        }
        SelsaRaStore seatStore = SelsaRaStore.Companion.create(getLiveId());
        Iterable seatList = (Iterable) seatStore.getSelsaRaState().getSeatList().getValue();
        Iterator it = seatList.iterator();
        SeatInfo seat = null;
        while (it.hasNext()) {
            SeatInfo it2 = (SeatInfo) it.next();
            if (Intrinsics.areEqual(it2.getUserInfo().getUserID(), userId)) {
                seat = it2;
                break;
            }
        }
        // A user on no seat is reported as not forbidden; otherwise the result is the inverse of
        // that seat's allowOpenMicrophone flag.
        if (seat == null) {
            return false;
        }
        return !seat.getUserInfo().getAllowOpenMicrophone();
    }

    public static boolean isUserOnSeat(String userId) {
        boolean z = false;
        // Rejecting a blank ID stops it from matching an empty seat whose user ID is also blank.
        if (StringUtils2.isBlank(userId)) {
            return false;
        }
        SelsaRaStore seatStore = SelsaRaStore.Companion.create(getLiveId());
        Iterable seatList = (Iterable) seatStore.getSelsaRaState().getSeatList().getValue();
        if (!(seatList instanceof Collection) || !((Collection) seatList).isEmpty()) {
            Iterator it = seatList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                SeatInfo it2 = (SeatInfo) it.next();
                if (Intrinsics.areEqual(it2.getUserInfo().getUserID(), userId)) {
                    z = true;
                    break;
                }
            }
        }
        return z;
    }

    public static void kickUserFromRoom(String userId) {
        // The live ID is captured once, so the result callback reports against the live the kick
        // was issued for. Throwables from the call are caught and dropped.
        final String liveId = getLiveId();
        try {
            LiveAudienceStore.Companion.create(getLiveId()).kickUserOutOfRoom(userId, AnalyticsHolder.toCompletionHandler(new KickResultCallback(liveId, userId, 0)));
        } catch (Throwable th) {
            ResultKt.createFailure(th);
        }
    }

    public static void kickUserFromSeat(String userId) {
        SelsaRaStore seatStore = SelsaRaStore.Companion.create(getLiveId());
        // No ID check or normalization happens here: the raw string goes straight to
        // kickUserOutOfSeat.
        seatStore.kickUserOutOfSeat(userId, AnalyticsHolder.toCompletionHandler(SeatCallbacks.ROOM_CLOSE_CHECK));
    }

    public static void leaveSeat2() {
        RoomQueryLambda roomQueryLambda = StatUtils.onLeaveCallback;
        // When the onLeaveCallback hook is set and returns true for the current live, a toast is
        // shown instead of leaving the seat. With no hook, the leave request is always sent.
        if (roomQueryLambda != null && ((Boolean) roomQueryLambda.invoke(getLiveId())).booleanValue()) {
            AppToast.INSTANCE.show("游戏中无法下麦，请结束对局后操作");
            return;
        }
        SelsaRaStore seatStore = SelsaRaStore.Companion.create(getLiveId());
        seatStore.leaveSeat(AnalyticsHolder.toCompletionHandler(SeatCallbacks.ROOM_SYNC_CHECK));
    }

    public static void closeUserMicrophone(String userId) {
        String strUserId = TUIRoomEngine.getSelfInfo().userId;
        // Self is detected by an exact match of the raw ID against the engine's own user ID, so a
        // hyphenated or upper-case form of one's own ID takes the remote path.
        boolean selfOnMic = !StringUtils2.isBlank(userId) && userId.equals(strUserId);
        if (selfOnMic) {
            String liveId = getLiveId();
            if (!StringUtils2.isBlank(liveId)) {
                // The controller request comes before the local mute. A blank live ID skips both
                // but still returns, so self is never sent to closeRemoteMicrophone.
                LantaRenSeatController.requestMicEnabled(liveId, false);
                SelsaRaStore seatStore = SelsaRaStore.Companion.create(liveId);
                seatStore.muteMicrophone();
            }
            return;
        }
        SelsaRaStore seatStore2 = SelsaRaStore.Companion.create(getLiveId());
        // Other users are closed remotely with the ID exactly as given, without normalization.
        seatStore2.closeRemoteMicrophone(userId, AnalyticsHolder.toCompletionHandler(SeatCallbacks.SEAT_OWNER_CHECK));
    }

    public static void toggleUserMicrophone(String userId) {
        String strUserId = TUIRoomEngine.getSelfInfo().userId;
        boolean selfOnMic = !StringUtils2.isBlank(userId) && userId.equals(strUserId);
        if (selfOnMic) {
            String liveId = getLiveId();
            if (!StringUtils2.isBlank(liveId)) {
                // For self this only ever turns the microphone on. A host mute blocks it with a
                // toast, a refused requestMicEnabled shows the reason from getSeatBlockReason, and
                // only when both checks pass is the local microphone unmuted.
                if (LantaRenSeatController.isMutedByHost(liveId)) {
                    AppToast.INSTANCE.show("已被主持闭麦，请等待主持解除");
                } else if (!LantaRenSeatController.requestMicEnabled(liveId, true)) {
                    String seatBlockReason = LantaRenSeatController.getSeatBlockReason(liveId);
                    AppToast.INSTANCE.show(seatBlockReason);
                } else {
                    SelsaRaStore seatStore = SelsaRaStore.Companion.create(liveId);
                    seatStore.unmuteMicrophone(AnalyticsHolder.toCompletionHandler(new DispatchLambda(liveId, 5)));
                }
            }
            return;
        }
        String userId2 = StringUtils2.replace(userId, "-", "");
        String normalizedUserId = userId2.toLowerCase(Locale.ROOT);
        String liveId2 = getLiveId();
        if (!StringUtils2.isBlank(liveId2) && !StringUtils2.isBlank(normalizedUserId)) {
            SelsaRaStore seatStore2 = SelsaRaStore.Companion.create(liveId2);
            // For other users the normalized ID is sent with UNLOCK_ONLY; a blank live ID or blank
            // user ID sends nothing.
            DeviceControlPolicy policy = DeviceControlPolicy.UNLOCK_ONLY;
            seatStore2.openRemoteMicrophone(normalizedUserId, policy, AnalyticsHolder.toCompletionHandler(new DispatchLambda(liveId2, 6)));
        }
    }
}
