/*
 * Receives the asynchronous result of a plugin call started by ChannelManager.callVendorPlugin. A
 * zero code with a non-empty message counts as success: the message is the token, the owning
 * PushManager's retry count is reset, and the token is paired with the channel's certificate id
 * and sent to the IM offline push config, where OfflinePushSyncCallback takes over. Any other
 * result sends a vendor brand to ChannelManager.tryFcm and reports an FCM failure to the caller's
 * callback.
 */
package io.trtc.tuikit.atomicxcore.impl.push.channel;

import android.os.Bundle;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;
import com.tencent.qcloud.tuicore.interfaces.TUIServiceCallback;

import io.trtc.tuikit.atomicxcore.impl.push.OfflinePushSyncCallback;
import io.trtc.tuikit.atomicxcore.impl.push.PushConfig;
import io.trtc.tuikit.atomicxcore.impl.push.PushManager;
import io.trtc.tuikit.atomicxcore.impl.push.TokenRequestCallback;

/**
 * TUICore vendor plugin callback — handles success/failure of vendor channel registration.
 */
public final class VendorCallback extends TUIServiceCallback {
    public final ChannelManager channelManager;
    /**
     * Display name used only in logs; brandCode drives the fallback decision.
     */
    public final String brand;
    public final TokenRequestCallback callback;
    /**
     * Id of the channel that produced the token; it is paired with the token in the IM config.
     */
    public final long certificateId;
    public final int brandCode;
    public final PushConfig config;

    public VendorCallback(ChannelManager channelManager, String brand, TokenRequestCallback callback,
                   long certificateId, int brandCode, PushConfig config) {
        this.channelManager = channelManager;
        this.brand = brand;
        this.callback = callback;
        this.certificateId = certificateId;
        this.brandCode = brandCode;
        this.config = config;
    }

    @Override
    public final void onServiceCallback(int code, String message, Bundle extras) {
        // A null message becomes empty, so it falls into the failure branch instead of throwing on
        // length().
        if (message == null) {
            message = "";
        }
        channelManager.logger.sendLog(0, "[ChannelManager] onServiceCallback: brand=" + brand
                + ", code=" + code + ", msgLen=" + message.length());
        // Code 0 with an empty message is also a failure, because there is no token to sync.
        if (code == 0 && !message.isEmpty()) {
            channelManager.logger.sendLog(0, "[ChannelManager] vendor plugin SUCCESS, brand="
                    + brand + ", tokenLen=" + message.length());
            PushManager pushManager = callback.manager;
            pushManager.logger.sendLog(0, "[PushManager] requestToken SUCCESS, tokenLen=" + message.length()
                    + ", certId=" + certificateId);
            // The retry count is reset as soon as a token arrives, before the IM sync finishes.
            pushManager.retryCount = 0;
            // Sync the received token to the IM offline push config
            pushManager.logger.sendLog(0, "[PushManager] syncTokenToIM: -> setOfflinePushConfig, certId="
                    + certificateId + ", tokenLen=" + message.length());
            // After an FCM fallback, certificateId holds config.fcmId, so an FCM token is never
            // paired with a vendor id.
            V2TIMOfflinePushConfig pushConfig = new V2TIMOfflinePushConfig(certificateId, message);
            V2TIMManager.getOfflinePushManager().setOfflinePushConfig(pushConfig,
                    new OfflinePushSyncCallback(pushManager, certificateId, message));
        } else {
            channelManager.logger.sendLog(2, "[ChannelManager] vendor plugin FAILED, brand="
                    + brand + ", code=" + code + ", message=" + message);
            // For a vendor brand, FCM is tried before anything is reported; brand 7 reports the
            // plugin's own code and message.
            if (brandCode != 7) {
                channelManager.logger.sendLog(0, "[ChannelManager] fallback to FCM after vendor failure");
                channelManager.tryFcm(config, callback);
            } else {
                callback.reportTokenFailure(code, message);
            }
        }
    }
}
