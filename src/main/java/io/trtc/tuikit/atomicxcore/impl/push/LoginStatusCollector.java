/*
 * Flow collector that watches login status for PushManager. Every status it receives is logged. On
 * LOGINED, if both a context and a pending push config are stored, the config is consumed and used
 * to request a push token. The pending config is cleared before requestToken, so a later LOGINED
 * emission finds none and only logs a skip instead of starting a second request.
 */
package io.trtc.tuikit.atomicxcore.impl.push;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import io.trtc.tuikit.atomicxcore.api.login.LoginStatus;
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class LoginStatusCollector implements FlowCollector {
    public final PushManager manager;

    @Override
    public final Object emit(Object value, Continuation completion) {
        LoginStatus status = (LoginStatus) value;
        RtcLogger logger = this.manager.logger;
        String logMessage = "[PushManager] loginStatus changed -> " + status;
        logger.getClass();
        Intrinsics.checkNotNullParameter(logMessage, "message");
        logger.sendLog(0, logMessage);
        // Statuses other than LOGINED are only logged.
        if (status == LoginStatus.LOGINED) {
            Context ctx = this.manager.context;
            PushConfig config = this.manager.pendingConfig;
            // A token request needs both values; if either is null the collector logs the two
            // values and does nothing more.
            if (ctx != null && config != null) {
                logMessage = "[PushManager] LOGINED detected, consume pendingConfig and start push";
                TranscriberEventHelper.forwardToClient(this.manager.logger, logMessage, "message", 0, logMessage);
                PushManager pushManager = this.manager;
                // Cleared first, so the same config is never used twice, even if requestToken
                // throws.
                pushManager.pendingConfig = null;
                pushManager.requestToken(ctx, config);
            } else {
                logger = this.manager.logger;
                logMessage = "[PushManager] LOGINED but context=" + ctx + " pending=" + config + ", skip";
                // The skip is logged at level 1, while the other messages in this collector use
                // level 0.
                TranscriberEventHelper.forwardToClient(logger, logMessage, "message", 1, logMessage);
            }
        }

        return Unit.INSTANCE;
    }

    public LoginStatusCollector(PushManager manager) {
        this.manager = manager;
    }
}
