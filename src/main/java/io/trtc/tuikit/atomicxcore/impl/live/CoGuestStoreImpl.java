/*
 * Keeps the co-guest seat state of one live room and turns host and guest calls into room-engine
 * seat requests. Room lifecycle callbacks drive it. beforeEnterRoom registers the seat observer.
 * afterEnterRoom loads the seat list, makes a non-host leave its seat unless the layout is
 * audio-only, and has the host load pending applications. didLeaveRoom empties every flow and
 * request map and removes the observer. Four state flows, exposed together through coGuestState,
 * hold seated users, invitees added by inviteToSeat, applicants and invited users. Request maps
 * keyed by user ID let later accept, reject and cancel calls find the engine request for a user.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus;
import io.trtc.tuikit.atomicxcore.api.live.CoGuestState;
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore;
import io.trtc.tuikit.atomicxcore.api.live.GuestListener;
import io.trtc.tuikit.atomicxcore.api.live.HostListener;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;
import io.trtc.tuikit.atomicxcore.api.live.Role;
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo;
import io.trtc.tuikit.atomicxcore.api.live.SuspendStatus;
import io.trtc.tuikit.atomicxcore.api.view.ViewHandleFactory;
import io.trtc.tuikit.atomicxcore.impl.ai.AiMessageSender;
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;
import io.trtc.tuikit.atomicxcore.impl.common.AtomicConstants;
import io.trtc.tuikit.atomicxcore.impl.common.AtomicMetrics;
import io.trtc.tuikit.atomicxcore.impl.common.CompletionHandlerAdapter;
import io.trtc.tuikit.atomicxcore.impl.common.DataReport;
import io.trtc.tuikit.atomicxcore.impl.common.ListenerRegistry;
import io.trtc.tuikit.atomicxcore.impl.common.RoomLifecycleListener;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;
import io.trtc.tuikit.atomicxcore.impl.device.DeviceErrorMapper;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

public final class CoGuestStoreImpl extends CoGuestStore implements RoomLifecycleListener {

    public final TUIRoomEngine roomEngine;
    public final String liveID;
    /**
     * Set only by afterEnterRoom. While it is null, isSelfHost returns false and every seated user
     * gets the GENERAL_USER role.
     */
    public LiveInfo liveInfo;

    /**
     * Rebuilt by updateSeatList with a compare-and-set loop and reset to an empty list by
     * didLeaveRoom; each update replaces the list rather than changing it in place.
     */
    public final MutableStateFlow<List<SeatUserInfo>> seatUserInfos = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
    /**
     * inviteToSeat appends the invitee here as soon as the request is sent, and removeCoGuest
     * filters a user out by ID.
     */
    public final MutableStateFlow<List<LiveUserInfo>> coGuestUsers = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
    /**
     * removeApplicant drops an entry by user ID; didLeaveRoom empties the list.
     */
    public final MutableStateFlow<List<LiveUserInfo>> applicantUsers = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
    public final MutableStateFlow<List<LiveUserInfo>> invitedUsers = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
    
    public final CoGuestState coGuestState = new CoGuestState(
            seatUserInfos,
            coGuestUsers,
            applicantUsers,
            invitedUsers
    );

    public final RtcLogger logger = ViewHandleFactory.createLogger("CoGuestStoreImpl", "file", "AtomicXCore-Live",
            "CoGuestStoreImpl");
    /**
     * Pending seat applications received by the host, keyed by applicant user ID.
     * responseApplication looks a request up here and removeApplicant deletes it.
     */
    public final LinkedHashMap<String, TUIRoomDefine.Request> applicationRequests = new LinkedHashMap<>();
    /**
     * Outgoing invitations keyed by invitee user ID. inviteToSeat fills it, cancelInvitation reads
     * it, and removeCoGuest deletes from it.
     */
    public final LinkedHashMap<String, TUIRoomDefine.Request> invitationRequests = new LinkedHashMap<>();
    /**
     * The local user's own pending takeSeat request. cancelApplication needs it to know which
     * request ID to cancel.
     */
    public TUIRoomDefine.Request applicationRequest;
    /**
     * An invitation received by the local user. responseInvitation answers whichever request is
     * held here.
     */
    public TUIRoomDefine.Request receivedInvitationRequest;
    
    public final ListenerRegistry<HostListener> hostListeners = new ListenerRegistry<>();
    public final ListenerRegistry<GuestListener> guestListeners = new ListenerRegistry<>();
    
    /**
     * Built with a reference to this store. It is added in beforeEnterRoom and removed in
     * didLeaveRoom, so each enter and leave pair adds and removes it once.
     */
    public final SeatRoomObserver roomObserver = new SeatRoomObserver(this);
    public final HashSet<String> userIdSet = new HashSet<>();

    /**
     * Error code passed to the handler when the host calls disconnect.
     */
    public final int hostCannotDisconnectCode = 100006;

    /**
     * Binds to the shared engine instance only; no observer is registered until beforeEnterRoom
     * runs.
     */
    public CoGuestStoreImpl(String liveID) {
        TUIRoomEngine engine = TUIRoomEngine.sharedInstance();
        Intrinsics.checkNotNullExpressionValue(engine, "sharedInstance(...)");
        Intrinsics.checkNotNullParameter(liveID, "liveID");
        this.liveID = liveID;
        this.roomEngine = engine;
    }

    @Override
    public final void afterEnterRoom(Object info) {
        Intrinsics.checkNotNullParameter(info, "info");
        
        // An argument that is not a LiveInfo is ignored, and the stored state stays as it was.
        LiveInfo liveInfo = (info instanceof LiveInfo) ? (LiveInfo) info : null;
        if (liveInfo == null) { return; }

        logger.log(0, "API: afterEnterRoom called with info=" + info);

        this.liveInfo = liveInfo;
        // The seat list is read straight from the engine so the seat flow reflects the room at
        // entry. Role tagging inside updateSeatList depends on liveInfo having been set on the
        // line above.
        List<TUIRoomDefine.SeatFullInfo> seatList = roomEngine.querySeatList();
        Intrinsics.checkNotNull(seatList);
        updateSeatList(seatList);
        
        // A non-host leaves its seat on entry unless the layout is audio-only. disconnect gets a
        // null handler, so a failure to leave is not reported to anyone.
        if (!isSelfHost()) {
            LiveInfo currentLiveInfo = this.liveInfo;
            if (currentLiveInfo == null || !LiveInfoConverter.isAudioOnlyLayout(currentLiveInfo)) {
                TranscriberEventHelper.forwardToClient(logger, "audience enter room, leave seat at first", "message", 0, "audience enter room, leave seat at first");
                disconnect(null);
            }
        }
        
        if (isSelfHost()) { 
            // Only the host loads the seat application list, through RequestListLoader.
            roomEngine.getSeatApplicationList(new RequestListLoader(this));
        }
    }

    @Override
    public final void beforeEnterRoom(String roomID) {
        Intrinsics.checkNotNullParameter(roomID, "roomID");
        AiMessageSender.sendMessage("API: beforeEnterRoom called with roomID=", roomID, logger, "message", 0);

        // The observer is registered before entry so seat events delivered by the engine reach
        // this store.
        roomEngine.addObserver(roomObserver);
    }

    @Override
    public final void didLeaveRoom(String roomID) {
        Intrinsics.checkNotNullParameter(roomID, "roomID");
        AiMessageSender.sendMessage("API: didLeaveRoom called with roomID=", roomID, logger, "message", 0);
        
        List<SeatUserInfo> currentSeats;
        // Each flow is swapped for an empty list with a compare-and-set loop. If another writer
        // changes the value between the read and the set, the loop retries.
        do {
            currentSeats = seatUserInfos.getValue();
        } while (!seatUserInfos.compareAndSet(currentSeats, CollectionsKt.emptyList()));
        List<LiveUserInfo> currentCoGuests;
        do {
            currentCoGuests = coGuestUsers.getValue();
        } while (!coGuestUsers.compareAndSet(currentCoGuests, CollectionsKt.emptyList()));
        List<LiveUserInfo> currentApplicants;
        do {
            currentApplicants = applicantUsers.getValue();
        } while (!applicantUsers.compareAndSet(currentApplicants, CollectionsKt.emptyList()));
        List<LiveUserInfo> currentInvited;
        do {
            currentInvited = invitedUsers.getValue();
        } while (!invitedUsers.compareAndSet(currentInvited, CollectionsKt.emptyList()));

        // Clearing the stored requests makes any later accept, reject or cancel call take its "No
        // … requesting" or "Not receiving requests" failure path.
        applicationRequests.clear();
        invitationRequests.clear();
        applicationRequest = null;
        receivedInvitationRequest = null;
        
        CollectionsKt.removeAll(hostListeners.listeners, AtomicConstants.DEFAULT);
        CollectionsKt.removeAll(guestListeners.listeners, AtomicConstants.DEFAULT);

        // Removing the observer last stops engine seat events from refilling the flows that were
        // just emptied.
        roomEngine.removeObserver(roomObserver);
    }

    @Override
    public final CoGuestState getCoGuestState() {
        return coGuestState;
    }

    @Override
    public final void applyForSeat(int seatIndex, int timeout, String extraInfo, CompletionHandler handler) {
        logger.log(0, "API: applyForSeat called with seatIndex=" + seatIndex + ", timeout=" + timeout + ", extraInfo=" + extraInfo);

        DataReport.reportAtomicMetrics(AtomicMetrics.LIVE_CO_GUEST);

        // The returned request is kept for cancelApplication. A second call overwrites the
        // reference, so only the latest application can be cancelled.
        this.applicationRequest = roomEngine.takeSeat(seatIndex, timeout, new SeatApplyCallback(this, handler));
    }

    @Override
    public final void cancelApplication(CompletionHandler handler) {
        TranscriberEventHelper.forwardToClient(logger, "API: cancelApplication called", "message", 0, "API: cancelApplication called");
        TUIRoomDefine.Request request = applicationRequest;
        // With no pending application, the handler fails with the FAILED code and the engine is
        // never called. A null handler receives nothing.
        if (request == null) {
            logger.log(0, "Response: cancelApplication onFailure with code=" + TUICommonDefine.Error.FAILED.getValue() + ", message=No application is requesting");
            if (handler != null) handler.onFailure(TUICommonDefine.Error.FAILED.getValue(), "No application is requesting");
            return;
        }
        
        // CancelApplicationSuccess runs only when the engine reports that the cancel succeeded.
        roomEngine.cancelRequest(request.requestId, new CompletionHandlerAdapter(handler, new CancelApplicationSuccess(this), null, 4));
    }

    @Override
    public final void acceptApplication(String userID, CompletionHandler handler) {
        AiMessageSender.sendMessage("API: acceptApplication called with userID=", userID, logger, "message", 0);
        DataReport.reportAtomicMetrics(AtomicMetrics.LIVE_CO_GUEST);
        // Accept and reject share responseApplication and differ only in the isAgree flag.
        responseApplication(true, userID, handler);
    }

    @Override
    public final void rejectApplication(String userID, CompletionHandler handler) {
        AiMessageSender.sendMessage("API: rejectApplication called with userID=", userID, logger, "message", 0);
        DataReport.reportAtomicMetrics(AtomicMetrics.LIVE_CO_GUEST);
        responseApplication(false, userID, handler);
    }

    @Override
    public final void inviteToSeat(String inviteeID, int seatIndex, int timeout, String extraInfo, CompletionHandler handler) {
        logger.log(0, "API: inviteToSeat called with inviteeID=" + inviteeID + ", seatIndex=" + seatIndex + ", timeout=" + timeout + ", extraInfo=" + extraInfo);
        
        DataReport.reportAtomicMetrics(AtomicMetrics.LIVE_CO_GUEST);

        // The engine returns the request object at once, so the invitee is added to coGuestUsers
        // and the request is stored before the invitee replies. Inviting the same user twice adds
        // a second list entry, and the map keeps only the newer request.
        TUIRoomDefine.Request request = roomEngine.takeUserOnSeatByAdmin(seatIndex, inviteeID, timeout, new SeatRequestCallback(this, handler));
        Intrinsics.checkNotNull(request);
        
        List<LiveUserInfo> users = CollectionsKt.toMutableList(coGuestUsers.getValue());
        TUIRoomDefine.UserInfo toUser = request.toUser;
        Intrinsics.checkNotNullExpressionValue(toUser, "toUser");
        users.add(LiveUserInfoMapper.toLiveUserInfo(toUser));
        coGuestUsers.setValue(users);
        String userId = request.toUser.userId;
        Intrinsics.checkNotNullExpressionValue(userId, "userId");
        invitationRequests.put(userId, request);
    }

    @Override
    public final void cancelInvitation(String inviteeID, CompletionHandler handler) {
        AiMessageSender.sendMessage("API: cancelInvitation called with inviteeID=", inviteeID, logger, "message", 0);
        
        // The invitation is found by invitee ID in the map that inviteToSeat filled. Without an
        // entry, the call fails with FAILED and the engine is not called.
        TUIRoomDefine.Request request = invitationRequests.get(inviteeID);
        if (request == null) {
            TranscriberEventHelper.forwardToClient(logger, "No invitation is requesting", "message", 1, "No invitation is requesting");
            logger.log(0, "Response: cancelInvitation onFailure with code=" + TUICommonDefine.Error.FAILED.getValue() + ", message=No invitation is requesting");
            if (handler != null) handler.onFailure(TUICommonDefine.Error.FAILED.getValue(), "No invitation is requesting");
            return;
        }

        // CancelInvitationSuccess gets the invitee ID so it knows which user to clear after the
        // cancel succeeds.
        roomEngine.cancelRequest(request.requestId, new CompletionHandlerAdapter(handler, new CancelInvitationSuccess(this, inviteeID), null, 4));
    }

    @Override
    public final void acceptInvitation(String inviterID, CompletionHandler handler) {
        AiMessageSender.sendMessage("API: acceptInvitation called with inviterID=", inviterID, logger, "message", 0);
        DataReport.reportAtomicMetrics(AtomicMetrics.LIVE_CO_GUEST);
        // inviterID is used only in the log line. responseInvitation answers
        // receivedInvitationRequest whatever ID is passed.
        responseInvitation(true, handler);
    }

    @Override
    public final void rejectInvitation(String inviterID, CompletionHandler handler) {
        AiMessageSender.sendMessage("API: rejectInvitation called with inviterID=", inviterID, logger, "message", 0);
        DataReport.reportAtomicMetrics(AtomicMetrics.LIVE_CO_GUEST);
        responseInvitation(false, handler);
    }

    @Override
    public final void disconnect(CompletionHandler handler) {
        TranscriberEventHelper.forwardToClient(logger, "API: disconnect called", "message", 0, "API: disconnect called");
        
        // The host gets hostCannotDisconnectCode at once and the engine is not asked. A non-host
        // leaves its seat through the engine with the caller's handler.
        if (isSelfHost()) {
            if (handler != null) handler.onFailure(hostCannotDisconnectCode, "Host cannot disconnect self, please use kickUserOffSeatByAdmin to remove other users from seat.");
            return;
        }
        
        roomEngine.leaveSeat(new CompletionHandlerAdapter(handler, null, null, 6));
    }

    @Override
    public final void addHostListener(HostListener listener) {
        logger.log(0, "API: addHostListener called with listener=" + listener);
        hostListeners.add(listener);
    }

    @Override
    public final void removeHostListener(HostListener listener) {
        logger.log(0, "API: removeHostListener called with listener=" + listener);
        hostListeners.remove(listener);
    }

    @Override
    public final void addGuestListener(GuestListener listener) {
        logger.log(0, "API: addGuestListener called with listener=" + listener);
        guestListeners.add(listener);
    }

    @Override
    public final void removeGuestListener(GuestListener listener) {
        logger.log(0, "API: removeGuestListener called with listener=" + listener);
        guestListeners.remove(listener);
    }

    /**
     * Keeps only seats that have a non-empty user ID and belong to this liveID, then maps each to
     * a SeatUserInfo. For example, seats [A in liveID, empty, B in another room] produce just [A].
     * On a failed compare-and-set the whole list is rebuilt from the same seatInfos.
     */
    public final void updateSeatList(List<TUIRoomDefine.SeatFullInfo> seatInfos) {
        List<SeatUserInfo> currentList;
        List<SeatUserInfo> seatUsers;
        do {
            currentList = seatUserInfos.getValue();
            // Only occupied seats of this live room
            List<TUIRoomDefine.SeatFullInfo> validSeats = new ArrayList<>();
            for (TUIRoomDefine.SeatFullInfo info : seatInfos) {
                if (info.userId != null && info.userId.length() > 0 && Intrinsics.areEqual(info.roomId, liveID)) {
                    validSeats.add(info);
                }
            }

            seatUsers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(validSeats, 10));
            for (TUIRoomDefine.SeatFullInfo seatInfo : validSeats) {
                LiveInfo currentInfo = liveInfo;
                LiveUserInfo owner = currentInfo != null ? currentInfo.getLiveOwner() : null;
                // The role is OWNER only when the seat's user ID equals the live owner's ID. With
                // no liveInfo yet, every seat is GENERAL_USER.
                boolean isOwner = Intrinsics.areEqual(owner != null ? owner.getUserID() : null, seatInfo.userId);
                String userId = seatInfo.userId;
                String userName = seatInfo.userName;
                String userAvatar = seatInfo.userAvatar;
                String roomId = seatInfo.roomId;
                TUIRoomDefine.DeviceStatus microphoneStatus = seatInfo.userMicrophoneStatus;
                Intrinsics.checkNotNullExpressionValue(microphoneStatus, "userMicrophoneStatus");
                DeviceStatus microphoneDeviceStatus = DeviceErrorMapper.toDeviceStatus(microphoneStatus);
                TUIRoomDefine.DeviceStatus cameraStatus = seatInfo.userCameraStatus;
                Intrinsics.checkNotNullExpressionValue(cameraStatus, "userCameraStatus");
                DeviceStatus cameraDeviceStatus = DeviceErrorMapper.toDeviceStatus(cameraStatus);
                // A device counts as not allowed only when its status is CLOSED_BY_ADMIN. A device
                // the user closed themselves still counts as allowed.
                boolean microphoneAllowed = seatInfo.userMicrophoneStatus != TUIRoomDefine.DeviceStatus.CLOSED_BY_ADMIN;
                boolean cameraAllowed = seatInfo.userCameraStatus != TUIRoomDefine.DeviceStatus.CLOSED_BY_ADMIN;
                // The suspend status comes from the seat's own suspend status value.
                SuspendStatus suspendStatus = SuspendStatus.Companion.parse(seatInfo.userSuspendStatus);
                Intrinsics.checkNotNull(userId);
                Intrinsics.checkNotNull(userName);
                Intrinsics.checkNotNull(userAvatar);
                Intrinsics.checkNotNull(roomId);
                seatUsers.add(new SeatUserInfo(
                        userId,
                        userName,
                        userAvatar,
                        isOwner ? Role.OWNER : Role.GENERAL_USER, 
                        roomId, 
                        microphoneDeviceStatus, 
                        microphoneAllowed, 
                        cameraDeviceStatus, 
                        cameraAllowed, 
                        suspendStatus
                ));
            }
        } while (!seatUserInfos.compareAndSet(currentList, seatUsers));
    }

    /**
     * Looks up the applicant's request by user ID. If it is missing, the handler fails with FAILED
     * and "Not receiving requests". ResponseApplicationSuccess gets the request and the isAgree
     * flag so it can act after the engine confirms the response.
     */
    public final void responseApplication(boolean isAgree, String userID, CompletionHandler handler) {
        TUIRoomDefine.Request request = applicationRequests.get(userID);
        if (request == null) {
            logger.log(0, "Response: responseApplication onFailure with code=" + TUICommonDefine.Error.FAILED.getValue() + ", message=Not receiving requests");
            if (handler != null) handler.onFailure(TUICommonDefine.Error.FAILED.getValue(), "Not receiving requests");
            return;
        }
        
        roomEngine.responseRemoteRequest(request.requestId, isAgree, new CompletionHandlerAdapter(handler, new ResponseApplicationSuccess(this, isAgree, request), null, 4));
    }

    /**
     * Answers the single stored received invitation. If none is held, the handler fails with
     * FAILED, and the message is also forwarded through TranscriberEventHelper.
     */
    public final void responseInvitation(boolean isAgree, CompletionHandler handler) {
        TUIRoomDefine.Request request = receivedInvitationRequest;
        if (request == null) {
            TranscriberEventHelper.forwardToClient(logger, "Not receiving requests", "message", 1, "Not receiving requests");
            logger.log(0, "Response: responseInvitation onFailure with code=" + TUICommonDefine.Error.FAILED.getValue() + ", message=Not receiving requests");
            if (handler != null) handler.onFailure(TUICommonDefine.Error.FAILED.getValue(), "Not receiving requests");
            return;
        }
        
        roomEngine.responseRemoteRequest(request.requestId, isAgree, new CompletionHandlerAdapter(handler, new ResponseInvitationSuccess(this, isAgree), null, 4));
    }

    /**
     * Returns false when liveInfo, the owner, or the owner ID is missing or empty. Otherwise it
     * compares the engine's self user ID with the owner ID; for example, owner "u1" and self "u1"
     * give true.
     */
    public final boolean isSelfHost() {
        LiveInfo info = this.liveInfo;
        LiveUserInfo owner = info != null ? info.getLiveOwner() : null;
        String ownerId = owner != null ? owner.getUserID() : null;

        if (ownerId == null || ownerId.length() == 0) {
            return false;
        }
        
        String selfId = TUIRoomEngine.getSelfInfo().userId;
        LiveInfo currentInfo = this.liveInfo;
        LiveUserInfo currentOwner = currentInfo != null ? currentInfo.getLiveOwner() : null;
        String liveOwnerId = currentOwner != null ? currentOwner.getUserID() : null;
        
        return Intrinsics.areEqual(selfId, liveOwnerId);
    }
    
    /**
     * A null userID does nothing. The new filtered list is set as a fresh value, so collectors of
     * coGuestUsers see a new list, and the matching invitation request is dropped too.
     */
    public static final void removeCoGuest(CoGuestStoreImpl store, String userID) {
        if (userID != null) {
            store.invitationRequests.remove(userID);
            List<LiveUserInfo> remaining = new ArrayList<>();
            for (LiveUserInfo user : store.coGuestUsers.getValue()) {
                if (!Intrinsics.areEqual(user.getUserID(), userID)) {
                    remaining.add(user);
                }
            }
            store.coGuestUsers.setValue(remaining);
        }
    }
    
    /**
     * Drops both the stored application request and every applicant entry with this user ID, so a
     * later accept or reject for the same user fails.
     */
    public static final void removeApplicant(CoGuestStoreImpl store, String userID) {
        store.applicationRequests.remove(userID);
        List<LiveUserInfo> remaining = new ArrayList<>();
        for (LiveUserInfo user : store.applicantUsers.getValue()) {
            if (!Intrinsics.areEqual(user.getUserID(), userID)) {
                remaining.add(user);
            }
        }
        store.applicantUsers.setValue(remaining);
    }
}
