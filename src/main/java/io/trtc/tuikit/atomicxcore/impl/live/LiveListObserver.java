/*
 * Keeps the live list store in step with engine notices that a room's details changed. Each notice
 * is converted once and merged with the engine's flag list through applyModifiedFields. The result
 * goes into liveInfoState when the notice is for the current room, and into the matching liveList
 * entry when one exists. Either place, both or neither may change.
 */
package io.trtc.tuikit.atomicxcore.impl.live;

import com.tencent.cloud.tuikit.engine.extension.TUILiveListManager;

import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;

import java.util.Collection;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class LiveListObserver extends TUILiveListManager.Observer {
    public final LiveListStoreImpl store;

    public LiveListObserver(LiveListStoreImpl store) {
        this.store = store;
    }

    @Override
    public final void onLiveInfoChanged(TUILiveListManager.LiveInfo liveInfo, List modifyFlagList) {
        Intrinsics.checkNotNullParameter(liveInfo, "liveInfo");
        Intrinsics.checkNotNullParameter(modifyFlagList, "modifyFlagList");
        store.logger.log(0, "onLiveInfoChanged: " + liveInfo + ", " + modifyFlagList);

        LiveInfo newInfo = LiveInfoConverter.toLiveInfo(liveInfo);
        // Update liveInfoState only if the changed liveInfo is the current room
        if (Intrinsics.areEqual(newInfo.getLiveID(), ((LiveInfo) ((MutableStateFlow) store.liveInfoState).getValue()).getLiveID())) {
            MutableStateFlow liveInfoState = store.liveInfoState;
            MutableStateFlow flow;
            Object value;
            // compareAndSet fails if liveInfoState changed between the read and the write, and the
            // loop then retries with the fresh value. This keeps a concurrent update from being
            // overwritten by a merge built on a stale value.
            do {
                flow = (MutableStateFlow) liveInfoState;
                value = flow.getValue();
            } while (!flow.compareAndSet(value, LiveListStoreImpl.applyModifiedFields((LiveInfo) value, newInfo, modifyFlagList)));
        }

        // Also update the matching entry in liveList if present
        int updateIndex = -1;

        // This is a linear search for the first entry with the same live ID. For example, in a
        // list of three rooms where the second matches, updateIndex becomes 1 and the loop stops.
        int i = 0;
        for (LiveInfo item : (List<? extends LiveInfo>) ((MutableStateFlow) store.liveList).getValue()) {
            if (Intrinsics.areEqual(item.getLiveID(), newInfo.getLiveID())) {
                updateIndex = i;
                break;
            }
            ++i;
        }
        if (updateIndex != -1) {
            // A new list is built and set because MutableStateFlow skips values equal to its
            // current one, and a list changed in place would compare equal.
            List<LiveInfo> updated = CollectionsKt.toMutableList((Collection<? extends LiveInfo>) ((MutableStateFlow) store.liveList).getValue());
            updated.set(updateIndex, LiveListStoreImpl.applyModifiedFields(
                    (LiveInfo) ((List) ((MutableStateFlow) store.liveList).getValue()).get(updateIndex),
                    newInfo, modifyFlagList));
            MutableStateFlow liveListFlow = (MutableStateFlow) store.liveList;
            liveListFlow.getClass();
            liveListFlow.setValue(updated);
        }
    }
}
