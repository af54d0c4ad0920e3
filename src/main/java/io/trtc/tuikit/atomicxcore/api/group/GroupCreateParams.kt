package io.trtc.tuikit.atomicxcore.api.group

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Group creation parameters
 *
 * @property groupType Group type. Default: WORK
 * @property groupName Group name (required parameter)
 * @property groupID Group ID (optional parameter)
 * @property avatarURL Group avatar URL (optional parameter)
 * @property memberList Initial member IDs of the group (optional parameter)
 */
@Parcelize
data class GroupCreateParams(
    var groupType: GroupType = GroupType.WORK,
    var groupName: String,
    var groupID: String? = null,
    var avatarURL: String? = null,
    var memberList: List<String>? = null
) : Parcelable
