/*
 * Handles the IM SDK's group search result. Each SDK group with an ID becomes a GroupSearchInfo,
 * with group type, join option and invite option parsed into the public enums. On success, the
 * store's group list, total count and has-more flag are replaced before the waiting coroutine
 * resumes. On error it resumes with an AtomicException carrying the SDK code, and the flows stay
 * unchanged.
 */
package io.trtc.tuikit.atomicxcore.impl.search;

import kotlin.collections.EmptyList;

import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.trtc.tuikit.atomicxcore.api.group.GroupInviteOption;
import io.trtc.tuikit.atomicxcore.api.group.GroupJoinOption;
import io.trtc.tuikit.atomicxcore.api.group.GroupType;
import io.trtc.tuikit.atomicxcore.api.search.GroupSearchInfo;
import io.trtc.tuikit.atomicxcore.impl.common.AtomicException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.SafeContinuation;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlin.ResultKt;

public final class GroupSearchCallback implements V2TIMValueCallback<List<V2TIMGroupInfo>> {
    public final SafeContinuation $continuation;
    public final SearchStoreImpl this$0;

    public GroupSearchCallback(SearchStoreImpl searchStore, SafeContinuation safeContinuation) {
        this.this$0 = searchStore;
        this.$continuation = safeContinuation;
    }

    @Override
    public final void onError(int i, String str) {
        // A null SDK message is replaced with fixed text so the exception is never without one.
        this.$continuation.resumeWith(ResultKt.createFailure(new AtomicException(i, str == null ? "Group search failed" : str)));
    }

    @Override
    public final void onSuccess(List<V2TIMGroupInfo> list) {
        GroupSearchInfo groupSearchInfo;
        List list2;
        SearchStoreImpl searchStoreImpl = this.this$0;
        // A null SDK list publishes this empty list, with a count of 0.
        List list3 = EmptyList.INSTANCE;
        if (list != null) {
            ArrayList arrayList = new ArrayList();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                V2TIMGroupInfo v2TIMGroupInfo = (V2TIMGroupInfo) it.next();
                // This throws if the store reference is null; the result is unused.
                searchStoreImpl.getClass();
                String groupID = v2TIMGroupInfo.getGroupID();
                // Groups with a null or empty ID are dropped. The published count therefore counts
                // only kept groups; for example, five SDK groups with one blank ID give 4.
                if (groupID == null || groupID.length() == 0) {
                    groupSearchInfo = null;
                } else {
                    String groupType = v2TIMGroupInfo.getGroupType();
                    // A null type becomes an empty string, so the type parser always receives a
                    // non-null value.
                    if (groupType == null) {
                        groupType = "";
                    }
                    // The join and invite options come from the SDK's add and approve options.
                    // Name, member count, face URL and introduction are copied as they are.
                    groupSearchInfo = new GroupSearchInfo(groupID, GroupType.Companion.parse$atomicxcore_release(groupType), v2TIMGroupInfo.getGroupName(), v2TIMGroupInfo.getMemberCount(), v2TIMGroupInfo.getFaceUrl(), v2TIMGroupInfo.getIntroduction(), GroupJoinOption.Companion.parse$atomicxcore_release(v2TIMGroupInfo.getGroupAddOpt()), GroupInviteOption.Companion.parse$atomicxcore_release(v2TIMGroupInfo.getGroupApproveOpt()));
                }
                if (groupSearchInfo != null) {
                    arrayList.add(groupSearchInfo);
                }
            }
            list2 = arrayList;
        } else {
            list2 = list3;
        }
        ((MutableStateFlow) this.this$0.groupList).setValue(list2);
        ((MutableStateFlow) this.this$0.groupTotalCount).setValue(Integer.valueOf(list2.size()));
        ((MutableStateFlow) this.this$0.groupHasMore).setValue(Boolean.FALSE);
        // Resuming comes after the three flows are set, and has-more is always false on success.
        this.$continuation.resumeWith(Unit.INSTANCE);
    }
}
