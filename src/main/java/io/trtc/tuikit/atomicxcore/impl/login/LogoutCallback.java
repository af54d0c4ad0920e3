/*
 * Completes an IM SDK logout for LoginStoreImpl. Success sets loginStatusFlow to UNLOGIN, logs,
 * and then calls the optional completion. Failure logs at level 2 and passes the code and
 * description to the completion.
 */
package io.trtc.tuikit.atomicxcore.impl.login;

import kotlin.jvm.internal.Intrinsics;

import com.tencent.imsdk.v2.V2TIMCallback;

import kotlinx.coroutines.flow.MutableStateFlow;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.login.LoginStatus;
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;

public final class LogoutCallback implements V2TIMCallback {

    public final LoginStoreImpl store;

    public final CompletionHandler completionHandler;

    public LogoutCallback(LoginStoreImpl loginStoreImpl, CompletionHandler completionHandler) {
        this.store = loginStoreImpl;
        this.completionHandler = completionHandler;
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        RtcLogger logger  = this.store.logger;
        String message = "Response: logout failed code=" + errorCode + ", desc=" + errorMessage;

        logger.getClass();

        Intrinsics.checkNotNullParameter(message, "message");
        logger.sendLog(2, message);

        CompletionHandler completionHandler = this.completionHandler;
        if (completionHandler != null) {

            // A null description becomes "Unknown error", and loginStatusFlow keeps its current
            // value when logout fails.
            if (errorMessage == null) {
                errorMessage = "Unknown error";
            }

            completionHandler.onFailure(errorCode, errorMessage);
        }
    }

    @Override
    public void onSuccess() {
        MutableStateFlow stateFlow = store.loginStatusFlow;
        // Only the status flow changes on logout; currentUserFlow is not cleared here. The status
        // is set before the completion runs.
        Object status = LoginStatus.UNLOGIN;

        ((MutableStateFlow) stateFlow).setValue(status);

        TranscriberEventHelper.forwardToClient(store.logger, "Response: logout success", "message", 0,
                "Response: logout success");

        CompletionHandler completionHandler = this.completionHandler;
        if (completionHandler != null) {

            completionHandler.onSuccess();
        }
    }
}
