/*
 * Handles the IM SDK's group-member search result, which maps group IDs to matching members. Each
 * member is converted to a GroupMember, and groups keep the order in which the SDK's HashMap
 * yields them, which is unsorted. On success, the store's group-member map, total count and
 * has-more flag are replaced before the waiting coroutine resumes. On error it resumes with an
 * AtomicException and the flows are left untouched.
 */
package io.trtc.tuikit.atomicxcore.impl.search;

import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import kotlinx.coroutines.flow.MutableStateFlow;

import io.trtc.tuikit.atomicxcore.api.group.GroupMember;
import io.trtc.tuikit.atomicxcore.api.group.GroupMemberRole;
import io.trtc.tuikit.atomicxcore.impl.common.AtomicException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.coroutines.SafeContinuation;
import kotlin.ResultKt;

public final class GroupMemberSearchCallback implements V2TIMValueCallback<HashMap<String, List<V2TIMGroupMemberFullInfo>>> {
    public final SafeContinuation $continuation;
    public final SearchStoreImpl this$0;

    public GroupMemberSearchCallback(SearchStoreImpl searchStore, SafeContinuation safeContinuation) {
        this.this$0 = searchStore;
        this.$continuation = safeContinuation;
    }

    @Override
    public final void onError(int i, String str) {
        // A null SDK message falls back to fixed text; the SDK error code is kept as is.
        this.$continuation.resumeWith(ResultKt.createFailure(new AtomicException(i, str == null ? "Group member search failed" : str)));
    }

    @Override
    public final void onSuccess(HashMap<String, List<V2TIMGroupMemberFullInfo>> hashMap) {
        Unit unit;
        Map map;
        int i;
        HashMap<String, List<V2TIMGroupMemberFullInfo>> data = hashMap;
        // A null result publishes an empty map and a count of 0.
        if (data == null) {
            map = new LinkedHashMap();
            i = 0;
            unit = null;
        } else {
            LinkedHashMap linkedHashMap = new LinkedHashMap();
            int i2 = 0;
            for (Map.Entry<String, List<V2TIMGroupMemberFullInfo>> entry : data.entrySet()) {
                String key = entry.getKey();
                List<V2TIMGroupMemberFullInfo> members = entry.getValue();
                // Groups keyed by an empty ID are skipped and add nothing to the count. A group
                // whose member list is empty is still kept, with an empty list.
                if (key.length() > 0) {
                    ArrayList arrayList = new ArrayList();
                    Iterator it = members.iterator();
                    while (it.hasNext()) {
                        V2TIMGroupMemberFullInfo v2TIMGroupMemberFullInfo = (V2TIMGroupMemberFullInfo) it.next();
                        // A null member entry, or below a member without a user ID, throws and
                        // stops processing of the remaining result.
                        Intrinsics.checkNotNullParameter(v2TIMGroupMemberFullInfo, "v2Member");
                        String userID = v2TIMGroupMemberFullInfo.getUserID();
                        String nickName = v2TIMGroupMemberFullInfo.getNickName();
                        String faceUrl = v2TIMGroupMemberFullInfo.getFaceUrl();
                        String nameCard = v2TIMGroupMemberFullInfo.getNameCard();
                        Intrinsics.checkNotNull(userID);
                        // The member starts with role MEMBER and a mute time of 0, and both are
                        // then overwritten from the SDK data. The third argument stays null.
                        GroupMember groupMember = new GroupMember(userID, nickName, null, nameCard, faceUrl, GroupMemberRole.MEMBER, 0L);
                        groupMember.setRole(GroupMemberRole.Companion.parse$atomicxcore_release(v2TIMGroupMemberFullInfo.getRole()));
                        groupMember.setFriendRemark(v2TIMGroupMemberFullInfo.getFriendRemark());
                        groupMember.setMuteUntil(v2TIMGroupMemberFullInfo.getMuteUntil());
                        arrayList.add(groupMember);
                    }
                    linkedHashMap.put(key, arrayList);
                    // The total sums members over all kept groups; for example, one group with 3
                    // hits and another with 2 gives 5.
                    i2 += arrayList.size();
                }
            }
            i = i2;
            unit = null;
            map = linkedHashMap;
        }
        ((MutableStateFlow) this.this$0.groupMemberList).setValue(map);
        ((MutableStateFlow) this.this$0.groupMemberTotalCount).setValue(Integer.valueOf(i));
        ((MutableStateFlow) this.this$0.groupMemberHasMore).setValue(Boolean.FALSE);
        // The flows are written before resuming, and has-more is always false because the whole
        // result comes in this one call.
        this.$continuation.resumeWith(Unit.INSTANCE);
    }
}
