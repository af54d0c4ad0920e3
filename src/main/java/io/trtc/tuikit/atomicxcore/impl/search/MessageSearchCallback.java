/*
 * Bridges the IM SDK's message search into a coroutine. Success resumes with the SDK's result
 * object unchanged. Failure resumes with an AtomicException holding the SDK error code and its
 * message, or fixed text if that message is null.
 */
package io.trtc.tuikit.atomicxcore.impl.search;

import com.tencent.imsdk.v2.V2TIMMessageSearchResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.trtc.tuikit.atomicxcore.impl.common.AtomicException;
import kotlin.coroutines.SafeContinuation;
import kotlin.ResultKt;

public final class MessageSearchCallback implements V2TIMValueCallback<V2TIMMessageSearchResult> {
    public final SafeContinuation $continuation;

    public MessageSearchCallback(SafeContinuation safeContinuation) {
        this.$continuation = safeContinuation;
    }

    @Override
    public final void onError(int i, String str) {
        this.$continuation.resumeWith(ResultKt.createFailure(new AtomicException(i, str == null ? "Message search failed" : str)));
    }

    @Override
    public final void onSuccess(V2TIMMessageSearchResult v2TIMMessageSearchResult) {
        // The result is passed on as received, even if null, with no conversion and no store
        // update.
        this.$continuation.resumeWith(v2TIMMessageSearchResult);
    }
}
