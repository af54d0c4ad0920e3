/*
 * Handles the result of a live-list fetch and merges it into the store's liveList flow. A null or
 * empty request cursor replaces the whole list; any other cursor appends only entries whose live
 * ID is not already listed. After either branch, the returned cursor is written to
 * store.currentLiveId and the handler's onSuccess is called. On error, the failure is logged and
 * the engine's error code and message are passed to the handler, and the list and cursor are left
 * unchanged.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine;
import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.impl.ai.TranscriberEventHelper;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public final class LiveListFetchCallback implements TUILiveListManager.LiveInfoListCallback {

    public final LiveListStoreImpl store;
    /**
     * The cursor this fetch was sent with. It decides between replacing and appending, not the
     * cursor in the result.
     */
    public final String requestCursor;
    public final CompletionHandler handler;

    public LiveListFetchCallback(LiveListStoreImpl store, String requestCursor, CompletionHandler handler) {
        this.store = store;
        this.requestCursor = requestCursor;
        this.handler = handler;
    }

    @Override
    public final void onError(TUICommonDefine.Error error, String message) {
        Intrinsics.checkNotNullParameter(error, "error");
        Intrinsics.checkNotNullParameter(message, "message");
        store.logger.log(2, "fetchLiveList onError: " + error + ", " + message);
        if (handler != null) {
            handler.onFailure(error.getValue(), message);
        }
    }

    @Override
    public final void onSuccess(TUILiveListManager.LiveInfoListResult result) {
        Intrinsics.checkNotNullParameter(result, "result");
        TranscriberEventHelper.log(store.logger, "fetchLiveList onSuccess", "message", 0,
                "fetchLiveList onSuccess");
        List<TUILiveListManager.LiveInfo> engineList = result.liveInfoList;
        String cursor = result.cursor;
        
        // A null or empty request cursor marks a first-page load, so the current list is discarded
        // and replaced with this page, even when the page is empty.
        if (requestCursor == null || requestCursor.length() == 0) {
            // Reset list
            Intrinsics.checkNotNull(engineList);
            List<LiveInfo> liveInfoList = new ArrayList<>();
            for (TUILiveListManager.LiveInfo engineInfo : engineList) {
                Intrinsics.checkNotNull(engineInfo);
                liveInfoList.add(LiveInfoConverter.toLiveInfo(engineInfo));
            }
            store.liveList.setValue(liveInfoList);
        } else {
            // Load more: append only the items that are not listed yet
            Intrinsics.checkNotNull(engineList);
            List<LiveInfo> liveInfoList = new ArrayList<>();
            for (TUILiveListManager.LiveInfo engineInfo : engineList) {
                Intrinsics.checkNotNull(engineInfo);
                liveInfoList.add(LiveInfoConverter.toLiveInfo(engineInfo));
            }
            // Duplicates are judged by live ID against the current list only. For example, current
            // [L1, L2] and page [L2, L3] give [L1, L2, L3]. Repeats within the page itself are not
            // filtered.
            if (!liveInfoList.isEmpty()) {
                MutableStateFlow stateFlow = store.liveList;
                Iterable<LiveInfo> currentItems = (Iterable<LiveInfo>) stateFlow.getValue();
                List<String> currentIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(currentItems, 10));
                for (LiveInfo currentItem : currentItems) {
                    currentIds.add(currentItem.getLiveID());
                }
                Set existingIds = CollectionsKt.toSet(currentIds);
                
                List<LiveInfo> filteredNewItems = new ArrayList<>();
                for (Object itemObj : liveInfoList) {
                    LiveInfo item = (LiveInfo) itemObj;
                    if (!existingIds.contains(item.getLiveID())) {
                        filteredNewItems.add(item);
                    }
                }

                if (!filteredNewItems.isEmpty()) {
                    Object current;
                    List<Object> updated;
                    // The current value is copied again on every retry, so items written by
                    // another writer between the read and the set are kept, with the new items
                    // added after them.
                    do {
                        current = stateFlow.getValue();
                        updated = new ArrayList<>((Collection<?>) current);
                        updated.addAll(filteredNewItems);
                    } while (!stateFlow.compareAndSet(current, updated));
                }
            }
        }

        // Update cursor for next pagination
        Intrinsics.checkNotNull(cursor);
        // The cursor is stored after both branches, including an empty page, so it always reflects
        // the latest successful fetch.
        store.currentLiveId.setValue(cursor);

        if (handler != null) {
            handler.onSuccess();
        }
    }
}
