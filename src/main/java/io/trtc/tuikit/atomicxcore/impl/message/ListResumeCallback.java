/*
 * Resumes a suspended coroutine with the list returned by an IM SDK call and treats any failure as
 * an empty result.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.List;
import kotlin.collections.EmptyList;
import kotlinx.coroutines.CancellableContinuation;

public final class ListResumeCallback implements V2TIMValueCallback {
    public final CancellableContinuation continuation;

    public ListResumeCallback(CancellableContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override // com.tencent.imsdk.v2.V2TIMValueCallback
    public final void onError(int code, String desc) {
        // The code and description are discarded, so the caller cannot tell a failure from an
        // empty list.
        this.continuation.resumeWith(EmptyList.INSTANCE);
    }

    @Override // com.tencent.imsdk.v2.V2TIMValueCallback
    public final void onSuccess(Object o) {
        List messages = (List) o;
        // A null list also resumes with the empty list.
        this.continuation.resumeWith(messages == null ? EmptyList.INSTANCE : messages);
    }
}
