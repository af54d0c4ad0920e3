/*
 * Runs after a successful room-engine login: it logs the success and records the login's app id,
 * user id, signature and Context as a LoginParam on the login manager.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import android.content.Context;

import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class LoginSuccessAction extends Lambda implements Function0 {
    public final RoomEngineLoginManager loginManager;
    public final int sdkAppId;
    public final String userId;
    public final String userSig;
    public final Context context;

    @Override
    public final Object invoke() {
        TranscriberEventHelper.log(loginManager.logger, "Response: login room engine success", "message", 0,
                "Response: login room engine success");
        // The LoginParam is stored only here, on the success path. LoginErrorHandler never sets
        // it, so a failed login leaves the previous value unchanged.
        loginManager.roomEngineListener = new LoginParam(sdkAppId, userId, userSig, context);
        return Unit.INSTANCE;
    }

    public LoginSuccessAction(RoomEngineLoginManager loginManager, int sdkAppId, String userId, String userSig,
            Context context) {
        super(0);
        this.loginManager = loginManager;
        this.sdkAppId = sdkAppId;
        this.userId = userId;
        this.userSig = userSig;
        this.context = context;
    }
}
