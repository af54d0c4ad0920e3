/*
 * Each of the fourteen group callbacks takes the weak listener once into a local, skips the event
 * when it is null, and otherwise calls the same method with the same arguments. No callback
 * filters by groupID or checks its arguments, so events of every group reach the one target, and
 * null arguments arrive as received. The adapter holds no other state, so the order and timing of
 * events are exactly those of the SDK's calls.
 */
package io.trtc.tuikit.atomicxcore.impl.common;

import com.tencent.imsdk.v2.V2TIMGroupChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberChangeInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

/**
 * Forwards the IM SDK's group events to a listener held weakly, so that registering it with the SDK
 * does not keep its store alive. Events that arrive after the listener is collected are dropped.
 */
public final class GroupListenerAdapter extends V2TIMGroupListener {
    /**
     * This is set only in the constructor, and the adapter never learns of a new listener;
     * forwarding to a different listener takes a new adapter.
     */
    private final WeakReference<V2TIMGroupListener> listener;

    /**
     * Only the weak reference is kept. If nothing else holds listener, the adapter stays
     * registered and keeps being called, but every event is dropped once the collector clears the
     * reference.
     */
    public GroupListenerAdapter(V2TIMGroupListener listener) {
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
        // get() is called once per event and kept in target, so the null check and the forward see
        // the same object; a second get() could come back null in between.
        V2TIMGroupListener target = listener.get();
        if (target != null) {
            target.onMemberEnter(groupID, memberList);
        }
    }

    @Override
    public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
        V2TIMGroupListener target = listener.get();
        if (target != null) {
            target.onMemberLeave(groupID, member);
        }
    }

    @Override
    public void onMemberInvited(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
        V2TIMGroupListener target = listener.get();
        if (target != null) {
            target.onMemberInvited(groupID, opUser, memberList);
        }
    }

    @Override
    public void onMemberKicked(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
        V2TIMGroupListener target = listener.get();
        if (target != null) {
            target.onMemberKicked(groupID, opUser, memberList);
        }
    }

    /**
     * The change list is handed on as the same object, so the listener sees exactly the entries
     * the SDK delivered, in their order.
     */
    @Override
    public void onMemberInfoChanged(String groupID, List<V2TIMGroupMemberChangeInfo> changeInfoList) {
        V2TIMGroupListener target = listener.get();
        if (target != null) {
            target.onMemberInfoChanged(groupID, changeInfoList);
        }
    }

    @Override
    public void onGroupCreated(String groupID) {
        V2TIMGroupListener target = listener.get();
        if (target != null) {
            target.onGroupCreated(groupID);
        }
    }

    @Override
    public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
        V2TIMGroupListener target = listener.get();
        if (target != null) {
            target.onGroupDismissed(groupID, opUser);
        }
    }

    @Override
    public void onGroupInfoChanged(String groupID, List<V2TIMGroupChangeInfo> changeInfoList) {
        V2TIMGroupListener target = listener.get();
        if (target != null) {
            target.onGroupInfoChanged(groupID, changeInfoList);
        }
    }

    @Override
    public void onGroupAttributeChanged(String groupID, Map<String, String> groupAttributeMap) {
        V2TIMGroupListener target = listener.get();
        if (target != null) {
            target.onGroupAttributeChanged(groupID, groupAttributeMap);
        }
    }

    @Override
    public void onReceiveJoinApplication(String groupID, V2TIMGroupMemberInfo member, String opReason) {
        V2TIMGroupListener target = listener.get();
        if (target != null) {
            target.onReceiveJoinApplication(groupID, member, opReason);
        }
    }

    /**
     * isAgreeJoin and opReason go through untouched; telling approval from refusal is left to the
     * listener.
     */
    @Override
    public void onApplicationProcessed(String groupID, V2TIMGroupMemberInfo opUser, boolean isAgreeJoin, String opReason) {
        V2TIMGroupListener target = listener.get();
        if (target != null) {
            target.onApplicationProcessed(groupID, opUser, isAgreeJoin, opReason);
        }
    }

    @Override
    public void onGrantAdministrator(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
        V2TIMGroupListener target = listener.get();
        if (target != null) {
            target.onGrantAdministrator(groupID, opUser, memberList);
        }
    }

    @Override
    public void onRevokeAdministrator(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
        V2TIMGroupListener target = listener.get();
        if (target != null) {
            target.onRevokeAdministrator(groupID, opUser, memberList);
        }
    }

    @Override
    public void onQuitFromGroup(String groupID) {
        // Quitting a group is forwarded like any other event. Nothing here clears the weak
        // reference, so later events of other groups still reach the listener.
        V2TIMGroupListener target = listener.get();
        if (target != null) {
            target.onQuitFromGroup(groupID);
        }
    }
}
