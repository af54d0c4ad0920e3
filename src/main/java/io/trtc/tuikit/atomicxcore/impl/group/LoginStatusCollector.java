/*
 * Keeps the manager's group listener in step with the login status it receives. statusRef holds
 * the last status seen, so a repeated value does nothing. Entering LOGINED registers the listener
 * once. Leaving LOGINED clears the group list, application list and unread count and unregisters
 * the listener.
 */
package io.trtc.tuikit.atomicxcore.impl.group;

import com.tencent.imsdk.v2.V2TIMManager;

import io.trtc.tuikit.atomicxcore.api.login.LoginStatus;
import kotlin.Unit;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowCollector;

public final class LoginStatusCollector implements FlowCollector {
    /**
     * This holder keeps the previous status. It starts with whatever value its creator stored, so
     * the first emission is compared against that value.
     */
    public final ObjectRef statusRef;
    public final GroupStoreImpl manager;

    public LoginStatusCollector(ObjectRef objectRef, GroupStoreImpl groupManagerImpl) {
        this.statusRef = objectRef;
        this.manager = groupManagerImpl;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        LoginStatus loginStatus = (LoginStatus) value;
        ObjectRef objectRef = this.statusRef;
        // For example, LOGINED followed by LOGINED again does nothing the second time, because the
        // statuses are equal.
        if (loginStatus != objectRef.element) {
            LoginStatus previousStatus = (LoginStatus) objectRef.element;
            // The new status is stored before acting on it, while previousStatus keeps the old one
            // for the logout check.
            objectRef.element = loginStatus;
            LoginStatus loggedInStatus = LoginStatus.LOGINED;
            GroupStoreImpl groupStoreImpl = this.manager;
            if (loginStatus == loggedInStatus) {
                int i = GroupStoreImpl.INITIAL_VERSION;
                // listenerRegistered stops the same adapter from being added twice if LOGINED is
                // reached again without a logout in between.
                if (!groupStoreImpl.listenerRegistered) {
                    V2TIMManager.getInstance().addGroupListener(groupStoreImpl.groupListenerAdapter);
                    groupStoreImpl.listenerRegistered = true;
                }
            } else if (previousStatus == loggedInStatus) {
                // Logged out: reset the cached group state and stop listening
                EmptyList emptyList = EmptyList.INSTANCE;
                // Only a change away from LOGINED resets state. A move between two other statuses
                // leaves the flows and the listener untouched.
                MutableStateFlow groupListState = (MutableStateFlow) groupStoreImpl.groupList;
                groupListState.getClass();
                groupListState.setValue(emptyList);
                MutableStateFlow applicationListState = (MutableStateFlow) groupStoreImpl.applicationList;
                applicationListState.getClass();
                applicationListState.setValue(emptyList);
                Integer unreadCount = 0;
                MutableStateFlow unreadCountState = (MutableStateFlow) groupStoreImpl.unreadApplicationCount;
                unreadCountState.getClass();
                unreadCountState.setValue(unreadCount);
                GroupStoreImpl groupStoreImpl2 = this.manager;
                // The flag check keeps removeGroupListener from being called when no listener was
                // added.
                if (groupStoreImpl2.listenerRegistered) {
                    V2TIMManager.getInstance().removeGroupListener(groupStoreImpl2.groupListenerAdapter);
                    groupStoreImpl2.listenerRegistered = false;
                }
            }
        }
        // Unit is returned directly, so emit never suspends.
        return unit;
    }
}
