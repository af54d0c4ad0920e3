package io.trtc.tuikit.atomicxcore.impl.contact;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.trtc.tuikit.atomicxcore.impl.common.AtomicException;

import java.util.List;
import kotlin.collections.EmptyList;
import kotlinx.coroutines.CancellableContinuation;

public final class FriendListResumeCallback implements V2TIMValueCallback<List<V2TIMFriendInfo>> {
    public final CancellableContinuation continuation;

    public FriendListResumeCallback(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onSuccess(List<V2TIMFriendInfo> result) {
        // A null list is replaced by EmptyList.INSTANCE, so the continuation never gets null. Errors carry
        // the SDK code and desc.
        continuation.resumeWith(result != null ? result : EmptyList.INSTANCE);
    }

    @Override
    public void onError(int code, String desc) {
        FriendResultResumer.resumeWithResult(new AtomicException(code, desc), continuation);
    }
}
