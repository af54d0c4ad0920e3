/*
 * Collects login status changes to keep the repository's friend listener and cached contact state
 * in step with the session. Each status is compared with the last one seen, which is kept in a
 * shared ObjectRef, so repeated values do nothing. The listenerRegistered flag on the repository
 * guards both adding and removing the listener, so each happens at most once per transition.
 */
package io.trtc.tuikit.atomicxcore.impl.contact;

import com.tencent.imsdk.v2.V2TIMManager;

import io.trtc.tuikit.atomicxcore.api.login.LoginStatus;
import kotlin.Unit;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.FlowCollector;

public final class LoginStatusListener implements FlowCollector {
    public final ObjectRef loginState;
    public final ContactStoreImpl repository;

    public LoginStatusListener(ObjectRef loginState, ContactStoreImpl repository) {
        this.loginState = loginState;
        this.repository = repository;
    }

    // Registers the friend listener on login; clears cached state and unregisters it on logout
    @Override
    public Object emit(Object value, Continuation continuation) {
        LoginStatus status = (LoginStatus) value;
        Object oldValue = loginState.element;
        // A status equal to the last one seen is ignored, which prevents duplicate registration
        // and repeated clearing.
        if (status != oldValue) {
            LoginStatus oldState = (LoginStatus) oldValue;
            // The new status is recorded before any side effect, so the next emit compares against
            // it.
            loginState.element = status;
            if (status == LoginStatus.LOGINED) {
                if (!repository.listenerRegistered) {
                    V2TIMManager.getFriendshipManager().addFriendListener(repository.friendListenerAdapter);
                    repository.listenerRegistered = true;
                }
            } else if (oldState == LoginStatus.LOGINED) {
                ((MutableStateFlow) repository.friendsFlow).setValue(EmptyList.INSTANCE);
                ((MutableStateFlow) repository.applicationsFlow).setValue(EmptyList.INSTANCE);
                ((MutableStateFlow) repository.unreadCountFlow).setValue(0);
                ((MutableStateFlow) repository.blackListFlow).setValue(EmptyList.INSTANCE);
                // The cached flows are emptied before the listener is removed.
                if (repository.listenerRegistered) {
                    V2TIMManager.getFriendshipManager().removeFriendListener(repository.friendListenerAdapter);
                    repository.listenerRegistered = false;
                }
            }
        }
        // Collection never suspends here, so Unit is returned directly.
        return Unit.INSTANCE;
    }
}
