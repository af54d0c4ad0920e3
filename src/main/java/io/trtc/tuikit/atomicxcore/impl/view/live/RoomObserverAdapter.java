/*
 * Listens to TUIRoomObserver events for a deprecated live core view and relays seat and request
 * events to connection observers through the presenter's forEachConnectionObserver. On a kick from
 * a seat, if the view's co-guest auto-open flags are set, it stops the camera or microphone and
 * clears each flag before notifying. A room dismissal detaches the room through the presenter
 * first. Seat list changes are copied from SeatInfo into UserInfo lists before delivery, and the
 * static notify helpers each deliver one kind of event to a single observer, skipping a null
 * observer.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine;
import com.tencent.cloud.tuikit.engine.room.TUIRoomObserver;

import observerevents.KickedOffSeatEvent;
import observerevents.RequestEvent;
import app.liveroom.CallbackAdapter;
import app.gift.video.ViewSetupCallback;

import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDefine;
import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDeprecated;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Observer Adapter: TUIRoomObserver -> ConnectionObserver
public final class RoomObserverAdapter extends TUIRoomObserver {
    /**
     * Supplies the weakly held view, the logger, the observer id, detachLive and the observer
     * fan-out; this adapter keeps no state of its own.
     */
    public final LiveCoreViewImplObserverDeprecated presenter;

    public RoomObserverAdapter(LiveCoreViewImplObserverDeprecated presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onKickedOffSeat(int seatIndex, TUIRoomDefine.UserInfo operateUser) {
        // The view is reached through a weak reference, so each use re-reads it and checks for
        // null. If the view has been released, the media steps are skipped and observers are still
        // notified.
        LiveCoreViewDeprecated liveCoreViewDeprecated = presenter.weakRef.get();
        if (liveCoreViewDeprecated != null && liveCoreViewDeprecated.getCoGuestAutoOpenCamera$atomicxcore_release()) {
            LiveCoreViewDeprecated liveCoreViewDeprecated2 = presenter.weakRef.get();
            if (liveCoreViewDeprecated2 != null) {
                liveCoreViewDeprecated2.stopCamera();
            }
            LiveCoreViewDeprecated liveCoreViewDeprecated3 = presenter.weakRef.get();
            if (liveCoreViewDeprecated3 != null) {
                liveCoreViewDeprecated3.setCoGuestAutoOpenCamera$atomicxcore_release(false);
            }
        }
        // The microphone check is independent of the camera one, so with both flags set, both
        // devices are stopped and both flags cleared.
        LiveCoreViewDeprecated liveCoreViewDeprecated4 = presenter.weakRef.get();
        if (liveCoreViewDeprecated4 != null && liveCoreViewDeprecated4.getCoGuestAutoOpenMicrophone$atomicxcore_release()) {
            LiveCoreViewDeprecated liveCoreViewDeprecated5 = presenter.weakRef.get();
            if (liveCoreViewDeprecated5 != null) {
                liveCoreViewDeprecated5.stopMicrophone();
            }
            LiveCoreViewDeprecated liveCoreViewDeprecated6 = presenter.weakRef.get();
            if (liveCoreViewDeprecated6 != null) {
                liveCoreViewDeprecated6.setCoGuestAutoOpenMicrophone$atomicxcore_release(false);
            }
        }
        // Observers are notified after the devices are handled, and even when the view is gone.
        presenter.forEachConnectionObserver(new KickedOffSeatEvent());
    }

    @Override
    public void onRequestReceived(TUIRoomDefine.Request request) {
        // Only take-seat requests are relayed; a null request or any other action is ignored here.
        if (request != null && request.requestAction == TUIRoomDefine.RequestAction.REQUEST_TO_TAKE_SEAT) {
            presenter.forEachConnectionObserver(new RequestEvent(request, 0));
        }
    }

    @Override
    public void onRequestCancelled(TUIRoomDefine.Request request, TUIRoomDefine.UserInfo operateUser) {
        // request is read directly, so it must be non-null, and only take-seat cancellations are
        // relayed.
        if (request.requestAction == TUIRoomDefine.RequestAction.REQUEST_TO_TAKE_SEAT) {
            presenter.forEachConnectionObserver(new RequestEvent(request, 1));
        }
    }

    @Override
    public void onRoomDismissed(String roomId, TUIRoomDefine.RoomDismissedReason reason) {
        presenter.logger.log(0, "roomEngineObserver onRoomDismissed oid:" + presenter.observerId + ",roomId:" + roomId + ",reason:" + reason);
        // A null roomId skips the detach, but observers are still told of the dismissal, with the
        // null id.
        if (roomId != null) {
            presenter.detachLive(roomId);
        }
        presenter.forEachConnectionObserver(new CallbackAdapter(16, roomId));

    }

    @Override
    public void onSeatListChanged(List<TUIRoomDefine.SeatInfo> seatList, List<TUIRoomDefine.SeatInfo> seatedList, List<TUIRoomDefine.SeatInfo> leftList) {
        // Each of the three lists is copied into new UserInfo objects holding only userId,
        // userName and avatarUrl. A null list gives an empty list, and a null entry gives a
        // UserInfo with those fields unset.
        ArrayList arrayList = new ArrayList();
        if (seatList != null) {
            Iterator<TUIRoomDefine.SeatInfo> it = seatList.iterator();
            while (it.hasNext()) {
                TUIRoomDefine.SeatInfo seatInfo = it.next();
                TUIRoomDefine.UserInfo userInfo = new TUIRoomDefine.UserInfo();
                // Null entries are kept as empty UserInfo objects, so each output list has the
                // same size as its input.
                if (seatInfo != null) {
                    userInfo.userId = seatInfo.userId;
                    userInfo.userName = seatInfo.userName;
                    userInfo.avatarUrl = seatInfo.avatarUrl;
                }
                arrayList.add(userInfo);
            }
        }

        ArrayList arrayList2 = new ArrayList();
        if (seatedList != null) {
            Iterator<TUIRoomDefine.SeatInfo> it2 = seatedList.iterator();
            while (it2.hasNext()) {
                TUIRoomDefine.SeatInfo seatInfo2 = it2.next();
                TUIRoomDefine.UserInfo userInfo2 = new TUIRoomDefine.UserInfo();
                if (seatInfo2 != null) {
                    userInfo2.userId = seatInfo2.userId;
                    userInfo2.userName = seatInfo2.userName;
                    userInfo2.avatarUrl = seatInfo2.avatarUrl;
                }
                arrayList2.add(userInfo2);
            }
        }

        ArrayList arrayList3 = new ArrayList();
        if (leftList != null) {
            Iterator<TUIRoomDefine.SeatInfo> it3 = leftList.iterator();
            while (it3.hasNext()) {
                TUIRoomDefine.SeatInfo seatInfo3 = it3.next();
                TUIRoomDefine.UserInfo userInfo3 = new TUIRoomDefine.UserInfo();
                if (seatInfo3 != null) {
                    userInfo3.userId = seatInfo3.userId;
                    userInfo3.userName = seatInfo3.userName;
                    userInfo3.avatarUrl = seatInfo3.avatarUrl;
                }
                arrayList3.add(userInfo3);
            }
        }
        // All three converted lists go out in one event before any per-user events.
        presenter.forEachConnectionObserver(new ViewSetupCallback(arrayList, arrayList2, arrayList3, 6));

        // Each user in the left list then gets its own event. For example, a change with two
        // seated users and one leaving sends one list event followed by one per-user event.
        Iterator<TUIRoomDefine.UserInfo> it4 = arrayList3.iterator();
        while (it4.hasNext()) {
            TUIRoomDefine.UserInfo userInfo4 = it4.next();
            presenter.forEachConnectionObserver(new CallbackAdapter(15, userInfo4));
        }
    }

    /**
     * request must be non-null whenever observer is. Only its userId, userName and avatarUrl are
     * copied into the UserInfo that is sent on.
     */
    public static void notifyUserConnectionCancelled(TUIRoomDefine.Request request, LiveCoreViewDefine.ConnectionObserver observer) {
        if (observer != null) {
            TUIRoomDefine.UserInfo userInfo = new TUIRoomDefine.UserInfo();
            userInfo.userId = request.userId;
            userInfo.userName = request.userName;
            userInfo.avatarUrl = request.avatarUrl;
            observer.onUserConnectionCancelled(userInfo);
        }
    }

    /**
     * Builds the same three-field UserInfo as the cancellation helper, for a new request.
     */
    public static void notifyUserConnectionRequest(TUIRoomDefine.Request request, LiveCoreViewDefine.ConnectionObserver observer) {
        if (observer != null) {
            TUIRoomDefine.UserInfo userInfo = new TUIRoomDefine.UserInfo();
            userInfo.userId = request.userId;
            userInfo.userName = request.userName;
            userInfo.avatarUrl = request.avatarUrl;
            observer.onUserConnectionRequest(userInfo);
        }
    }

    /**
     * The id is passed through unchanged, including null.
     */
    public static void notifyRoomDismissed(String roomId, LiveCoreViewDefine.ConnectionObserver observer) {
        if (observer != null) {
            observer.onRoomDismissed(roomId);
        }
    }

    /**
     * The three lists are handed over raw, typed only as List.
     */
    public static void notifyConnectedUsersUpdated(List userInfos, List joinUserList, List leaveUserList,
                                                   LiveCoreViewDefine.ConnectionObserver observer) {
        if (observer != null) {
            observer.onConnectedUsersUpdated(userInfos, joinUserList, leaveUserList);
        }
    }

    public static void notifyUserConnectionExited(TUIRoomDefine.UserInfo userInfo, LiveCoreViewDefine.ConnectionObserver observer) {
        if (observer != null) {
            observer.onUserConnectionExited(userInfo);
        }
    }

    /**
     * Takes no event data; only the observer is needed.
     */
    public static void notifyUserConnectionTerminated(LiveCoreViewDefine.ConnectionObserver observer) {
        if (observer != null) {
            observer.onUserConnectionTerminated();
        }
    }
}
