/*
 * Each of the nine friendship callbacks follows one pattern. It reads the weak reference once into
 * a local, returns when that is null, and otherwise calls the same method with the same arguments.
 * Nothing is filtered, changed or buffered, so the listener sees each event exactly as the SDK
 * delivered it, or not at all.
 */
package io.trtc.tuikit.atomicxcore.impl.common;

import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendshipListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Forwards the IM SDK's friendship events to a listener held weakly, so that registering it with the SDK
 * does not keep its store alive. Events that arrive after the listener is collected are dropped.
 */
public final class FriendListenerAdapter extends V2TIMFriendshipListener {
    /**
     * This is the only state. It is set once in the constructor and never replaced, so one adapter
     * forwards to the same listener for its whole life, or to nothing.
     */
    private final WeakReference<V2TIMFriendshipListener> listener;

    /**
     * Only the weak reference is kept. If the caller passes an object that nothing else refers to,
     * such as a fresh anonymous listener, the collector may clear it soon, and every later event
     * is dropped without error.
     */
    public FriendListenerAdapter(V2TIMFriendshipListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void onFriendApplicationListAdded(List<V2TIMFriendApplication> applicationList) {
        // get() is called once per event and kept in target, so the null check and the forward see
        // the same object; a second get() could return null in between.
        V2TIMFriendshipListener target = listener.get();
        if (target != null) {
            target.onFriendApplicationListAdded(applicationList);
        }
    }

    @Override
    public void onFriendApplicationListDeleted(List<String> userIDList) {
        V2TIMFriendshipListener target = listener.get();
        if (target != null) {
            target.onFriendApplicationListDeleted(userIDList);
        }
    }

    @Override
    public void onFriendApplicationListRead() {
        V2TIMFriendshipListener target = listener.get();
        if (target != null) {
            target.onFriendApplicationListRead();
        }
    }

    @Override
    public void onFriendListAdded(List<V2TIMFriendInfo> users) {
        V2TIMFriendshipListener target = listener.get();
        if (target != null) {
            target.onFriendListAdded(users);
        }
    }

    @Override
    public void onFriendListDeleted(List<String> userList) {
        V2TIMFriendshipListener target = listener.get();
        if (target != null) {
            target.onFriendListDeleted(userList);
        }
    }

    @Override
    public void onBlackListAdd(List<V2TIMFriendInfo> infoList) {
        V2TIMFriendshipListener target = listener.get();
        if (target != null) {
            target.onBlackListAdd(infoList);
        }
    }

    @Override
    public void onBlackListDeleted(List<String> userList) {
        V2TIMFriendshipListener target = listener.get();
        if (target != null) {
            target.onBlackListDeleted(userList);
        }
    }

    @Override
    public void onFriendInfoChanged(List<V2TIMFriendInfo> infoList) {
        V2TIMFriendshipListener target = listener.get();
        if (target != null) {
            target.onFriendInfoChanged(infoList);
        }
    }

    /**
     * isAdd passes through unchanged, so additions to and removals from the following list reach
     * the listener through this one callback.
     */
    @Override
    public void onMyFollowingListChanged(List<V2TIMUserFullInfo> userInfoList, boolean isAdd) {
        V2TIMFriendshipListener target = listener.get();
        if (target != null) {
            target.onMyFollowingListChanged(userInfoList, isAdd);
        }
    }
}
