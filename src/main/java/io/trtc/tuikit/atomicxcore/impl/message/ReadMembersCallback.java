/*
 * Converts one page of members who have read a group message into GroupMember objects. It
 * publishes them, with the next-page cursor and a has-more flag, through MessageActionStoreImpl
 * state flows. SDK success always reaches the handler, even with a null result, which leaves the
 * store unchanged.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupMessageReadMemberList;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.group.GroupMember;
import io.trtc.tuikit.atomicxcore.api.group.GroupMemberRole;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class ReadMembersCallback implements V2TIMValueCallback {
    public final CompletionHandler callback;
    public final MessageActionStoreImpl store;

    public ReadMembersCallback(CompletionHandler callback, MessageActionStoreImpl store) {
        this.callback = callback;
        this.store = store;
    }

    @Override
    public void onSuccess(Object value) {
        V2TIMGroupMessageReadMemberList data = (V2TIMGroupMessageReadMemberList)value;
        if (data != null) {
            MessageActionStoreImpl store = this.store;
            // The cursor is saved so that the next request continues after this page.
            store.readMemberCursor = data.getNextSeq();
            Iterable memberInfoList = data.getMemberInfoList();
            List members;
            if (memberInfoList != null) {
                // The list is presized to the source size when the source is a Collection, and to
                // 10 otherwise.
                Collection collected = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(memberInfoList, 10)));
                Iterator iterator = memberInfoList.iterator();

                while(iterator.hasNext()) {
                    V2TIMGroupMemberInfo info = (V2TIMGroupMemberInfo)iterator.next();
                    // Unlike the unread-members callback, a null entry or a null user ID throws
                    // here instead of being skipped.
                    Intrinsics.checkNotNull(info);
                    String userID = info.getUserID();
                    String nickName = info.getNickName();
                    String faceUrl = info.getFaceUrl();
                    String nameCard = info.getNameCard();

                    Intrinsics.checkNotNull(userID);
                    // The defaults are the MEMBER role and mute time 0. The null third argument is
                    // kept as it stands.
                    GroupMember member = new GroupMember(userID, nickName, null, nameCard, faceUrl, GroupMemberRole.MEMBER, 0L);
                    // Full-info entries override the role, parsed from the SDK value, and add
                    // friend remark and mute-until. Plain entries keep MEMBER.
                    if (info instanceof V2TIMGroupMemberFullInfo) {
                        member.setRole(GroupMemberRole.Companion.parse$atomicxcore_release(((V2TIMGroupMemberFullInfo)info).getRole()));
                        member.setFriendRemark(((V2TIMGroupMemberFullInfo)info).getFriendRemark());
                        member.setMuteUntil(((V2TIMGroupMemberFullInfo)info).getMuteUntil());
                    } else {
                        member.setRole(GroupMemberRole.MEMBER);
                    }

                    collected.add(member);
                }

                members = (List)collected;
            } else {
                // A null SDK list stores an empty list rather than null.
                members = EmptyList.INSTANCE;
            }

            ((MutableStateFlow) store.readMembers).setValue(members);
            // hasMore is the inverse of isFinished, so the last page sets it to false.
            MutableStateFlow hasMoreReadMembers = store.hasMoreReadMembers;
            ((MutableStateFlow) hasMoreReadMembers).setValue(data.isFinished() ^ true);
        }

        CompletionHandler handler = this.callback;
        if (handler != null) {
            handler.onSuccess();
        }

    }

    @Override
    public void onError(int code, String message) {
        // A null handler drops the error. A null message becomes an empty string.
        CompletionHandler handler = this.callback;
        if (handler != null) {
            String errorMessage;
            if (message != null) {
                errorMessage = message;
            } else {
                errorMessage = "";
            }

            handler.onFailure(code, errorMessage);
        }

    }
}
