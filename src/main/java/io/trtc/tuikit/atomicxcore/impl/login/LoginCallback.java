/*
 * Completes an IM SDK login for LoginStoreImpl. On success it marks the store LOGINED, informs the
 * caller and then requests the user's full profile, which GetUsersInfoCallback writes into
 * currentUserFlow. On failure it logs at level 2 and forwards the code to the optional completion.
 */
package io.trtc.tuikit.atomicxcore.impl.login;

import kotlin.jvm.internal.Intrinsics;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;

import kotlinx.coroutines.flow.MutableStateFlow;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.login.LoginStatus;
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;
import kotlin.collections.CollectionsKt;

public final class LoginCallback implements V2TIMCallback {

    public final LoginStoreImpl store;

    public final CompletionHandler completionHandler;

    public final String userId;

    public LoginCallback(LoginStoreImpl loginStoreImpl, CompletionHandler completionHandler, String str) {
        this.store = loginStoreImpl;
        this.completionHandler = completionHandler;
        this.userId = str;
    }

    @Override
    public void onError(int code, String desc) {
        RtcLogger logger = this.store.logger;
        String message = "Response: login failed code=" + code + ", desc=" + desc;

        logger.getClass();

        Intrinsics.checkNotNullParameter(message, "message");
        logger.sendLog(2, message);

        CompletionHandler completionHandler = this.completionHandler;
        // The completion is optional, and a null desc is replaced with "Unknown error" so
        // onFailure always receives a string. The login status flow is left unchanged on failure.
        if (completionHandler != null) {

            if (desc == null) {
                desc = "Unknown error";
            }

            completionHandler.onFailure(code, desc);
        }
    }

    @Override
    public void onSuccess() {
        MutableStateFlow stateFlow = this.store.loginStatusFlow;
        Object status;

        // The status is set before the completion runs, so a caller that reads loginStatusFlow in
        // its onSuccess already sees LOGINED.
        status = LoginStatus.LOGINED;

        ((MutableStateFlow) stateFlow).setValue(status);

        TranscriberEventHelper.forwardToClient(this.store.logger, "Response: login success", "message", 0,
                "Response: login success");

        CompletionHandler completionHandler = this.completionHandler;
        if (completionHandler != null) {

            completionHandler.onSuccess();
        }

        // The profile is fetched only after the completion has fired, so when the caller hears
        // that login succeeded, currentUserFlow may still hold its previous value.
        V2TIMManager.getInstance().getUsersInfo(CollectionsKt.listOf(this.userId), new GetUsersInfoCallback(this.store));
    }
}
