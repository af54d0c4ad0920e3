/*
 * Resumes a suspended coroutine with the group info from a single-group lookup. If the lookup
 * failed or returned nothing usable, it resumes with an AtomicException through
 * FriendResultResumer instead. Only the first entry of the returned list is read.
 */
package io.trtc.tuikit.atomicxcore.impl.group;


import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.trtc.tuikit.atomicxcore.impl.common.AtomicException;
import io.trtc.tuikit.atomicxcore.impl.contact.FriendResultResumer;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CancellableContinuation;

public final class GroupInfoCallback implements V2TIMValueCallback {
    public final CancellableContinuation continuation;

    public GroupInfoCallback(CancellableContinuation cancellableContinuation) {
        this.continuation = cancellableContinuation;
    }

    @Override // com.tencent.imsdk.v2.V2TIMValueCallback
    public final void onError(int code, String message) {
        // The SDK's code and message are wrapped unchanged and handed to FriendResultResumer with
        // the continuation.
        FriendResultResumer.resumeWithResult(new AtomicException(Integer.valueOf(code), message), this.continuation);
    }

    @Override // com.tencent.imsdk.v2.V2TIMValueCallback
    public final void onSuccess(Object value) {
        List<V2TIMGroupInfoResult> list = (List) value;
        V2TIMGroupInfoResult v2TIMGroupInfoResult = null;
        if (list != null) {
            v2TIMGroupInfoResult = (V2TIMGroupInfoResult) CollectionsKt.firstOrNull(list);
        }
        // Three cases fail: no result (a null or empty list), a nonzero result code, or a missing
        // group info.
        if (v2TIMGroupInfoResult == null || v2TIMGroupInfoResult.getResultCode() != 0 || v2TIMGroupInfoResult.getGroupInfo() == null) {
            String resultMessage = v2TIMGroupInfoResult != null ? v2TIMGroupInfoResult.getResultMessage() : null;
            // With no result, the code is -1 and the message is "No group info returned". With a
            // result, its own code is used, and its own message unless that message is null.
            FriendResultResumer.resumeWithResult(new AtomicException(v2TIMGroupInfoResult != null ? v2TIMGroupInfoResult.getResultCode() : -1, resultMessage == null ? "No group info returned" : resultMessage), this.continuation);
        } else {
            this.continuation.resumeWith(v2TIMGroupInfoResult.getGroupInfo());
        }
    }
}
