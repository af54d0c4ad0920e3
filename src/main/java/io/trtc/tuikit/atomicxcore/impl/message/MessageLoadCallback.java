/*
 * Handles the IM SDK's reply to a message-history request. The raw page is converted through
 * MessageListStoreImpl.convertMessages, and is reversed first for OLDER loads. A
 * LoadMessageListCoroutine is then launched in the store's scope with the converted and raw lists,
 * the option, the handler and fetchOlder. Errors go straight to the optional handler.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.message.MessageLoadDirection;
import io.trtc.tuikit.atomicxcore.api.message.MessageLoadOption;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.collections.CollectionsKt;

public final class MessageLoadCallback implements V2TIMValueCallback {
    /**
     * Not read here; it is passed on unchanged to the launched coroutine.
     */
    public final boolean fetchOlder;
    public final MessageLoadOption option;
    public final MessageListStoreImpl repository;
    public final CompletionHandler handler;

    public MessageLoadCallback(MessageLoadOption messageLoadOption, MessageListStoreImpl messageListStoreImpl, CompletionHandler completionHandler, boolean z) {
        this.option = messageLoadOption;
        this.repository = messageListStoreImpl;
        this.handler = completionHandler;
        this.fetchOlder = z;
    }

    @Override // com.tencent.imsdk.v2.V2TIMValueCallback
    public final void onError(int code, String desc) {
        // A null description throws here, before the handler is reached.
        Intrinsics.checkNotNullParameter(desc, "desc");
        CompletionHandler completionHandler = this.handler;
        if (completionHandler != null) {
            completionHandler.onFailure(code, desc);
        }
    }

    @Override // com.tencent.imsdk.v2.V2TIMValueCallback
    public final void onSuccess(Object o) {
        List msgs = (List) o;
        Intrinsics.checkNotNullParameter(msgs, "msgs");
        List converted;
        if (this.option.getDirection() == MessageLoadDirection.OLDER) {
            // Older pages are reversed before conversion. Example: SDK order [m3, m2, m1] becomes
            // [m1, m2, m3].
            converted = this.repository.convertMessages(CollectionsKt.reversed(msgs));
        } else {
            converted = this.repository.convertMessages(msgs);
        }
        MessageListStoreImpl messageListStoreImpl = this.repository;
        // The coroutine receives both the converted page and the original unreversed msgs list;
        // the store is not updated until that coroutine runs.
        BuildersKt.launch(messageListStoreImpl.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new LoadMessageListCoroutine(messageListStoreImpl, converted, this.option, msgs, this.handler, this.fetchOlder));
    }
}
