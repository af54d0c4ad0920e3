package io.trtc.tuikit.atomicxcore.impl.group;

import com.tencent.imsdk.v2.V2TIMCallback;

import io.trtc.tuikit.atomicxcore.impl.common.AtomicException;
import io.trtc.tuikit.atomicxcore.impl.contact.FriendResultResumer;
import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;

/**
 * Bridges an IM action with no result value to a coroutine. Success resumes with Unit.INSTANCE, and
 * failure with an AtomicException.
 */
public final class GroupSetupCallback implements V2TIMCallback {
    public final CancellableContinuation continuation;

    public GroupSetupCallback(CancellableContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override // com.tencent.imsdk.v2.V2TIMCallback
    public final void onError(int code, String message) {
        FriendResultResumer.resumeWithResult(new AtomicException(Integer.valueOf(code), message), this.continuation);
    }

    @Override // com.tencent.imsdk.v2.V2TIMCallback
    public final void onSuccess() {
        this.continuation.resumeWith(Unit.INSTANCE);
    }
}
