/*
 * Completes the deletion of one message. On success it broadcasts a message_delete event through
 * MessageEventDispatcher, then notifies the optional handler. On failure it only forwards the code
 * and description, with a null description mapped to an empty string.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import com.tencent.imsdk.v2.V2TIMCallback;
import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.impl.common.MessageEventDispatcher;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.Pair;

public final class MessageDeleteCallback implements V2TIMCallback {
    public final CompletionHandler handler;
    public final String messageID;

    public MessageDeleteCallback(String str, CompletionHandler completionHandler) {
        this.messageID = str;
        this.handler = completionHandler;
    }

    @Override // com.tencent.imsdk.v2.V2TIMCallback
    public final void onError(int code, String desc) {
        String str;
        CompletionHandler completionHandler = this.handler;
        if (completionHandler != null) {
            if (desc != null) {
                str = desc;
            } else {
                str = "";
            }
            completionHandler.onFailure(code, str);
        }
    }

    @Override // com.tencent.imsdk.v2.V2TIMCallback
    public final void onSuccess() {
        ConcurrentHashMap listeners = MessageEventDispatcher.observers;
        // The event payload is a list that wraps the single deleted ID.
        List messageIDList = CollectionsKt.listOf(this.messageID);
        // Dispatched before the handler runs, so event observers are told of the deletion before
        // the caller learns of success.
        MessageEventDispatcher.dispatchEvent("message_delete", MapsKt.mapOf(new Pair("messageIDList", messageIDList)));
        CompletionHandler completionHandler = this.handler;
        if (completionHandler != null) {
            completionHandler.onSuccess();
        }
    }
}
