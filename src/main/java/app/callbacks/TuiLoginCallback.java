/*
 * Completes an IM logout. Both outcomes clear LoginManager's login flags and app ID, then report
 * to the wrapped three-argument callback as succeeded, error code and message.
 */
package app.callbacks;

import com.tencent.qcloud.tuicore.TUIConfig;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.brinobex.voice.core.common.VoiceLog;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function3;

/**
 * Resets the IM login state once a logout attempt finishes and reports the outcome to the callback.
 */
public final class TuiLoginCallback extends TUICallback {
    public final Lambda callback;

    public TuiLoginCallback(Function3 callback) {
        // The constructor requires a Kotlin lambda instance, because any other Function3 fails
        // this cast.
        this.callback = (Lambda) callback;
    }

    @Override
    public void onSuccess() {
        LoginManager.imInitialized = false;
        LoginManager.sdkAppId = 0;
        LoginManager.loggedIn = false;
        ((Function3) callback).invoke(Boolean.TRUE, 0, "");
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        LoginManager.imInitialized = false;
        LoginManager.sdkAppId = 0;
        LoginManager.loggedIn = false;
        // Only the failure path also clears the cached self info and logs a warning; success
        // reports code 0 with an empty message.
        TUIConfig.clearSelfInfo();
        VoiceLog.INSTANCE.w("TUILogin logout failed, code=" + errorCode + ", error=" + errorMessage, "TuiLoginManager");
        ((Function3) callback).invoke(Boolean.FALSE, errorCode, errorMessage);
    }
}
