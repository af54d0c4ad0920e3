/*
 * Models group notice events as a closed set of variants, most naming the member who acted plus
 * the data that changed. @Parcelize generates each variant's Parcelable code, so any variant can
 * be put in a Parcel. Because the class is sealed, a `when` over it can be exhaustive, with
 * Unknown as the no-data case.
 */
package io.trtc.tuikit.atomicxcore.api.message

import android.os.Parcelable
import io.trtc.tuikit.atomicxcore.api.group.GroupInviteOption
import io.trtc.tuikit.atomicxcore.api.group.GroupJoinOption
import io.trtc.tuikit.atomicxcore.api.group.GroupMember
import kotlinx.parcelize.Parcelize

@Parcelize
sealed class GroupTipsInfo : Parcelable {

    /**
     * The member list defaults to empty, so this variant, like the other list-carrying ones, can
     * be built from the operator alone.
     */
    @Parcelize
    data class SetGroupAdmin(
        val opUser: GroupMember,
        val setAdminMembers: List<GroupMember> = emptyList()
    ) : GroupTipsInfo()

    @Parcelize
    data class CancelGroupAdmin(
        val opUser: GroupMember,
        val cancelAdminMembers: List<GroupMember> = emptyList()
    ) : GroupTipsInfo()

    /**
     * muteTime has no default and follows the defaulted mutedGroupMembers, so a caller that omits
     * the list must pass muteTime by name.
     */
    @Parcelize
    data class MuteGroupMember(
        val opUser: GroupMember,
        val isSelfMuted: Boolean,
        val mutedGroupMembers: List<GroupMember> = emptyList(),
        val muteTime: Long
    ) : GroupTipsInfo()

    @Parcelize
    data class InviteToGroup(
        val inviter: GroupMember,
        val invitees: List<GroupMember> = emptyList()
    ) : GroupTipsInfo()

    @Parcelize
    data class KickedFromGroup(
        val opUser: GroupMember,
        val kickedMembers: List<GroupMember> = emptyList()
    ) : GroupTipsInfo()

    @Parcelize
    data class ChangeGroupMuteAll(
        val opUser: GroupMember,
        val isMuteAll: Boolean
    ) : GroupTipsInfo()

    @Parcelize
    data class ChangeGroupName(
        val opUser: GroupMember,
        val groupName: String
    ) : GroupTipsInfo()

    @Parcelize
    data class ChangeGroupAvatar(
        val opUser: GroupMember,
        val groupAvatar: String
    ) : GroupTipsInfo()

    @Parcelize
    data class ChangeGroupIntroduction(
        val opUser: GroupMember,
        val groupIntroduction: String
    ) : GroupTipsInfo()

    @Parcelize
    data class ChangeGroupNotification(
        val opUser: GroupMember,
        val groupNotification: String
    ) : GroupTipsInfo()

    /**
     * Unlike opUser, the new owner is held as a plain String, not a GroupMember.
     */
    @Parcelize
    data class ChangeGroupOwner(
        val opUser: GroupMember,
        val groupOwner: String
    ) : GroupTipsInfo()

    @Parcelize
    data class ChangeJoinGroupApproval(
        val opUser: GroupMember,
        val groupJoinOption: GroupJoinOption
    ) : GroupTipsInfo()

    @Parcelize
    data class ChangeInviteToGroupApproval(
        val opUser: GroupMember,
        val groupInviteOption: GroupInviteOption
    ) : GroupTipsInfo()

    /**
     * QuitGroup and JoinGroup hold only the member who left or joined, with no separate operator
     * field.
     */
    @Parcelize
    data class QuitGroup(
        val quitMember: GroupMember
    ) : GroupTipsInfo()

    @Parcelize
    data class JoinGroup(
        val joinMember: GroupMember
    ) : GroupTipsInfo()

    @Parcelize
    data class PinGroupMessage(
        val opUser: GroupMember
    ) : GroupTipsInfo()

    @Parcelize
    data class UnpinGroupMessage(
        val opUser: GroupMember
    ) : GroupTipsInfo()

    /**
     * Being an object, Unknown is a single shared instance with no properties.
     */
    @Parcelize
    object Unknown : GroupTipsInfo()
}
