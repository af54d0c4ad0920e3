/*
 * Resumes a suspended coroutine with the list of groups the IM SDK returns. On error it resumes
 * with an AtomicException carrying the SDK's code and message, passed through FriendResultResumer.
 */
package io.trtc.tuikit.atomicxcore.impl.group;

import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.trtc.tuikit.atomicxcore.impl.common.AtomicException;
import io.trtc.tuikit.atomicxcore.impl.contact.FriendResultResumer;

import java.util.List;
import kotlin.collections.EmptyList;
import kotlinx.coroutines.CancellableContinuation;

public final class GroupListCallback implements V2TIMValueCallback {
    public final CancellableContinuation continuation;

    public GroupListCallback(CancellableContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override // com.tencent.imsdk.v2.V2TIMValueCallback
    public final void onError(int code, String message) {
        FriendResultResumer.resumeWithResult(new AtomicException(Integer.valueOf(code), message), this.continuation);
    }

    @Override // com.tencent.imsdk.v2.V2TIMValueCallback
    public final void onSuccess(Object value) {
        List v2TIMGroupInfoList = (List) value;
        EmptyList emptyList = EmptyList.INSTANCE;
        // A null result is replaced with EmptyList.INSTANCE, so the continuation is never resumed with null.
        if (v2TIMGroupInfoList == null) {
            v2TIMGroupInfoList = emptyList;
        }
        // The list is handed on as returned, with no filtering or conversion of its elements.
        this.continuation.resumeWith(v2TIMGroupInfoList);
    }
}
