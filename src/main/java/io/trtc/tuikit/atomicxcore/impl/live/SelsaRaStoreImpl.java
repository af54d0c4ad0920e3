/*
 * Keeps the seat state of one live room in Kotlin state flows and forwards seat, device-lock, move
 * and featured-host commands to the shared TUIRoomEngine. The room lifecycle drives it:
 * beforeEnterRoom attaches the room observer and the statistics listener, afterEnterRoom stores
 * the LiveInfo and fills the flows from the engine's seat list, and didLeaveRoom empties the flows
 * and detaches both. updateSeatList converts engine SeatFullInfo records into SeatInfo values,
 * refreshes the canvas through a synchronous querySeatLayout call, and clears the featured-host
 * map when the local user holds no seat. Most commands pass the caller's CompletionHandler through
 * a CompletionHandlerAdapter. takeSeat uses TakeSeatCallback instead, and the featured-host calls
 * parse a JSON response themselves.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.SeatFullInfo;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.SeatLockParams;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.live.DeviceControlPolicy;
import io.trtc.tuikit.atomicxcore.api.live.LiveCanvas;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaListener;
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaState;
import io.trtc.tuikit.atomicxcore.api.live.SelsaRaStore;
import io.trtc.tuikit.atomicxcore.api.live.MoveSeatPolicy;
import io.trtc.tuikit.atomicxcore.api.live.RegionInfo;
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo;
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo;
import io.trtc.tuikit.atomicxcore.api.live.SuspendStatus;
import io.trtc.tuikit.atomicxcore.impl.common.AtomicMetrics;
import io.trtc.tuikit.atomicxcore.impl.common.CompletionHandlerAdapter;
import io.trtc.tuikit.atomicxcore.impl.common.DataReport;
import io.trtc.tuikit.atomicxcore.impl.common.ListenerRegistry;
import io.trtc.tuikit.atomicxcore.impl.common.ListenerRemovalPredicate;
import io.trtc.tuikit.atomicxcore.impl.common.RoomLifecycleListener;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;
import io.trtc.tuikit.atomicxcore.impl.device.DeviceErrorMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Store for one live room, fixed to the liveId given at construction, that also receives the room
 * lifecycle callbacks beforeEnterRoom, afterEnterRoom and didLeaveRoom.
 */
public final class SelsaRaStoreImpl extends SelsaRaStore implements RoomLifecycleListener {
    /**
     * Sent as the roomId of the querySeatLayout request; no other shown method reads it.
     */
    public final String                        liveId;
    public final TUIRoomEngine                 roomEngine;
    /**
     * Rebuilt wholesale by updateSeatList, one SeatInfo per engine SeatFullInfo in the engine's
     * order, and emptied by didLeaveRoom.
     */
    public final MutableStateFlow<List<SeatInfo>>                      seatListState;
    /**
     * Replaced only when querySeatLayout returns a parsed layout; reset to a new LiveCanvas when
     * the room is left.
     */
    public final MutableStateFlow<LiveCanvas>                          canvasState;
    public final MutableStateFlow<Map<String, Integer>>               seatUserMapState;
    /**
     * Keyed by user ID; emptied on leave and whenever updateSeatList finds no seat held by the
     * local user.
     */
    public final MutableStateFlow<Map<String, io.trtc.tuikit.atomicxcore.api.live.AVStatistics>> featuredHostListState;
    public final RtcLogger                     logger;
    public final ListenerRegistry<SelsaRaListener> seatListenerRegistry;
    /**
     * Both helpers are built with a reference back to this store and are registered with the
     * engine only from beforeEnterRoom until didLeaveRoom.
     */
    public final RoomStateObserver             roomObserver;
    public final StatisticsListener            trtcCloudListener;

    /**
     * Set by afterEnterRoom from the info it receives; stays null if that info is not a LiveInfo.
     */
    @Nullable
    public LiveInfo                            liveInfo;
    @NonNull
    public final SelsaRaState                 selsaRaState;

    @Nullable
    public SeatFullInfo                        featuredSeatInfo;

    /**
     * selsaRaState wraps these same flow instances, so every update to the flows is visible
     * through getSelsaRaState. The flows are final and must not be replaced.
     */
    public SelsaRaStoreImpl(String liveID) {
        this.roomEngine                 = TUIRoomEngine.sharedInstance();
        this.seatListState              = StateFlowKt.MutableStateFlow(Collections.emptyList());
        this.canvasState                = StateFlowKt.MutableStateFlow(new LiveCanvas());
        this.seatUserMapState           = StateFlowKt.MutableStateFlow(new LinkedHashMap<>());
        this.featuredHostListState      = StateFlowKt.MutableStateFlow(Collections.emptyMap());
        this.logger                     = RtcLogger.getLogger("AtomicXCore-Live", "SelsaRaStoreImpl");
        this.seatListenerRegistry       = new ListenerRegistry<>();
        this.roomObserver               = new RoomStateObserver(this);
        this.trtcCloudListener          = new StatisticsListener(this);
        this.liveId                     = liveID;
        this.selsaRaState              = new SelsaRaState(
                seatListState,
                canvasState,
                seatUserMapState,
                featuredHostListState);
    }

    @Override
    public void beforeEnterRoom(String roomID) {
        logger.log(0, "API: beforeEnterRoom called with roomID=" + roomID);
        // Attached before entry, so the observer is already in place when afterEnterRoom later
        // queries the seat list.
        roomEngine.addObserver(roomObserver);
        roomEngine.getTRTCCloud().addListener(trtcCloudListener);
    }

    @Override
    public void afterEnterRoom(Object info) {
        // Any other info type, including null, returns at once without storing state or querying
        // seats.
        if (!(info instanceof LiveInfo)) {
            return;
        }
        LiveInfo liveInfoObj = (LiveInfo) info;

        logger.log(0, "API: afterEnterRoom called with info=" + info);
        this.liveInfo = liveInfoObj;
        // Seeds the flows from the engine's current seat list; updateSeatList also refreshes the
        // canvas and the featured-host map.
        List<SeatFullInfo> seatList = roomEngine.querySeatList();
        updateSeatList(seatList);
    }

    @Override
    public void didLeaveRoom(String roomID) {
        logger.log(0, "API: didLeaveRoom called with roomID=" + roomID);
        List<SeatInfo> updatedList = Collections.emptyList();
        // Each flow gets a fresh empty value so collectors see the reset, while selsaRaState keeps
        // pointing at the same flow objects.
        StateFlowKt.update(seatListState, current -> updatedList);

        LiveCanvas emptyCanvas = new LiveCanvas();
        StateFlowKt.update(canvasState, current -> emptyCanvas);

        Map<String, Integer> emptyMap = new LinkedHashMap<>();
        StateFlowKt.update(seatUserMapState, current -> emptyMap);

        Map<String, io.trtc.tuikit.atomicxcore.api.live.AVStatistics> emptyList = Collections.emptyMap();
        StateFlowKt.update(featuredHostListState, current -> emptyList);

        // Drops from the registry's list every listener that ListenerRemovalPredicate matches,
        // before the engine hooks are detached.
        CollectionsKt.removeAll(seatListenerRegistry.listeners, ListenerRemovalPredicate.INSTANCE);
        roomEngine.removeObserver(roomObserver);
        roomEngine.getTRTCCloud().removeListener(trtcCloudListener);
    }

    @Override
    public void addSelsaRaEventListener(SelsaRaListener listener) {
        logger.log(0, "API: addSelsaRaEventListener called with listener=" + listener);
        seatListenerRegistry.addListener(listener);
    }

    @Override
    public void removeSelsaRaEventListener(SelsaRaListener listener) {
        logger.log(0, "API: removeSelsaRaEventListener called with listener=" + listener);
        seatListenerRegistry.removeListener(listener);
    }

    @Override
    @NonNull
    public SelsaRaState getSelsaRaState() {
        return selsaRaState;
    }

    /**
     * Only lockSeat is set to true, so the audio and video lock fields keep their SeatLockParams
     * defaults. Completion is handed to the adapter as given, possibly null.
     */
    public void lockSeat(int seatIndex, @Nullable CompletionHandler completion) {
        logger.log(0, "API: lockSeat called with seatIndex=" + seatIndex);
        DataReport.reportAtomicMetrics(AtomicMetrics.LIVE_SEAT);
        SeatLockParams params = new SeatLockParams();
        params.lockSeat = true;
        roomEngine.lockSeatByAdmin(seatIndex, params,
                new CompletionHandlerAdapter(completion));
    }

    /**
     * Same engine call as lockSeat with lockSeat false; unlike lockSeat it reports no LIVE_SEAT
     * metric.
     */
    public void unlockSeat(int seatIndex, @Nullable CompletionHandler completion) {
        logger.log(0, "API: unlockSeat called with seatIndex=" + seatIndex);
        SeatLockParams params = new SeatLockParams();
        params.lockSeat = false;
        roomEngine.lockSeatByAdmin(seatIndex, params,
                new CompletionHandlerAdapter(completion));
    }

    public void openRemoteCamera(String userId,
                                 DeviceControlPolicy policy,
                                 @Nullable CompletionHandler completion) {
        logger.log(0, "API: openRemoteCamera called with userID=" + userId + ", policy=" + policy);
        DataReport.reportAtomicMetrics(AtomicMetrics.LIVE_SEAT);
        // Only UNLOCK_ONLY leads to an engine call; for any other policy the method returns after
        // logging and reporting the metric.
        if (policy == DeviceControlPolicy.UNLOCK_ONLY) {
            // The lookup is given this store; a null result means no seat holds this user, and the
            // failure branch runs.
            SeatInfo seat = SeatLookup.findSeatByUserId(this, userId);
            if (seat != null) {
                SeatLockParams params = new SeatLockParams();
                params.lockVideo = false;
                // Carries the audio lock over from the last seat list: allowOpenMicrophone is
                // false only when the microphone status was CLOSED_BY_ADMIN. So a microphone the
                // admin closed gives lockAudio true, and it stays locked while video is unlocked.
                params.lockAudio = !seat.getUserInfo().getAllowOpenMicrophone();
                roomEngine.lockSeatByAdmin(seat.getIndex(), params,
                        new CompletionHandlerAdapter(completion));
            } else {
                // No seat for the user means the engine is not called, and completion, if present,
                // fails with FAILED and "user not find".
                logger.log(2, "Response: openRemoteCamera failed, user not find:" + userId);
                if (completion != null) {
                    completion.onFailure(TUICommonDefine.Error.FAILED.getValue(), "user not find");
                }
            }
        }
    }

    public void closeRemoteCamera(String userId,
                                  @Nullable CompletionHandler completion) {
        logger.log(0, "API: closeRemoteCamera called with userID=" + userId);
        SeatInfo seat = SeatLookup.findSeatByUserId(this, userId);
        if (seat != null) {
            SeatLockParams params = new SeatLockParams();
            params.lockVideo = true;
            // Locks video while carrying over the current audio lock the same way openRemoteCamera
            // does, so changing the camera does not alter the microphone lock as last recorded.
            params.lockAudio = !seat.getUserInfo().getAllowOpenMicrophone();
            roomEngine.lockSeatByAdmin(seat.getIndex(), params,
                    new CompletionHandlerAdapter(completion));
        } else {
            logger.log(2, "Response: closeRemoteCamera failed, user not find:" + userId);
            if (completion != null) {
                completion.onFailure(TUICommonDefine.Error.FAILED.getValue(), "user not find");
            }
        }
    }


    public void openRemoteMicrophone(String userId,
                                     DeviceControlPolicy policy,
                                     @Nullable CompletionHandler completion) {
        logger.log(0, "API: openRemoteMicrophone called with userID=" + userId + ", policy=" + policy);
        DataReport.reportAtomicMetrics(AtomicMetrics.LIVE_SEAT);
        if (policy == DeviceControlPolicy.UNLOCK_ONLY) {
            SeatInfo seat = SeatLookup.findSeatByUserId(this, userId);
            if (seat != null) {
                SeatLockParams params = new SeatLockParams();
                params.lockAudio = false;
                // Mirror of openRemoteCamera with the devices swapped. For example, a camera
                // status of CLOSED_BY_ADMIN gives allowOpenCamera false and thus lockVideo true
                // while audio is unlocked.
                params.lockVideo = !seat.getUserInfo().getAllowOpenCamera();
                roomEngine.lockSeatByAdmin(seat.getIndex(), params,
                        new CompletionHandlerAdapter(completion));
            } else {
                logger.log(2, "Response: openRemoteMicrophone failed, user not find:" + userId);
                if (completion != null) {
                    completion.onFailure(TUICommonDefine.Error.FAILED.getValue(), "user not find");
                }
            }
        }
    }

    public void closeRemoteMicrophone(String userId,
                                      @Nullable CompletionHandler completion) {
        logger.log(0, "API: closeRemoteMicrophone called with userID=" + userId);
        SeatInfo seat = SeatLookup.findSeatByUserId(this, userId);
        // Same failure outcome as the other device methods: no engine call, two log lines, and
        // FAILED with "user not find" when completion is present.
        if (seat == null) {
            logger.log(2, "closeRemoteMicrophone failed, user not find:" + userId);
            logger.log(0, "Response: closeRemoteMicrophone onFailure with code=" + TUICommonDefine.Error.FAILED.getValue() + ", message=user not find");
            if (completion != null) {
                completion.onFailure(TUICommonDefine.Error.FAILED.getValue(), "user not find");
            }
        } else {
            SeatLockParams params = new SeatLockParams();
            params.lockAudio = true;
            // Video lock follows allowOpenCamera here too, so closing the microphone keeps
            // whatever camera lock the seat list last recorded.
            params.lockVideo = !seat.getUserInfo().getAllowOpenCamera();
            roomEngine.lockSeatByAdmin(seat.getIndex(), params,
                    new CompletionHandlerAdapter(completion));
        }
    }

    public void kickUserOutOfSeat(String userId, @Nullable CompletionHandler completion) {
        logger.log(0, "API: kickUserOutOfSeat called with userID=" + userId);
        DataReport.reportAtomicMetrics(AtomicMetrics.LIVE_SEAT);
        roomEngine.kickUserOffSeatByAdmin(-1, userId, new CompletionHandlerAdapter(completion));
    }

    public void moveUserToSeat(String userId,
                               int targetIndex,
                               @Nullable MoveSeatPolicy policy,
                               @Nullable CompletionHandler completion) {
        logger.log(0, "API: moveUserToSeat called with userID=" + userId + ", targetIndex=" + targetIndex + ", policy=" + policy);
        DataReport.reportAtomicMetrics(AtomicMetrics.LIVE_SEAT);
        // When the target is the local user, the engine's self-move is used and policy is ignored;
        // any other user goes through the admin move with the mapped policy.
        if (TextUtils.equals(userId, TUIRoomEngine.getSelfInfo().userId)) {
            roomEngine.moveToSeat(targetIndex, new CompletionHandlerAdapter(completion));
        } else {
            // A null policy falls back to ABORT_WHEN_OCCUPIED before mapping.
            MoveSeatPolicy actualPolicy = (policy != null) ? policy : MoveSeatPolicy.ABORT_WHEN_OCCUPIED;
            TUIRoomDefine.MoveSeatPolicy roomPolicy;
            // Maps each store policy to the engine enum value of the same name; a value with no
            // case throws NoWhenBranchMatchedException before any engine call.
            switch (actualPolicy) {
                case ABORT_WHEN_OCCUPIED:
                    roomPolicy = TUIRoomDefine.MoveSeatPolicy.ABORT_WHEN_OCCUPIED; break;
                case FORCE_REPLACE:
                    roomPolicy = TUIRoomDefine.MoveSeatPolicy.FORCE_REPLACE; break;
                case SWAP_POSITION:
                    roomPolicy = TUIRoomDefine.MoveSeatPolicy.SWAP_POSITION; break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            roomEngine.moveUserToSeatByAdmin(userId, targetIndex, roomPolicy, new CompletionHandlerAdapter(completion));
        }
    }

    public void takeSeat(int seatIndex, @Nullable CompletionHandler completion) {
        logger.log(0, "API: takeSeat called with seatIndex=" + seatIndex);
        DataReport.reportAtomicMetrics(AtomicMetrics.LIVE_SEAT);
        // The result goes through TakeSeatCallback, built with this store and the completion,
        // rather than through the generic adapter.
        roomEngine.takeSeat(seatIndex, 60, new TakeSeatCallback(this, completion));
    }

    public void leaveSeat(@Nullable CompletionHandler completion) {
        logger.log(0, "API: leaveSeat called");
        roomEngine.leaveSeat(new CompletionHandlerAdapter(completion));
    }

    public void unmuteMicrophone(@Nullable CompletionHandler callback) {
        logger.log(0, "API: unmuteMicrophone called");
        roomEngine.unmuteLocalAudio(new CompletionHandlerAdapter(callback));
    }

    /**
     * Unlike unmuteMicrophone, muting takes no callback, so the caller gets no result.
     */
    public void muteMicrophone() {
        logger.log(0, "API: muteMicrophone called");
        DataReport.reportAtomicMetrics(AtomicMetrics.LIVE_SEAT);
        roomEngine.muteLocalAudio();
    }

    public void setFeaturedHost(String userID, @Nullable CompletionHandler completion) {
        logger.log(0, "API: setFeaturedHost called with userID=" + userID);
        DataReport.reportAtomicMetrics(AtomicMetrics.LIVE_SEAT);
        // Set and revoke share callSetFeaturedHost and differ only in the set flag; only set
        // reports the LIVE_SEAT metric.
        callSetFeaturedHost(userID, true, completion);
    }

    public void revokeFeaturedHost(String userID, @Nullable CompletionHandler completion) {
        logger.log(0, "API: revokeFeaturedHost called with userID=" + userID);
        callSetFeaturedHost(userID, false, completion);
    }

    /**
     * Sends an experimental API request shaped
     * {"api":"setFeaturedHost","params":{"userId":…,"set":…}}. The outcome reaches completion from
     * the response callback, or directly if the call itself throws.
     */
    public void callSetFeaturedHost(String userID, boolean set, @Nullable CompletionHandler completion) {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", userID);
            params.put("set", set);
            JSONObject apiObj = new JSONObject();
            apiObj.put("api", "setFeaturedHost");
            apiObj.put("params", params);
            try {
                // An exception thrown by this call is caught by the inner catch and reported to
                // completion as FAILED with the exception message.
                roomEngine.callExperimentalAPI(apiObj.toString(), response -> {
                    logger.log(0, "Response: setFeaturedHost(set=" + set + ") response: " + response);
                    // A null or empty response fails with FAILED and "empty response" without
                    // attempting to parse it.
                    if (response == null || response.length() == 0) {
                        if (completion != null) {
                            completion.onFailure(TUICommonDefine.Error.FAILED.getValue(), "empty response");
                        }
                        return;
                    }
                    try {
                        JSONObject jsonResult = new JSONObject(response);
                        // A missing code counts as FAILED. For example, the response
                        // {"message":"busy"} gives code FAILED and message "busy", so
                        // completion.onFailure(FAILED, "busy") is called. Only a code equal to
                        // SUCCESS calls onSuccess.
                        int code = jsonResult.optInt("code", TUICommonDefine.Error.FAILED.getValue());
                        String message = jsonResult.optString("message", "");
                        if (code == TUICommonDefine.Error.SUCCESS.getValue()) {
                            logger.log(0, "Response: featuredHost(set=" + set + ") onSuccess");
                            if (completion != null) {
                                completion.onSuccess();
                            }
                        } else {
                            logger.log(2, "Response: featuredHost(set=" + set + ") onFailure code=" + code + ", message=" + message);
                            if (completion != null) {
                                completion.onFailure(code, message);
                            }
                        }
                    } catch (Exception e) {
                        // Malformed JSON ends up here. The exception message, or an empty string
                        // when it has none, becomes the failure text with code FAILED.
                        logger.log(2, "parse setFeaturedHost response failed, " + e.getMessage());
                        if (completion != null) {
                            completion.onFailure(TUICommonDefine.Error.FAILED.getValue(),
                                    e.getMessage() != null ? e.getMessage() : "");
                        }
                    }
                });
            } catch (Exception e) {
                logger.log(2, "callExperimentalAPI setFeaturedHost failed, " + e.getMessage());
                if (completion != null) {
                    completion.onFailure(TUICommonDefine.Error.FAILED.getValue(),
                            e.getMessage() != null ? e.getMessage() : "");
                }
            }
        } catch (JSONException e) {
            // A JSONException while building the request is rethrown as RuntimeException, so
            // completion is not called in that case.
            throw new RuntimeException(e);
        }
    }

    public void updateSeatList(List<SeatFullInfo> fullInfoList) {
        // The layout query runs first and synchronously. A null result leaves the previous canvas
        // in canvasState, so a failed query never blanks the layout.
        LiveCanvas layout = querySeatLayout();
        if (layout != null) {
            StateFlowKt.update(canvasState, current -> layout);
        }

        List<SeatInfo> seatInfoList = new ArrayList<>();
        for (SeatFullInfo fullInfo : fullInfoList) {
            // Every seat user gets Role GENERAL_USER. Each allow-open flag is false only when that
            // device status is CLOSED_BY_ADMIN, and the remote camera and microphone methods read
            // these flags back as locks.
            SeatUserInfo userInfo = new SeatUserInfo(
                    fullInfo.userId, fullInfo.userName, fullInfo.userAvatar,
                    io.trtc.tuikit.atomicxcore.api.live.Role.GENERAL_USER,
                    fullInfo.roomId,
                    DeviceErrorMapper.toDeviceStatus(fullInfo.userMicrophoneStatus),
                    fullInfo.userMicrophoneStatus != TUIRoomDefine.DeviceStatus.CLOSED_BY_ADMIN,
                    DeviceErrorMapper.toDeviceStatus(fullInfo.userCameraStatus),
                    fullInfo.userCameraStatus != TUIRoomDefine.DeviceStatus.CLOSED_BY_ADMIN,
                    SuspendStatus.Companion.parse(fullInfo.userSuspendStatus));

            // Copies the seat's position, size and z-order from the engine record unchanged.
            RegionInfo region = new RegionInfo(
                    fullInfo.x, fullInfo.y, fullInfo.width, fullInfo.height, fullInfo.zorder);

            SeatInfo seatInfo = new SeatInfo();
            seatInfo.setIndex(fullInfo.seatIndex);
            seatInfo.setLocked(fullInfo.isSeatLocked);
            seatInfo.setUserInfo(userInfo);
            seatInfo.setRegion(region);
            seatInfo.setFeaturedHost(fullInfo.isFeaturedHost);
            seatInfoList.add(seatInfo);
        }

        // The list is published in one update after all conversions, so collectors never observe a
        // partly built list.
        StateFlowKt.update(seatListState, current -> seatInfoList);

        // Reset the featured host list once the local user no longer holds a seat
        boolean containsSelf = false;
        // Compares each seat's userId with the local user's ID. An empty fullInfoList leaves
        // containsSelf false, so leaving every seat, or having no seats at all, empties the
        // featured-host map.
        for (SeatFullInfo seatFullInfo : fullInfoList) {
            if (TextUtils.equals(seatFullInfo.userId, TUIRoomEngine.getSelfInfo().userId)) {
                containsSelf = true;
                break;
            }
        }
        if (!containsSelf) {
            Map<String, io.trtc.tuikit.atomicxcore.api.live.AVStatistics> emptyList = Collections.emptyMap();
            StateFlowKt.update(featuredHostListState, current -> emptyList);
        }
    }

    /** The seat layout query's answer for [store] (app.liveroom.CallbackAdapter kind 10). */
    public static void onQuerySeatLayoutResponse(SelsaRaStoreImpl store, String response) {
        // Delegates to the private instance handler, which only logs the response and changes no
        // state.
        store.onQuerySeatLayoutResponse(response);
    }

    private void onQuerySeatLayoutResponse(String response) {
        logger.log(0, "callExperimentalAPI querySeatLayout response: " + response);
    }

    @Nullable
    public LiveCanvas querySeatLayout() {
        @Nullable
        String roomId = liveId;
        // Builds {"api":"querySeatLayout","params":{"roomId":liveId}} and relies on the call's
        // direct return value; the callback passed alongside only logs, so the same log text can
        // appear twice.
        JSONObject apiObj = new JSONObject();
        JSONObject params = new JSONObject();
        try {
            params.put("roomId", roomId);
            apiObj.put("api", "querySeatLayout");
            apiObj.put("params", params);
            try {
                Object response = roomEngine.callExperimentalAPI(apiObj.toString(),
                        data -> onQuerySeatLayoutResponse((String) data));
                logger.log(0, "callExperimentalAPI querySeatLayout response: " + response);
                // Only a String return is parsed into a LiveCanvas by LiveConnectionMappers. Any
                // other value, or an exception from the call, yields null, which updateSeatList
                // treats as keeping the current canvas.
                if (response != null && response instanceof String) {
                    return LiveConnectionMappers.toLiveCanvas((String) response);
                }
            } catch (Exception e) {
                logger.log(2, "callExperimentalAPI querySeatLayout failed, " + e.getMessage());
            }
            return null;
        } catch (JSONException e) {
            // A JSONException from building the request is rethrown unchecked instead of becoming
            // a null result, so it propagates out of updateSeatList and afterEnterRoom.
            throw new RuntimeException(e);
        }
    }
}
