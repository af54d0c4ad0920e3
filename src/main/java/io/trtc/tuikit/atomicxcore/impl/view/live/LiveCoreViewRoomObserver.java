/*
 * Keeps a LiveCoreView in step with room engine events while holding it only through a
 * WeakReference, so the observer does not keep the view alive. A kick-out or a room dismissal ends
 * the view's post-entry subscriptions through LiveCoreViewHelper. A seat-list change chooses the
 * local video mute image from how many seats are occupied, then applies the local user's seat
 * locks to the microphone mute LiveData and the camera. Remote video state changes are logged with
 * this observer's id and passed on to LiveCoreViewHelper. Each callback re-reads the reference and
 * skips the view work once the view has been collected.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver;

import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDefine;
import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDeprecated;
import io.trtc.tuikit.atomicxcore.api.view.LiveCoreView;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;
import io.trtc.tuikit.atomicxcore.api.view.ViewHandleFactory;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LiveCoreViewRoomObserver extends TUIRoomObserver {

    public final RtcLogger logger = ViewHandleFactory.createLogger("LiveCoreViewImplObserver", "file", "AtomicXCore-Live", "LiveCoreViewImplObserver");

    public WeakReference coreViewRef;
    /**
     * Taken from hashCode at construction and used only in log lines, to tell this observer's
     * messages apart from another instance's.
     */
    public final int observerId;

    public LiveCoreViewRoomObserver(LiveCoreView coreView) {
        super();
        this.coreViewRef = new WeakReference(null);
        this.observerId = hashCode();
        this.coreViewRef = new WeakReference(coreView);
    }

    @Override
    public void onKickedOutOfRoom(String roomId, TUIRoomDefine.KickedOutOfRoomReason reason, String message) {
        // The referenced object is cast here to LiveCoreViewDeprecated and below to LiveCoreView,
        // so the view given to the constructor must be both.
        LiveCoreViewDeprecated coreViewDeprecated = (LiveCoreViewDeprecated) this.coreViewRef.get();
        if (coreViewDeprecated != null) {
            LiveCoreViewHelper.unsubscribeAfterEnterRoom((LiveCoreView) coreViewDeprecated);
        }
    }

    @Override
    public void onRoomDismissed(String roomId, TUIRoomDefine.RoomDismissedReason reason) {
        LiveCoreViewDeprecated coreViewDeprecated = (LiveCoreViewDeprecated) this.coreViewRef.get();
        if (coreViewDeprecated != null) {
            LiveCoreViewHelper.unsubscribeAfterEnterRoom((LiveCoreView) coreViewDeprecated);
        }
    }

    /**
     * Only the first list is read and the other two are ignored. seatList must be non-null because
     * it is walked twice: first to count occupied seats, then to find the local user's seat.
     */
    @Override
    public void onSeatListChanged(List seatList, List list, List list2) {
        LiveCoreViewDeprecated coreViewDeprecated = (LiveCoreViewDeprecated) this.coreViewRef.get();
        if (coreViewDeprecated != null) {
            List occupiedSeats = new ArrayList();
            // A seat counts as occupied when the entry and its userId are non-null and the userId
            // is not empty.
            for (Object obj : seatList) {
                TUIRoomDefine.SeatInfo seatInfo = (TUIRoomDefine.SeatInfo) obj;
                String str = seatInfo != null ? seatInfo.userId : null;
                if (str != null && str.length() != 0) {
                    occupiedSeats.add(obj);
                }
            }
            List list3 = occupiedSeats;
            // one or no occupied seat shows the big placeholder, more show the small one
            boolean use_big = list3.size() <= 1;
            // Example: seats held by A and B plus one empty seat give two occupied, so the small
            // bitmap is set. A lone host gives one and an empty list gives zero, and both of those
            // get the big bitmap. Nothing is set unless both bitmaps exist.
            if (coreViewDeprecated.getBigPlaceholderBitmap$atomicxcore_release() != null && coreViewDeprecated.getSmallPlaceholderBitmap$atomicxcore_release() != null) {
                TUIRoomEngine.sharedInstance().setLocalVideoMuteImage(use_big ? coreViewDeprecated.getBigPlaceholderBitmap$atomicxcore_release() : coreViewDeprecated.getSmallPlaceholderBitmap$atomicxcore_release());
            }
        }
        // This part runs even when the view is gone, because it reads only the engine's self info
        // and the seat list.
        String selfUserId = TUIRoomEngine.getSelfInfo().userId;
        Iterator iterator = seatList.iterator();
        Object selfSeat;
        while (true) {
            if (!iterator.hasNext()) {
                selfSeat = null;
                break;
            }
            selfSeat = iterator.next();
            TUIRoomDefine.SeatInfo seatInfo = (TUIRoomDefine.SeatInfo) selfSeat;
            // areEqual compares the seat's userId with the local id and accepts null on either
            // side. The first match ends the search.
            if (Intrinsics.areEqual(seatInfo != null ? seatInfo.userId : null, selfUserId)) {
                break;
            }
        }
        TUIRoomDefine.SeatInfo seatInfo = (TUIRoomDefine.SeatInfo) selfSeat;
        // Not seated: the mute LiveData is reset to false and the method returns, so the lock
        // checks below never run.
        if (seatInfo == null) {
            LiveCoreViewDeprecated coreViewDeprecated2 = (LiveCoreViewDeprecated) this.coreViewRef.get();
            LiveCoreViewDefine.CoreState coreState;
            LiveCoreViewDefine.MediaState mediaState;
            LiveData isMicrophoneMuted = (coreViewDeprecated2 != null && (coreState = coreViewDeprecated2.getCoreState()) != null && (mediaState = coreState.mediaState) != null) ? mediaState.isMicrophoneMuted : null;
            // Only a MutableLiveData can be written, so any other LiveData leaves the value
            // unchanged. postValue passes the write to the main thread, so observers see it later,
            // not within this call.
            if (isMicrophoneMuted instanceof MutableLiveData) {
                MutableLiveData mutableData = (MutableLiveData) isMicrophoneMuted;
                if (mutableData != null) {
                    mutableData.postValue(Boolean.FALSE);
                    return;
                }
                return;
            }
            return;
        }
        // Seated: the audio and video locks are checked independently, so both can apply at once.
        // An unlocked seat changes nothing: it neither unmutes nor restarts the camera.
        if (seatInfo.isAudioLocked) {
            LiveCoreViewDeprecated coreViewDeprecated3 = (LiveCoreViewDeprecated) this.coreViewRef.get();
            LiveCoreViewDefine.CoreState coreState;
            LiveCoreViewDefine.MediaState mediaState;
            LiveData isMicrophoneMuted2 = (coreViewDeprecated3 != null && (coreState = coreViewDeprecated3.getCoreState()) != null && (mediaState = coreState.mediaState) != null) ? mediaState.isMicrophoneMuted : null;
            if (isMicrophoneMuted2 instanceof MutableLiveData) {
                MutableLiveData mutableData2 = (MutableLiveData) isMicrophoneMuted2;
                if (mutableData2 != null) {
                    mutableData2.postValue(Boolean.TRUE);
                }
            }
        }
        if (seatInfo.isVideoLocked) {
            LiveCoreViewDeprecated coreViewDeprecated4 = (LiveCoreViewDeprecated) this.coreViewRef.get();
            if (coreViewDeprecated4 != null) {
                coreViewDeprecated4.stopCamera();
            }
        }
    }

    @Override
    public void onUserVideoStateChanged(String userId, TUIRoomDefine.VideoStreamType streamType, boolean hasVideo, TUIRoomDefine.ChangeReason reason) {
        RtcLogger rtcLogger = this.logger;
        // Logged before the view check, so the line is written even after the view is gone.
        String message = "oid:" + this.observerId + ", onUserVideoStateChanged:userId" + userId + ", streamType" + streamType + ", hasVideo" + hasVideo + ", reason" + reason;
        rtcLogger.sendLog(0, message);
        LiveCoreViewDeprecated coreViewDeprecated = (LiveCoreViewDeprecated) this.coreViewRef.get();
        if (coreViewDeprecated != null) {
            // The stream type and hasVideo flag are passed on exactly as received.
            LiveCoreViewHelper.updateRemoteVideoStream((LiveCoreView) coreViewDeprecated, userId, streamType, hasVideo);
        }
    }
}
