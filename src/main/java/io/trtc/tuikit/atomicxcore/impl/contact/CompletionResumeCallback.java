package io.trtc.tuikit.atomicxcore.impl.contact;

import com.tencent.imsdk.v2.V2TIMCallback;

import io.trtc.tuikit.atomicxcore.impl.common.AtomicException;

/**
 * Resumes with za.o_2.a on success. On error it fails with AtomicException carrying the SDK code
 * and desc.
 */
public final class CompletionResumeCallback implements V2TIMCallback {
    public final ec.j_2 continuation;

    public CompletionResumeCallback(ec.j_2 continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onSuccess() {
        continuation.resumeWith(za.o_2.a);
    }

    @Override
    public void onError(int code, String desc) {
        FriendResultResumer.resumeWithResult(new AtomicException(code, desc), continuation);
    }
}
