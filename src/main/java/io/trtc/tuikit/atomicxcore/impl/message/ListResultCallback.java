/*
 * Resumes a suspended coroutine with the list returned by an IM SDK call, or with an
 * AtomicException when the call fails.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import com.tencent.imsdk.v2.V2TIMValueCallback;
import io.trtc.tuikit.atomicxcore.impl.common.AtomicException;
import io.trtc.tuikit.atomicxcore.impl.contact.FriendResultResumer;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CancellableContinuation;

public final class ListResultCallback implements V2TIMValueCallback {
    public final CancellableContinuation continuation;

    public ListResultCallback(CancellableContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override // com.tencent.imsdk.v2.V2TIMValueCallback
    public final void onError(int code, String desc) {
        CancellableContinuation continuation = this.continuation;
        // The SDK code and description are wrapped unchanged. FriendResultResumer.resumeWithResult
        // decides how the exception reaches the continuation.
        AtomicException atomicException = new AtomicException(Integer.valueOf(code), desc);
        FriendResultResumer.resumeWithResult(atomicException, continuation);
    }

    @Override // com.tencent.imsdk.v2.V2TIMValueCallback
    public final void onSuccess(Object o) {
        List result = (List) o;
        // A null list throws here, reporting the parameter name value, and the continuation is not
        // resumed on this path.
        Intrinsics.checkNotNullParameter(result, "value");
        this.continuation.resumeWith(result);
    }
}
