/*
 * Carries one group member's profile, role and mute deadline as a Parcelable; a new member
 * defaults to MEMBER with no mute.
 */
package io.trtc.tuikit.atomicxcore.api.group

import android.os.Parcelable
import com.tencent.imsdk.v2.V2TIMManager
import kotlinx.parcelize.Parcelize

@Parcelize
data class GroupMember(
    var userID: String,
    var nickname: String? = null,
    var friendRemark: String? = null,
    var nameCard: String? = null,
    var avatarURL: String? = null,
    var role: GroupMemberRole = GroupMemberRole.MEMBER,
    var muteUntil: Long = 0,
) : Parcelable {
    /**
     * Computed on each read, not stored: zero means no mute, else muted while muteUntil exceeds
     * server time, e.g. 100 versus 90.
     */
    val isMuted: Boolean
        get() = muteUntil != 0L &&
                muteUntil > V2TIMManager.getInstance().serverTime
}
