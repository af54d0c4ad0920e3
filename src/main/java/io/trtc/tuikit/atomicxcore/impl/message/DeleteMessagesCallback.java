/*
 * Reports the outcome of a message deletion to an optional CompletionHandler. On success it first
 * broadcasts a "message_delete" event that carries the deleted IDs.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import com.tencent.imsdk.v2.V2TIMCallback;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.impl.common.MessageEventDispatcher;
import kotlin.Pair;
import kotlin.collections.MapsKt;

import java.util.ArrayList;

public final class DeleteMessagesCallback implements V2TIMCallback {
    public final ArrayList messageIDList;
    public final CompletionHandler callback;

    public DeleteMessagesCallback(ArrayList messageIDList, CompletionHandler callback) {
        this.messageIDList = messageIDList;
        this.callback = callback;
    }

    @Override
    public void onSuccess() {
        // Listeners hear the event before the handler does, and the event fires even when no
        // handler was given. The ID list is passed on as given.
        MessageEventDispatcher.dispatchEvent("message_delete", MapsKt.mapOf(
                new Pair("messageIDList", messageIDList)
        ));

        CompletionHandler handler = this.callback;
        if (handler != null) {
            handler.onSuccess();
        }

    }

    @Override
    public void onError(int code, String message) {
        // With a null handler the error is dropped. A null SDK message becomes an empty string, so
        // onFailure never receives null.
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
