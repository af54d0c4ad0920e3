/*
 * Syncs a push token and certificate id to the IM SDK's offline push manager and handles the
 * reply. applyOfflinePushConfig logs the call and passes the config to setOfflinePushConfig, with
 * a new instance of this callback to receive the result. On error, while the manager's retryCount
 * is below 3, the callback increments it and posts a MainThreadJob carrying the same manager,
 * certId and token to the main looper one second later. On success the count goes back to 0.
 * retryCount is a field of PushManager, so every sync made through one manager shares the same
 * count.
 */
package io.trtc.tuikit.atomicxcore.impl.push;

import kotlin.jvm.internal.Intrinsics;

import android.os.Handler;
import android.os.Looper;

import com.tencent.cloud.tuikit.engine.extension.internal.MainThreadJob;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;

import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;
import io.trtc.tuikit.atomicxcore.impl.common.RtcLogger;

public final class OfflinePushSyncCallback implements V2TIMCallback {
    public final PushManager manager;
    public final long certId;
    public final String token;

    public OfflinePushSyncCallback(PushManager manager, long certId, String token) {
        this.manager = manager;
        this.certId = certId;
        this.token = token;
    }

    /**
     * 调用 setOfflinePushConfig 将 token 同步到 IM, 结果由新的回调实例处理。
     */
    public static final void applyOfflinePushConfig(PushManager manager, long certId, String token) {
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(token, "$token");
        RtcLogger logger = manager.logger;
        // Only the length of the token is logged, not the token itself.
        String logMessage = "[PushManager] syncTokenToIM: -> setOfflinePushConfig, certId=" + certId + ", tokenLen=" + token.length();
        Intrinsics.checkNotNullParameter(logMessage, "message");
        logger.sendLog(0, logMessage);
        // Pairs the certificate id with the token, using values given by the caller.
        V2TIMOfflinePushConfig config = new V2TIMOfflinePushConfig(certId, token);
        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(
            config,
            new OfflinePushSyncCallback(manager, certId, token)
        );
    }

    @Override
    public final void onError(int code, String desc) {
        RtcLogger logger = this.manager.logger;
        String logMessage = "[PushManager] syncTokenToIM FAILED code=" + code + ", desc=" + desc;
        logger.getClass();
        Intrinsics.checkNotNullParameter(logMessage, "message");
        logger.sendLog(2, logMessage);
        // retryCount starts at 0, so failures that see 0, 1 and 2 each schedule a retry. The
        // fourth failure in a row sees 3 and gives up.
        if (this.manager.retryCount < 3) {
            // Incremented before logging, so the first retry is logged as #1.
            ++this.manager.retryCount;
            logger = this.manager.logger;
            logMessage = "[PushManager] syncTokenToIM retry #" + this.manager.retryCount + " in 1s";
            logger.getClass();
            Intrinsics.checkNotNullParameter(logMessage, "message");
            logger.sendLog(0, logMessage);
            // Each retry creates a new Handler on the main looper and waits 1000 ms.
            Handler handler = new Handler(Looper.getMainLooper());
            PushManager manager = this.manager;
            long certId = this.certId;
            String token = this.token;
            handler.postDelayed(new MainThreadJob(manager, certId, token, 5), 1000L);
        } else {
            RtcLogger retryLogger = this.manager.logger;
            String gaveUpMessage = "[PushManager] syncTokenToIM gave up after 3 retries";
            // After giving up, the count stays at 3 until a success resets it.
            TranscriberEventHelper.forwardToClient(retryLogger, gaveUpMessage, "message", 2, gaveUpMessage);
        }
    }

    @Override
    public final void onSuccess() {
        RtcLogger logger = this.manager.logger;
        String logMessage = "[PushManager] syncTokenToIM SUCCESS (IM backend acknowledged)";
        TranscriberEventHelper.forwardToClient(logger, logMessage, "message", 0, logMessage);
        // The reset gives later failures a fresh budget of three retries.
        this.manager.retryCount = 0;
    }

}
