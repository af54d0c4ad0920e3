/*
 * Resumes a coroutine with a map from user ID to the SDK's per-user friend info result. Only
 * entries with result code 0 and a non-empty user ID are kept. An SDK error resumes the
 * continuation as a failed Result.
 */
package io.trtc.tuikit.atomicxcore.impl.contact;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.trtc.tuikit.atomicxcore.impl.common.AtomicException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import kotlin.collections.MapsKt;
import kotlinx.coroutines.CancellableContinuation;
import kotlin.Pair;

public final class FriendInfoResultCallback implements V2TIMValueCallback<List<V2TIMFriendInfoResult>> {
    public final CancellableContinuation continuation;

    public FriendInfoResultCallback(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onSuccess(List<V2TIMFriendInfoResult> result) {
        Map resultMap;
        if (result != null) {
            ArrayList<V2TIMFriendInfoResult> succeeded = new ArrayList<>();
            for (V2TIMFriendInfoResult item : result) {
                // The list is filtered in two passes: first by result code, then by the presence
                // of a user ID.
                if (item.getResultCode() == 0) {
                    succeeded.add(item);
                }
            }
            ArrayList<Pair> pairs = new ArrayList<>();
            for (V2TIMFriendInfoResult item : succeeded) {
                V2TIMFriendInfo friendInfo = item.getFriendInfo();
                String userID = friendInfo != null ? friendInfo.getUserID() : null;
                // A result with no friend info, or with a null or empty user ID, has no key and is
                // left out. For example, items with codes 0, 0 and non-zero, one of the zero-code
                // items having an empty ID, yield a map of one entry.
                if (userID != null && !userID.isEmpty()) {
                    pairs.add(new Pair(userID, item));
                }
            }
            // If two results share a user ID, the later pair wins in toMap.
            resultMap = MapsKt.toMap((Iterable) pairs);
        } else {
            // A null list resumes with MapsKt.emptyMap() instead of failing.
            resultMap = MapsKt.emptyMap();
        }
        continuation.resumeWith(resultMap);
    }

    @Override
    public void onError(int code, String desc) {
        FriendResultResumer.resumeWithResult(new AtomicException(code, desc), continuation);
    }
}
