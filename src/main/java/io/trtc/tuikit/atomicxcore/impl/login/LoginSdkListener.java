/*
 * Listens to IM SDK events for one LoginStoreImpl and mirrors them into the store's flows.
 * Signature expiry and being kicked offline both force loginStatusFlow to UNLOGIN, then notify the
 * store's LoginListener registry with the matching notifier object. Self-profile updates rebuild
 * currentUserFlow from the pushed V2TIMUserFullInfo.
 */
package io.trtc.tuikit.atomicxcore.impl.login;

import kotlin.jvm.internal.Intrinsics;

import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;

import kotlinx.coroutines.flow.MutableStateFlow;

import io.trtc.tuikit.atomicxcore.api.login.AllowType;
import io.trtc.tuikit.atomicxcore.api.login.Gender;
import io.trtc.tuikit.atomicxcore.api.login.LoginStatus;
import io.trtc.tuikit.atomicxcore.api.login.UserProfile;

import java.util.HashMap;

public final class LoginSdkListener extends V2TIMSDKListener {

    public final LoginStoreImpl store;

    public LoginSdkListener(LoginStoreImpl loginStoreImpl) {
        super();
        this.store = loginStoreImpl;
    }

    @Override
    public void onUserSigExpired() {
        MutableStateFlow stateFlow;

        stateFlow = this.store.loginStatusFlow;

        // retry until the compare-and-set succeeds
        MutableStateFlow mutableStateFlow;
        Object current;
        // The replacement value does not depend on current, so the loop always ends with UNLOGIN,
        // even when the status was already UNLOGIN.
        do {
            mutableStateFlow = (MutableStateFlow) stateFlow;
            current = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(current, LoginStatus.UNLOGIN));

        // The status becomes UNLOGIN before listeners are notified, so a listener that reads
        // loginStatusFlow sees the logged-out state.
        this.store.listenerManager.notifyListeners(LoginExpiredNotifier.INSTANCE);
    }

    @Override
    public void onKickedOffline() {

        MutableStateFlow stateFlow = store.loginStatusFlow;

        // retry until the compare-and-set succeeds
        MutableStateFlow mutableStateFlow;
        Object current;
        do {
            mutableStateFlow = (MutableStateFlow) stateFlow;
            current = mutableStateFlow.getValue();
        } while (!mutableStateFlow.compareAndSet(current, LoginStatus.UNLOGIN));

        // Follows the same order as onUserSigExpired; the only difference is the notifier, which
        // calls onKickedOffline instead of onLoginExpired.
        store.listenerManager.notifyListeners(KickedOfflineNotifier.INSTANCE);
    }

    @Override
    public void onSelfInfoUpdated(V2TIMUserFullInfo v2TIMUserFullInfo) {
        // A null update is ignored. Otherwise the fields map the same way as in
        // GetUsersInfoCallback, and a null user ID throws before the flow changes.
        if (v2TIMUserFullInfo != null) {
            MutableStateFlow stateFlow = this.store.currentUserFlow;

            String userID = v2TIMUserFullInfo.getUserID();

            Intrinsics.checkNotNullExpressionValue(userID, "getUserID(...)");
            String nickName = v2TIMUserFullInfo.getNickName();
            String faceUrl = v2TIMUserFullInfo.getFaceUrl();
            String selfSignature = v2TIMUserFullInfo.getSelfSignature();
            Gender gender = Gender.Companion.parse(v2TIMUserFullInfo.getGender());
            Integer role = v2TIMUserFullInfo.getRole();
            Integer level = v2TIMUserFullInfo.getLevel();
            Long birthday = v2TIMUserFullInfo.getBirthday();
            AllowType allowType = AllowType.Companion.parse(v2TIMUserFullInfo.getAllowType());
            HashMap customInfo = v2TIMUserFullInfo.getCustomInfo();
            MutableStateFlow mutableStateFlow = (MutableStateFlow) stateFlow;
            mutableStateFlow.getClass();

            mutableStateFlow.setValue(new UserProfile(userID, nickName, faceUrl, selfSignature, gender, role, level, birthday, allowType, customInfo));
        }
    }
}
