/*
 * Converts one page of unread group members for a message into GroupMember objects. It stores
 * them, together with the paging cursor and a has-more flag, in MessageActionStoreImpl state
 * flows. Null entries are skipped, and members that arrive as full info also carry role, friend
 * remark and mute-until time. The handler's onSuccess runs whenever the SDK succeeds, even if the
 * result is null, and in that case the store is left untouched.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupMessageReadMemberList;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.group.GroupMember;
import io.trtc.tuikit.atomicxcore.api.group.GroupMemberRole;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class LoadUnreadMembersCallback implements V2TIMValueCallback {
    public final CompletionHandler callback;
    public final MessageActionStoreImpl store;

    public LoadUnreadMembersCallback(CompletionHandler callback, MessageActionStoreImpl store) {
        this.callback = callback;
        this.store = store;
    }

    @Override
    public void onSuccess(Object value) {
        V2TIMGroupMessageReadMemberList data = (V2TIMGroupMessageReadMemberList)value;
        if (data != null) {
            MessageActionStoreImpl store = this.store;
            // The cursor is saved so that the next request can fetch the following page.
            store.unreadMemberCursor = data.getNextSeq();
            Iterable memberInfoList = data.getMemberInfoList();
            Object members;
            if (memberInfoList != null) {
                Collection collected = (Collection)(new ArrayList());
                Iterator iterator = memberInfoList.iterator();

                // The inner do-while pulls items until one maps to a non-null member. When the
                // iterator runs dry it assigns the collected list and breaks out of both loops, so
                // [a, null, b] yields [a, b].
                loop:
                while(true) {
                    GroupMember groupMember;
                    do {
                        if (!iterator.hasNext()) {
                            members = (List)collected;
                            break loop;
                        }

                        Object next = iterator.next();
                        V2TIMGroupMemberInfo info = (V2TIMGroupMemberInfo)next;
                        groupMember = null;
                        if (info != null) {
                            String userID = info.getUserID();
                            String nickName = info.getNickName();
                            String faceUrl = info.getFaceUrl();
                            String nameCard = info.getNameCard();
                            // A member with a null user ID throws here rather than being skipped,
                            // unlike a null entry.
                            Intrinsics.checkNotNull(userID);
                            // Each member starts as a plain MEMBER with mute time 0. The null
                            // third argument is left as it stands.
                            GroupMember member = new GroupMember(userID, nickName, null, nameCard, faceUrl, GroupMemberRole.MEMBER, 0L);
                            // Only the full-info subtype supplies role, friend remark and
                            // mute-until, and the role is parsed from the SDK value. Plain entries
                            // keep MEMBER.
                            if (info instanceof V2TIMGroupMemberFullInfo) {
                                member.setRole(GroupMemberRole.Companion.parse$atomicxcore_release(((V2TIMGroupMemberFullInfo)info).getRole()));
                                member.setFriendRemark(((V2TIMGroupMemberFullInfo)info).getFriendRemark());
                                member.setMuteUntil(((V2TIMGroupMemberFullInfo)info).getMuteUntil());
                            } else {
                                member.setRole(GroupMemberRole.MEMBER);
                            }

                            groupMember = member;
                        }
                    } while(groupMember == null);

                    collected.add(groupMember);
                }
            } else {
                // A null SDK list stores an empty list, never null.
                members = EmptyList.INSTANCE;
            }

            ((MutableStateFlow) store.unreadMembers).setValue(members);
            // hasMore is the inverse of isFinished, so the last page sets it to false.
            MutableStateFlow hasMoreUnreadMembers = store.hasMoreUnreadMembers;
            ((MutableStateFlow) hasMoreUnreadMembers).setValue(data.isFinished() ^ true);
        }

        CompletionHandler handler = this.callback;
        if (handler != null) {
            handler.onSuccess();
        }

    }

    @Override
    public void onError(int code, String message) {
        // A null handler drops the error. A null message is forwarded as an empty string.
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
