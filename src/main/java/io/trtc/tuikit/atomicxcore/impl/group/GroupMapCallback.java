/*
 * Resumes a suspended coroutine with the map the IM SDK returns. On error it resumes with an
 * AtomicException wrapping the SDK's code and message, passed through FriendResultResumer.
 */
package io.trtc.tuikit.atomicxcore.impl.group;

import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.trtc.tuikit.atomicxcore.impl.common.AtomicException;
import io.trtc.tuikit.atomicxcore.impl.contact.FriendResultResumer;

import java.util.Map;
import kotlin.collections.MapsKt;
import kotlinx.coroutines.CancellableContinuation;

public final class GroupMapCallback implements V2TIMValueCallback {
    public final CancellableContinuation continuation;

    public GroupMapCallback(CancellableContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override // com.tencent.imsdk.v2.V2TIMValueCallback
    public final void onError(int code, String message) {
        FriendResultResumer.resumeWithResult(new AtomicException(Integer.valueOf(code), message), this.continuation);
    }

    @Override // com.tencent.imsdk.v2.V2TIMValueCallback
    public final void onSuccess(Object value) {
        Map v2TIMGroupMemberInfoResultList = (Map) value;
        Map map = MapsKt.emptyMap();
        // A null map is replaced with MapsKt.emptyMap(), so the continuation never receives null.
        if (v2TIMGroupMemberInfoResultList == null) {
            v2TIMGroupMemberInfoResultList = map;
        }
        // The map is passed on without filtering, so its keys and values are exactly those the SDK
        // supplied.
        this.continuation.resumeWith(v2TIMGroupMemberInfoResultList);
    }
}
