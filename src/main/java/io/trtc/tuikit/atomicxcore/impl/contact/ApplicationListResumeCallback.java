/*
 * Resumes a suspended coroutine with the friend application list returned by the IM SDK. Errors
 * are passed into the same continuation as a failed Result.
 */
package io.trtc.tuikit.atomicxcore.impl.contact;

import com.tencent.imsdk.v2.V2TIMFriendApplication;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.trtc.tuikit.atomicxcore.impl.common.AtomicException;

import java.util.List;
import kotlin.collections.EmptyList;
import kotlinx.coroutines.CancellableContinuation;

public final class ApplicationListResumeCallback implements V2TIMValueCallback<List<V2TIMFriendApplication>> {
    public final CancellableContinuation continuation;

    public ApplicationListResumeCallback(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onSuccess(List<V2TIMFriendApplication> result) {
        // A null list resumes with EmptyList.INSTANCE instead of null. SDK errors become AtomicException
        // with code and desc.
        continuation.resumeWith(result != null ? result : EmptyList.INSTANCE);
    }

    @Override
    public void onError(int code, String desc) {
        // The exception becomes a failed Result, so the suspended caller sees it thrown at its
        // resume point.
        FriendResultResumer.resumeWithResult(new AtomicException(code, desc), continuation);
    }
}
