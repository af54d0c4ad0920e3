/*
 * Handles one page of the member list for a group message. Each SDK member is converted to a
 * GroupMember, and the page is appended to either the read or the unread list, chosen by the flag
 * given at construction. The same flag selects which cursor and has-more flag are updated. Success
 * is reported to the handler even when the SDK result is null, in which case no state changes.
 * Errors are forwarded with a null description turned into an empty string.
 */
package io.trtc.tuikit.atomicxcore.impl.message;

import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupMessageReadMemberList;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import io.trtc.tuikit.atomicxcore.api.CompletionHandler;
import io.trtc.tuikit.atomicxcore.api.group.GroupMember;
import io.trtc.tuikit.atomicxcore.api.group.GroupMemberRole;

import java.util.ArrayList;
import java.util.Collection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ReadMemberListCallback implements V2TIMValueCallback {

    public final CompletionHandler handler;
    public final boolean isFirstPage;
    public final MessageActionStoreImpl owner;

    public ReadMemberListCallback(CompletionHandler completionHandler, boolean z, MessageActionStoreImpl messageActionStoreImpl) {
        this.handler = completionHandler;
        this.isFirstPage = z;
        this.owner = messageActionStoreImpl;
    }

    @Override
    public void onError(int code, String desc) {
        CompletionHandler completionHandler = this.handler;
        if (completionHandler != null) {
            completionHandler.onFailure(code, desc != null ? desc : "");
        }
    }

    @Override
    public void onSuccess(Object obj) {
        V2TIMGroupMessageReadMemberList result = (V2TIMGroupMessageReadMemberList) obj;
        if (result != null) {
            MutableStateFlow readMembersFlow;
            MutableStateFlow hasMoreFlow;
            Iterable<V2TIMGroupMemberInfo> memberInfoList = result.getMemberInfoList();
            // z stays false unless the page reports that it is not finished, and it feeds
            // whichever has-more flag is chosen below.
            boolean z = false;
            Iterable arrayList;
            if (memberInfoList != null) {
                ArrayList memberList = new ArrayList();
                arrayList = memberList;
                for (V2TIMGroupMemberInfo member : memberInfoList) {
                    GroupMember groupMember;
                    // Null entries are skipped. A member whose user ID is null throws from
                    // checkNotNull and ends the whole callback before any flow is updated.
                    if (member != null) {
                        String userID = member.getUserID();
                        Intrinsics.checkNotNull(userID);
                        // Every member starts with role MEMBER, null in the third position and 0
                        // in the last. Only the full-info branch below changes these.
                        groupMember = new GroupMember(
                                userID,
                                member.getNickName(),
                                null,
                                member.getNameCard(), 
                                member.getFaceUrl(),
                                GroupMemberRole.MEMBER,
                                0L);
                        // Only full-info members carry a role, friend remark and mute-until time.
                        // The SDK's integer role is converted through GroupMemberRole's parse,
                        // while plain members keep MEMBER.
                        if (member instanceof V2TIMGroupMemberFullInfo){
                            groupMember.setRole(GroupMemberRole.Companion.parse$atomicxcore_release(((V2TIMGroupMemberFullInfo)member).getRole()));
                            groupMember.setFriendRemark(((V2TIMGroupMemberFullInfo) member).getFriendRemark());
                            groupMember.setMuteUntil(((V2TIMGroupMemberFullInfo) member).getMuteUntil());
                        } else {
                            groupMember.setRole(GroupMemberRole.MEMBER);
                        }
                    } else {
                        groupMember = null;
                    }
                    if (groupMember!= null) {
                        memberList.add(groupMember);
                    }
                }
            } else {
                // A null member list becomes an empty list. The chosen flow then receives an equal
                // new list, and the cursor and has-more flag are still updated.
                arrayList= EmptyList.INSTANCE;
            }
            // true selects readMembers, readMemberCursor and hasMoreReadMembers; false selects
            // unreadMembers, unreadMemberCursor and hasMoreUnreadMembers.
            if (this.isFirstPage) {
                this.owner.readMemberCursor = result.getNextSeq();
                readMembersFlow = (MutableStateFlow) this.owner.readMembers;
                // The page is appended after existing entries, so 50 stored members and a page of
                // 25 give 75.
                readMembersFlow.setValue(CollectionsKt.plus((Collection) readMembersFlow.getValue(), arrayList));
                hasMoreFlow = (MutableStateFlow) this.owner.hasMoreReadMembers;
                if (!result.isFinished()) {
                    z = true;
                }
                hasMoreFlow.setValue(Boolean.valueOf(z));
            } else {
                this.owner.unreadMemberCursor = result.getNextSeq();
                readMembersFlow = (MutableStateFlow) this.owner.unreadMembers;
                readMembersFlow.setValue(CollectionsKt.plus((Collection) readMembersFlow.getValue(), arrayList));
                hasMoreFlow = (MutableStateFlow) this.owner.hasMoreUnreadMembers;
                if (!result.isFinished()) {
                    z = true;
                }
                hasMoreFlow.setValue(Boolean.valueOf(z));
            }
        }
        // Also reached when the result is null, so the handler gets success without any state
        // having changed.
        CompletionHandler handler = this.handler;
        if (handler != null) {
            handler.onSuccess();
        }
    }
}
