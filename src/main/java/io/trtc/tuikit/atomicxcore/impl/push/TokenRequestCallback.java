/*
 * Callback passed to ChannelManager.requestToken that logs token request failures through the
 * logger of the owning PushManager.
 */
package io.trtc.tuikit.atomicxcore.impl.push;

import kotlin.jvm.internal.Intrinsics;

import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;

public final class TokenRequestCallback {
    public final PushManager manager;

    public TokenRequestCallback(PushManager manager) {
        this.manager = manager;
    }

    /**
     * 打印请求 token 失败的错误码与错误信息。
     */
    public final void reportTokenFailure(int code, String message) {
        RtcLogger logger = this.manager.logger;
        String logMessage = "[PushManager] requestToken FAILED, code=" + code + ", msg=" + message;
        logger.getClass();
        Intrinsics.checkNotNullParameter(logMessage, "message");
        // The failure is only logged, at level 2, the same level as the sync failure in
        // OfflinePushSyncCallback; nothing here retries.
        logger.sendLog(2, logMessage);
    }

}
