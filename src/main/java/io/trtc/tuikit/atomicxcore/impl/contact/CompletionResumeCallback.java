package io.trtc.tuikit.atomicxcore.impl.contact;

import com.tencent.imsdk.v2.V2TIMCallback;

import io.trtc.tuikit.atomicxcore.impl.common.AtomicException;
import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;

/**
 * Resumes with Unit.INSTANCE on success. On error it fails with AtomicException carrying the SDK code
 * and desc.
 */
public final class CompletionResumeCallback implements V2TIMCallback {
    public final CancellableContinuation continuation;

    public CompletionResumeCallback(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onSuccess() {
        continuation.resumeWith(Unit.INSTANCE);
    }

    @Override
    public void onError(int code, String desc) {
        FriendResultResumer.resumeWithResult(new AtomicException(code, desc), continuation);
    }
}
