/*
 * Completes a suspended coroutine with the list a V2TIMValueCallback delivers. An SDK error also
 * resumes it, with an empty list, so the waiting code never sees an exception and cannot tell a
 * failure from an empty result.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;
import kotlin.collections.EmptyList;
import kotlinx.coroutines.CancellableContinuation;

public final class MessageListCallback implements V2TIMValueCallback {

    public final CancellableContinuation continuation;

    public MessageListCallback(CancellableContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override
    public void onError(int code, String desc) {
        // The error code and description are dropped.
        continuation.resumeWith(EmptyList.INSTANCE);
    }

    @Override
    public void onSuccess(Object obj) {
        List it = (List) obj;
        // A null list is replaced with EmptyList.INSTANCE, so the waiting side never receives null.
        this.continuation.resumeWith(it != null ? it : EmptyList.INSTANCE);
    }
}
