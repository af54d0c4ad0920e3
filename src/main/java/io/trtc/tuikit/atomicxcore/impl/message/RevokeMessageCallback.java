/*
 * Completes a message revoke. Success broadcasts a "message_revoke" event with the message ID and
 * then notifies the handler, while errors go to onFailure.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import com.tencent.imsdk.v2.V2TIMCallback;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.impl.common.MessageEventDispatcher;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class RevokeMessageCallback implements V2TIMCallback {
    public final String messageID;
    public final CompletionHandler callback;

    public RevokeMessageCallback(String messageID, CompletionHandler callback) {
        this.messageID = messageID;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        // Listeners are told first, and the event is sent even when there is no handler to notify.
        MessageEventDispatcher.dispatchEvent("message_revoke", MapsKt.mapOf(
                new Pair("messageID", messageID)
        ));

        CompletionHandler handler = this.callback;
        if (handler != null) {
            handler.onSuccess();
        }

    }

    @Override
    public void onError(int code, String message) {
        // Without a handler the error is dropped. A null message becomes an empty string before
        // being forwarded.
        CompletionHandler handler = this.callback;
        if (handler != null) {
            String errorMessage;
            if (message != null) {
                errorMessage = message;
            } else {
                errorMessage = "";
            }

            handler.onFailure(code, errorMessage);
        }

    }
}
