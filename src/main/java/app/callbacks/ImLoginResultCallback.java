package app.callbacks;

import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.brinobex.voice.core.common.VoiceLog;
import kotlin.jvm.functions.Function3;

/**
 * Hands the outcome of TUILogin.login for one user to the callback as (success, code, message); after
 * an IM login the live kit's LoginStore logs in as the same user, and its outcome is the callback's.
 */
public final class ImLoginResultCallback extends TUICallback {
    public final String userId;
    public final String userSig;
    public final Function3 callback;
    public final int mode;

    public ImLoginResultCallback(String userId, String userSig, Function3 callback, int mode) {
        this.userId = userId;
        this.userSig = userSig;
        this.callback = callback;
        this.mode = mode;
    }

    @Override
    public void onSuccess() {
        LoginManager.loginLiveKit(LoginManager.appContext, LoginManager.sdkAppId, userId, userSig, callback);
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        VoiceLog.INSTANCE.w("TUILogin login failed, user=" + userId + ", code=" + errorCode + ", error=" + errorMessage, "TuiLoginManager");
        callback.invoke(Boolean.FALSE, errorCode, errorMessage == null ? "" : errorMessage);
    }
}
