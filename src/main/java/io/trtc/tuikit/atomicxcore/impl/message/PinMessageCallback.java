/*
 * Completes a pin or unpin request. On success it broadcasts a "message_pin" event with the
 * message ID, group ID and pinned state, then tells the handler. On error it forwards the code and
 * message.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import com.tencent.imsdk.v2.V2TIMCallback;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.impl.common.MessageEventDispatcher;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class PinMessageCallback implements V2TIMCallback {
    public final String messageID;
    public final String groupID;
    public final boolean isPinned;
    public final CompletionHandler callback;

    public PinMessageCallback(String messageID, String groupID, boolean isPinned, CompletionHandler callback) {
        this.messageID = messageID;
        this.groupID = groupID;
        this.isPinned = isPinned;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        // isPinned tells listeners whether this was a pin or an unpin. The event fires before the
        // handler is called, and whether or not one was given.
        MessageEventDispatcher.dispatchEvent("message_pin", MapsKt.mapOf(
                new Pair("messageID", messageID),
                new Pair("groupID", groupID),
                new Pair("isPinned", isPinned)
        ));

        CompletionHandler handler = this.callback;
        if (handler != null) {
            handler.onSuccess();
        }

    }

    @Override
    public void onError(int code, String message) {
        // With a null handler the error is dropped. A null message is passed on as an empty
        // string.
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
