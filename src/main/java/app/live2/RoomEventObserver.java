/*
 * Observes room engine events on behalf of a LiveStreamManager. onError reacts only to a failed
 * screen-sharing start: it reports the numeric code and launches a DeviceOffEmitter coroutine in
 * the manager's scope. onSeatListChanged acts only on the manager's own room. It logs the seat
 * list as JSON, then updates, seat by seat, the sets of users whose microphone or camera an admin
 * has closed. Each update is a new set stored by compare-and-set.
 */
package app.live2;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver;

import app.tornerix.ErrorCodeConstants;
import app.tornerix.ErrorReporter;


import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.AbstractCollection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class RoomEventObserver extends TUIRoomObserver {
    public final LiveStreamManager owner;

    public RoomEventObserver(LiveStreamManager manager) {
        this.owner = manager;
    }

    @Override
    public final void onError(TUICommonDefine.Error errorType, String message) {
        // Every other error type is ignored.
        if (errorType == TUICommonDefine.Error.START_SCREEN_SHARING_FAILED) {
            Set ignoredErrorCodes = ErrorCodeConstants.ignoredErrorCodes;
            ErrorReporter.report(errorType.getValue());
            LiveStreamManager owner = this.owner;
            // The emitter runs in the manager's scope with default start, so it is scheduled at
            // once rather than awaiting this callback.
            BuildersKt.launch(owner.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeviceOffEmitter(owner, null));
        }
    }


    /**
     * Seats are processed in list order. For each occupied seat, the microphone set and then the
     * camera set are copied from roomState, adjusted for that seat's user, and written into the
     * manager's matching flows.
     */
    @Override
    public final void onSeatListChanged(String roomId, List seatList, List roomInfos, List breakoutRoomInfos) {
            LiveStreamManager owner = this.owner;
            owner.logger.info(
            this.hashCode()
            + " onSeatListChanged:"
            + "roomId:"
            + roomId
            + ",[seatList:"
            + new Gson().toJson(seatList)
           + "]"
        );

        RoomState roomState = owner.roomState;

        // The null-safe comparison drops events for any other room ID.
        if (Intrinsics.areEqual(roomState.roomId, roomId)) {
            HashMap<String, TUIRoomDefine.SeatFullInfo> seatInfoMap = new HashMap();

            for(Object base:seatList){

                TUIRoomDefine.SeatFullInfo seatInfo =(TUIRoomDefine.SeatFullInfo) base;
                // Seats with a null or empty user ID are skipped, so they change neither set.
                if(TextUtils.isEmpty(seatInfo.userId)){
                    continue;
                }
                seatInfoMap.put(seatInfo.userId,seatInfo) ;
                // A fresh LinkedHashSet keeps insertion order and becomes a new value for the
                // flow, instead of mutating the set already stored there.
                AbstractCollection seatUserIds = new LinkedHashSet((LinkedHashSet) roomState.microphoneClosedUsers.getValue());
                TUIRoomDefine.DeviceStatus micStatus = seatInfo.userMicrophoneStatus;

                // Only CLOSED_BY_ADMIN puts a user in the set. Any other status removes the user.
                // For example, "u1" closed by an admin turns {} into {u1}, and a later opened
                // status turns it back into {}.
                if(micStatus == TUIRoomDefine.DeviceStatus.CLOSED_BY_ADMIN){
                    seatUserIds.add(seatInfo.userId);
                }else{

                    seatUserIds.remove(seatInfo.userId);
                }

                // compare-and-set until the set is stored
                while(true){

                    MutableStateFlow mutableStateFlow = owner.microphoneClosedUsers;

                    Object oldValue  =mutableStateFlow.getValue();
                    LinkedHashSet currentSeatUserIds = (LinkedHashSet)oldValue;

                    // Unlike a transform loop, this stores the same prepared set on every retry.
                    // The loop only repeats until the set is written.
                    if(mutableStateFlow.compareAndSet(oldValue,seatUserIds)){

                        break;
                    }

                };

                AbstractCollection cameraMuteSeatUserIds = new LinkedHashSet((LinkedHashSet) roomState.cameraClosedUsers.getValue());
                TUIRoomDefine.DeviceStatus cameraStatus = seatInfo.userCameraStatus;

                // The camera status is handled the same way as the microphone status.
                if(cameraStatus == TUIRoomDefine.DeviceStatus.CLOSED_BY_ADMIN){
                    cameraMuteSeatUserIds.add(seatInfo.userId);
                }else{

                    cameraMuteSeatUserIds.remove(seatInfo.userId);
                }

                while(true){

                    MutableStateFlow mutableStateFlow = owner.cameraClosedUsers;

                    Object oldValue  =mutableStateFlow.getValue();
                    LinkedHashSet currentSeatUserIds = (LinkedHashSet)oldValue;

                    if(mutableStateFlow.compareAndSet(oldValue,cameraMuteSeatUserIds)){

                        break;
                    }

                };

            }


        }

    }




}
