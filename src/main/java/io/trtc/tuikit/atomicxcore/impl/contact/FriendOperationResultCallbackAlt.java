package io.trtc.tuikit.atomicxcore.impl.contact;

import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.trtc.tuikit.atomicxcore.impl.common.AtomicException;

import java.util.List;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CancellableContinuation;

/**
 * Resumes a coroutine after a friend operation, judging success only by the first entry of the
 * SDK's result list. Code 0 resumes with Unit. Anything else resumes with an AtomicException.
 */
public final class FriendOperationResultCallbackAlt implements V2TIMValueCallback<List<V2TIMFriendOperationResult>> {
    public final CancellableContinuation continuation;

    public FriendOperationResultCallbackAlt(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onSuccess(List<V2TIMFriendOperationResult> result) {
        V2TIMFriendOperationResult operationResult = null;
        if (result != null) {
            // Later entries are ignored. An empty list makes firstOrNull return null, which is
            // treated as a failure.
            operationResult = (V2TIMFriendOperationResult) CollectionsKt.firstOrNull(result);
        }
        if (operationResult == null || operationResult.getResultCode() != 0) {
            // When there is no entry, both the code and the message of the exception are null.
            Integer code = operationResult != null ? Integer.valueOf(operationResult.getResultCode()) : null;
            // For a non-zero code, that code and the entry's result info become the exception.
            FriendResultResumer.resumeWithResult(new AtomicException(code, operationResult != null ? operationResult.getResultInfo() : null), continuation);
        } else {
            continuation.resumeWith(Unit.INSTANCE);
        }
    }

    @Override
    public void onError(int code, String desc) {
        FriendResultResumer.resumeWithResult(new AtomicException(code, desc), continuation);
    }
}
