/*
 * Keeps cached group members' nickname and avatar in step with friend profile changes. Each
 * changed friend is matched by user ID against the store's member list, and each matched member is
 * replaced with an updated copy.
 */
package io.trtc.tuikit.atomicxcore.impl.group

import com.tencent.imsdk.v2.V2TIMFriendInfo
import com.tencent.imsdk.v2.V2TIMFriendshipListener
import io.trtc.tuikit.atomicxcore.api.group.GroupMember
import kotlinx.coroutines.flow.update

internal class FriendInfoListener(private val manager: GroupMemberStoreImpl): V2TIMFriendshipListener() {
    override fun onFriendInfoChanged(infoList: MutableList<V2TIMFriendInfo?>?) {
        if (infoList == null) return
        // If the batch holds duplicate IDs, the last entry wins; members with no entry stay as
        // they are.
        val friendInfoMap = infoList.associateBy { it?.userID }
        manager._members.update { current ->
            current.map { member: GroupMember ->
                friendInfoMap[member.userID]?.let { friendInfo ->
                    member.copy(
                        nickname = friendInfo.userProfile.nickName,
                        avatarURL = friendInfo.userProfile.faceUrl
                    )
                } ?: member
            }
        }
    }

}
