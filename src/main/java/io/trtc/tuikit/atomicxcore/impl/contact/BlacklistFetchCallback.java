/*
 * Resumes a coroutine with the blacklist as a map from user ID to ContactInfo. Each entry is
 * flagged as blacklisted. When the SDK reports code 6015, a delayed retry runs in the repository's
 * scope and the same continuation is handed on rather than resumed here. The IntRef counter is
 * shared across attempts and sets the retry delay.
 */
package io.trtc.tuikit.atomicxcore.impl.contact;

import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.trtc.tuikit.atomicxcore.api.contact.ContactInfo;
import io.trtc.tuikit.atomicxcore.impl.common.AtomicException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.collections.EmptyList;
import kotlinx.coroutines.CancellableContinuation;
import kotlin.ranges.RangesKt;

public final class BlacklistFetchCallback implements V2TIMValueCallback<List<V2TIMFriendInfo>> {
    public final CancellableContinuation continuation;
    public final ContactStoreImpl repository;
    public final IntRef request;

    public BlacklistFetchCallback(CancellableContinuation continuation, ContactStoreImpl repository, IntRef request) {
        this.continuation = continuation;
        this.repository = repository;
        this.request = request;
    }

    @Override
    public void onSuccess(List<V2TIMFriendInfo> result) {
        Iterable resultList;
        if (result != null) {
            // The initial capacity is the list size, or 10 when the size is not known.
            ArrayList<ContactInfo> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(result, 10));
            for (V2TIMFriendInfo friend : result) {
                ContactInfo info = repository.toContactInfo(friend);
                // Every entry is marked as in the blacklist because it came from the blacklist
                // query.
                info.setInBlacklist(true);
                list.add(info);
            }
            resultList = list;
        } else {
            resultList = EmptyList.INSTANCE;
        }
        // mapCapacity enlarges the size for the load factor, and the result is floored at 16. For
        // example, 3 entries still get capacity 16.
        int capacity = MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(resultList, 10));
        Map<String, ContactInfo> map = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (Object item : resultList) {
            ContactInfo info = (ContactInfo) item;
            // LinkedHashMap keeps the SDK order. If two entries share a user ID, the later one
            // replaces the earlier.
            map.put(info.getUserID(), info);
        }
        continuation.resumeWith(map);
    }

    @Override
    public void onError(int code, String desc) {
        // Rate limited: schedule another attempt after a delay that grows with each retry
        if (code == 6015) {
            // The base delay is request.element*5+10, so 10, 15, 20 for counts 0, 1, 2, combined with 50
            // through K2.b_2.n.
            long retryMs = RangesKt.coerceAtMost(request.element * 5L + 10L, 50L);
            // The counter is incremented before the launch so the next failure computes a longer
            // delay. The IntRef is shared with the retry, which therefore sees the updated count.
            request.element++;
            BuildersKt.launch(
                    repository.scope,
                    EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT,
                    (scope, completion) -> new FetchBlackListContinuation(retryMs, continuation, repository, request).run(completion));
        } else {
            // Any other code fails the continuation at once, with no retry.
            FriendResultResumer.resumeWithResult(new AtomicException(code, desc), continuation);
        }
    }
}
