/*
 * Listens to TUILiveConnectionManager connection events and relays each one to the connection
 * observers held by a LiveCoreViewImplObserverDeprecated presenter, through its
 * forEachConnectionObserver. Most events are wrapped in a ConnectionUserEvent carrying the
 * affected user and an int code; the user-list change is wrapped in a BackpackRow, and the timeout
 * is passed as a lambda. The static notify helpers each deliver one kind of event to a single
 * observer and skip a null observer.
 */
package io.trtc.tuikit.atomicxcore.impl.view.live;

import com.tencent.cloud.tuikit.engine.extension.TUILiveConnectionManager;

import app.rank.BackpackRow;
import observerevents.ConnectionUserEvent;

import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDefine;

import java.util.List;

// Observer Adapter: TUILiveConnectionManager -> ConnectionObserver
public final class LiveConnectionObserverAdapter extends TUILiveConnectionManager.Observer {
    /**
     * The shared target for every event; this adapter keeps no state of its own.
     */
    public final LiveCoreViewImplObserverDeprecated presenter;

    public LiveConnectionObserverAdapter(LiveCoreViewImplObserverDeprecated presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onConnectionRequestReceived(TUILiveConnectionManager.ConnectionUser inviter, List<TUILiveConnectionManager.ConnectionUser> inviteeList, String extensionInfo) {
        // Each request callback pairs one user with a distinct code: received 0, accepted 1,
        // rejected 3, cancelled 4. Code 2 is used for users who left, in
        // onConnectionUserListChanged.
        presenter.forEachConnectionObserver(new ConnectionUserEvent(inviter, 0));
    }

    @Override
    public void onConnectionRequestCancelled(TUILiveConnectionManager.ConnectionUser inviter) {
        presenter.forEachConnectionObserver(new ConnectionUserEvent(inviter, 4));
    }

    @Override
    public void onConnectionRequestAccept(TUILiveConnectionManager.ConnectionUser invitee) {
        presenter.forEachConnectionObserver(new ConnectionUserEvent(invitee, 1));
    }

    @Override
    public void onConnectionRequestReject(TUILiveConnectionManager.ConnectionUser invitee) {
        presenter.forEachConnectionObserver(new ConnectionUserEvent(invitee, 3));
    }

    @Override
    public void onConnectionUserListChanged(List<TUILiveConnectionManager.ConnectionUser> current,
                                            List<TUILiveConnectionManager.ConnectionUser> joined,
                                            List<TUILiveConnectionManager.ConnectionUser> left) {
        // The full current list is sent first as one event. Each user in left then gets its own
        // event with code 2, in list order, and a null left list sends only the first event.
        presenter.forEachConnectionObserver(new BackpackRow(current));

        if (left != null) {
            for (TUILiveConnectionManager.ConnectionUser connectionUser : left) {
                presenter.forEachConnectionObserver(new ConnectionUserEvent(connectionUser, 2));
            }
        }
    }

    @Override
    public void onConnectionRequestTimeout(TUILiveConnectionManager.ConnectionUser inviter, TUILiveConnectionManager.ConnectionUser invitee) {
        // The timeout is the one event carried as a lambda that calls a with both users, rather
        // than as an event object.
        presenter.forEachConnectionObserver((ConnectionObserverConsumer) observer -> a(inviter, invitee, observer));
    }

    /**
     * Each static helper from here down calls exactly one observer method and does nothing when
     * observer is null.
     */
    public static void notifyConnectedRoomsUpdated(List roomList, LiveCoreViewDefine.ConnectionObserver observer) {
        if (observer != null) {
            observer.onConnectedRoomsUpdated(roomList);
        }
    }

    public static void notifyConnectionCancelled(TUILiveConnectionManager.ConnectionUser user,
                                                 LiveCoreViewDefine.ConnectionObserver observer) {
        if (observer != null) {
            observer.onCrossRoomConnectionCancelled(user);
        }
    }

    public static void notifyConnectionRequest(TUILiveConnectionManager.ConnectionUser user,
                                               LiveCoreViewDefine.ConnectionObserver observer) {
        if (observer != null) {
            observer.onCrossRoomConnectionRequest(user);
        }
    }

    public static void notifyConnectionRejected(TUILiveConnectionManager.ConnectionUser invitee,
                                                LiveCoreViewDefine.ConnectionObserver observer) {
        if (observer != null) {
            observer.onCrossRoomConnectionRejected(invitee);
        }
    }

    public static void notifyConnectionExited(TUILiveConnectionManager.ConnectionUser user,
                                              LiveCoreViewDefine.ConnectionObserver observer) {
        if (observer != null) {
            observer.onCrossRoomConnectionExited(user);
        }
    }

    public static void notifyConnectionAccepted(TUILiveConnectionManager.ConnectionUser invitee,
                                                LiveCoreViewDefine.ConnectionObserver observer) {
        if (observer != null) {
            observer.onCrossRoomConnectionAccepted(invitee);
        }
    }

    public static void notifyConnectionTimeout(TUILiveConnectionManager.ConnectionUser inviter,
                                               TUILiveConnectionManager.ConnectionUser invitee,
                                               LiveCoreViewDefine.ConnectionObserver observer) {
        if (observer != null) {
            observer.onCrossRoomConnectionTimeout(inviter, invitee);
        }
    }

    /** The timeout event's observer call under its short name. */
    public static void a(TUILiveConnectionManager.ConnectionUser inviter, TUILiveConnectionManager.ConnectionUser invitee,
                         LiveCoreViewDefine.ConnectionObserver observer) {
        // Timeout delivery has its single implementation in notifyConnectionTimeout, and a adds
        // nothing to it.
        notifyConnectionTimeout(inviter, invitee, observer);
    }
}
