/*
 * Receives the inner messages of a merged message from the IM SDK and converts each one to
 * MessageInfo. It then hands the list to a MergedMessageListCoroutine launched in the action
 * store's scope, and the handler is reached from there. Failures skip the coroutine and go
 * straight to the handler, with a null description replaced by an empty string.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.trtc.tuikit.atomicxcore.api.message.MergedMessageListCompletionHandler;
import io.trtc.tuikit.atomicxcore.impl.common.MessageConverter;

import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

public final class MergedMessageListCallback implements V2TIMValueCallback {
    /**
     * Called without a null check in both outcomes, so it must be supplied.
     */
    public final MergedMessageListCompletionHandler handler;
    public final MessageActionStoreImpl manager;

    public MergedMessageListCallback(MessageActionStoreImpl messageActionStoreImpl, MergedMessageListCompletionHandler mergedMessageListCompletionHandler) {
        this.manager = messageActionStoreImpl;
        this.handler = mergedMessageListCompletionHandler;
    }

    @Override // com.tencent.imsdk.v2.V2TIMValueCallback
    public final void onError(int code, String desc) {
        String str;
        MergedMessageListCompletionHandler mergedMessageListCompletionHandler = this.handler;
        if (desc != null) {
            str = desc;
        } else {
            str = "";
        }
        mergedMessageListCompletionHandler.onFailure(code, str);
    }

    @Override // com.tencent.imsdk.v2.V2TIMValueCallback
    public final void onSuccess(Object o) {
        List result = (List) o;
        List mutableList;
        if (result != null) {
            List list = result;
            // Converted one to one, keeping the SDK's order. Any element that is not a
            // V2TIMMessage makes the cast throw.
            mutableList = new ArrayList(CollectionsKt.collectionSizeOrDefault(result, 10));
            for (Object item : list) {
                mutableList.add(MessageConverter.toMessageInfo((V2TIMMessage) item));
            }
        } else {
            mutableList = null;
        }
        // A null result is replaced by EmptyList.INSTANCE, so the coroutine never receives null.
        if (mutableList == null) {
            mutableList = EmptyList.INSTANCE;
        }
        MessageActionStoreImpl messageActionStoreImpl = this.manager;
        // The handler is not called here. The remaining work runs in a coroutine under the store's
        // scope rather than inside this callback.
        BuildersKt.launch(messageActionStoreImpl.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MergedMessageListCoroutine(this.handler, mutableList, messageActionStoreImpl));
    }
}
