/*
 * Converts GroupTipsInfo values to and from flat JSON objects whose `type` string names the
 * subtype, with that subtype's fields beside it. Writing puts the type tag first. Member objects
 * and member lists are converted to trees through the supplied Gson. Strings, booleans and the
 * numeric value of the join and invite options are written directly. Reading loads the whole
 * object into a tree, switches on the tag and rebuilds each field through small helpers that
 * supply defaults instead of failing: an empty GroupMember, an empty list, an empty string, false,
 * 0 or FORBID. A missing or unrecognized tag becomes Unknown.
 */
package io.trtc.tuikit.atomicxcore.hybridapi.json

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import io.trtc.tuikit.atomicxcore.api.group.GroupInviteOption
import io.trtc.tuikit.atomicxcore.api.group.GroupJoinOption
import io.trtc.tuikit.atomicxcore.api.group.GroupMember
import io.trtc.tuikit.atomicxcore.api.message.GroupTipsInfo

// Serializes the GroupTipsInfo hierarchy as a JSON object carrying a `type`
// discriminator plus the fields of the concrete subtype.
class GroupTipsInfoTypeAdapter(
    private val gson: Gson,
) : TypeAdapter<GroupTipsInfo?>() {
    /**
     * These tag strings are the contract between write and read, so each subtype must use the same
     * constant in both; renaming one makes JSON written earlier read back as Unknown.
     */
    companion object {
        private const val TYPE_FIELD = "type"

        private const val TYPE_UNKNOWN = "Unknown"
        private const val TYPE_JOIN_GROUP = "JoinGroup"
        private const val TYPE_INVITE_TO_GROUP = "InviteToGroup"
        private const val TYPE_QUIT_GROUP = "QuitGroup"
        private const val TYPE_KICKED_FROM_GROUP = "KickedFromGroup"
        private const val TYPE_SET_GROUP_ADMIN = "SetGroupAdmin"
        private const val TYPE_CANCEL_GROUP_ADMIN = "CancelGroupAdmin"
        private const val TYPE_CHANGE_GROUP_NAME = "ChangeGroupName"
        private const val TYPE_CHANGE_GROUP_AVATAR = "ChangeGroupAvatar"
        private const val TYPE_CHANGE_GROUP_NOTIFICATION = "ChangeGroupNotification"
        private const val TYPE_CHANGE_GROUP_INTRODUCTION = "ChangeGroupIntroduction"
        private const val TYPE_CHANGE_GROUP_OWNER = "ChangeGroupOwner"
        private const val TYPE_CHANGE_GROUP_MUTE_ALL = "ChangeGroupMuteAll"
        private const val TYPE_CHANGE_JOIN_GROUP_APPROVAL = "ChangeJoinGroupApproval"
        private const val TYPE_CHANGE_INVITE_TO_GROUP_APPROVAL = "ChangeInviteToGroupApproval"
        private const val TYPE_MUTE_GROUP_MEMBER = "MuteGroupMember"
        private const val TYPE_PIN_GROUP_MESSAGE = "PinGroupMessage"
        private const val TYPE_UNPIN_GROUP_MESSAGE = "UnpinGroupMessage"
    }

    /**
     * Fetched once per adapter. read uses it to load the entire input as a tree, so fields can be
     * looked up by name in any order. writeElement uses it to stream trees built by the same Gson.
     */
    private val jsonElementAdapter = gson.getAdapter(JsonElement::class.java)

    /**
     * Accepts a number, a numeric string or a JSON primitive and maps it to the entry with that
     * value. Null, non-primitive input or an unparsable string give code 0. Any code with no
     * matching entry, for example 99, falls back to FORBID.
     */
    private fun parseGroupInviteOption(value: Any?): GroupInviteOption {
        val code = when (value) {
            is Number -> value.toInt()
            is String -> value.toIntOrNull() ?: 0
            is JsonElement -> if (value.isJsonPrimitive) value.asInt else 0
            else -> 0
        }
        return GroupInviteOption.entries.find { it.value == code } ?: GroupInviteOption.FORBID
    }

    /**
     * Same conversion as parseGroupInviteOption, applied to join options; keep the two in step,
     * since write emits both options as raw integers.
     */
    private fun parseGroupJoinOption(value: Any?): GroupJoinOption {
        val code = when (value) {
            is Number -> value.toInt()
            is String -> value.toIntOrNull() ?: 0
            is JsonElement -> if (value.isJsonPrimitive) value.asInt else 0
            else -> 0
        }
        return GroupJoinOption.entries.find { it.value == code } ?: GroupJoinOption.FORBID
    }

    /**
     * A missing key gives a null tree, which Gson turns into null. A malformed member throws
     * inside runCatching. Both cases end as GroupMember with an empty string, so callers always
     * get a non-null member.
     */
    private fun parseGroupMember(obj: JsonObject, key: String): GroupMember {
        return runCatching {
            gson.fromJson(obj.get(key), GroupMember::class.java)
        }.getOrNull() ?: GroupMember("")
    }

    private fun parseGroupMemberList(obj: JsonObject, key: String): List<GroupMember> {
        // An absent key returns an empty list instead of null.
        val array = obj.getAsJsonArray(key) ?: return emptyList()
        // Entries that fail to parse or come back null are dropped, so an array of two valid
        // members and one bad entry yields two members rather than an error.
        return array.mapNotNull { element ->
            runCatching { gson.fromJson(element, GroupMember::class.java) }.getOrNull()
        }
    }

    /**
     * Converts the value to a tree with this adapter's Gson, so adapters registered for nested
     * types still apply, then streams it under the given name; a null value becomes a JSON null
     * tree.
     */
    private fun writeElement(out: JsonWriter, name: String, value: Any?) {
        out.name(name)
        jsonElementAdapter.write(out, gson.toJsonTree(value))
    }

    override fun write(out: JsonWriter, value: GroupTipsInfo?) {
        // A null tip is written as JSON null, which read turns back into null.
        if (value == null) {
            out.nullValue()
            return
        }

        out.beginObject()
        when (value) {
            is GroupTipsInfo.Unknown -> {
                // Unknown carries no fields, so only the tag is written.
                out.name(TYPE_FIELD).value(TYPE_UNKNOWN)
            }
            is GroupTipsInfo.JoinGroup -> {
                out.name(TYPE_FIELD).value(TYPE_JOIN_GROUP)
                // Members and member lists go through writeElement so they keep Gson's usual
                // object form, which parseGroupMember can read back.
                writeElement(out, "joinMember", value.joinMember)
            }
            is GroupTipsInfo.InviteToGroup -> {
                out.name(TYPE_FIELD).value(TYPE_INVITE_TO_GROUP)
                writeElement(out, "inviter", value.inviter)
                // A list is written as a JSON array, which parseGroupMemberList reads back one
                // element at a time.
                writeElement(out, "invitees", value.invitees)
            }
            is GroupTipsInfo.QuitGroup -> {
                out.name(TYPE_FIELD).value(TYPE_QUIT_GROUP)
                writeElement(out, "quitMember", value.quitMember)
            }
            is GroupTipsInfo.KickedFromGroup -> {
                out.name(TYPE_FIELD).value(TYPE_KICKED_FROM_GROUP)
                writeElement(out, "opUser", value.opUser)
                writeElement(out, "kickedMembers", value.kickedMembers)
            }
            is GroupTipsInfo.SetGroupAdmin -> {
                out.name(TYPE_FIELD).value(TYPE_SET_GROUP_ADMIN)
                writeElement(out, "opUser", value.opUser)
                writeElement(out, "setAdminMembers", value.setAdminMembers)
            }
            is GroupTipsInfo.CancelGroupAdmin -> {
                out.name(TYPE_FIELD).value(TYPE_CANCEL_GROUP_ADMIN)
                writeElement(out, "opUser", value.opUser)
                writeElement(out, "cancelAdminMembers", value.cancelAdminMembers)
            }
            is GroupTipsInfo.ChangeGroupName -> {
                out.name(TYPE_FIELD).value(TYPE_CHANGE_GROUP_NAME)
                writeElement(out, "opUser", value.opUser)
                // Plain string and boolean fields are written directly under their own names,
                // matching the keys read looks up.
                out.name("groupName").value(value.groupName)
            }
            is GroupTipsInfo.ChangeGroupAvatar -> {
                out.name(TYPE_FIELD).value(TYPE_CHANGE_GROUP_AVATAR)
                writeElement(out, "opUser", value.opUser)
                out.name("groupAvatar").value(value.groupAvatar)
            }
            is GroupTipsInfo.ChangeGroupNotification -> {
                out.name(TYPE_FIELD).value(TYPE_CHANGE_GROUP_NOTIFICATION)
                writeElement(out, "opUser", value.opUser)
                out.name("groupNotification").value(value.groupNotification)
            }
            is GroupTipsInfo.ChangeGroupIntroduction -> {
                out.name(TYPE_FIELD).value(TYPE_CHANGE_GROUP_INTRODUCTION)
                writeElement(out, "opUser", value.opUser)
                out.name("groupIntroduction").value(value.groupIntroduction)
            }
            is GroupTipsInfo.ChangeGroupOwner -> {
                out.name(TYPE_FIELD).value(TYPE_CHANGE_GROUP_OWNER)
                writeElement(out, "opUser", value.opUser)
                out.name("groupOwner").value(value.groupOwner)
            }
            is GroupTipsInfo.ChangeGroupMuteAll -> {
                out.name(TYPE_FIELD).value(TYPE_CHANGE_GROUP_MUTE_ALL)
                writeElement(out, "opUser", value.opUser)
                out.name("isMuteAll").value(value.isMuteAll)
            }
            is GroupTipsInfo.ChangeJoinGroupApproval -> {
                out.name(TYPE_FIELD).value(TYPE_CHANGE_JOIN_GROUP_APPROVAL)
                writeElement(out, "opUser", value.opUser)
                // The option is written as its integer value, which parseGroupJoinOption maps back
                // to the enum on read.
                out.name("groupJoinOption").value(value.groupJoinOption.value)
            }
            is GroupTipsInfo.ChangeInviteToGroupApproval -> {
                out.name(TYPE_FIELD).value(TYPE_CHANGE_INVITE_TO_GROUP_APPROVAL)
                writeElement(out, "opUser", value.opUser)
                // The option is written as its integer value, which parseGroupInviteOption maps
                // back to the enum on read.
                out.name("groupInviteOption").value(value.groupInviteOption.value)
            }
            is GroupTipsInfo.MuteGroupMember -> {
                out.name(TYPE_FIELD).value(TYPE_MUTE_GROUP_MEMBER)
                writeElement(out, "opUser", value.opUser)
                out.name("isSelfMuted").value(value.isSelfMuted)
                writeElement(out, "mutedGroupMembers", value.mutedGroupMembers)
                out.name("muteTime").value(value.muteTime)
            }
            is GroupTipsInfo.PinGroupMessage -> {
                out.name(TYPE_FIELD).value(TYPE_PIN_GROUP_MESSAGE)
                writeElement(out, "opUser", value.opUser)
            }
            is GroupTipsInfo.UnpinGroupMessage -> {
                out.name(TYPE_FIELD).value(TYPE_UNPIN_GROUP_MESSAGE)
                writeElement(out, "opUser", value.opUser)
            }
        }
        // Every branch writes only name and value pairs, so the object closed here holds the tag
        // plus that subtype's fields.
        out.endObject()
    }

    override fun read(reader: JsonReader): GroupTipsInfo? {
        val element = jsonElementAdapter.read(reader)
        // Input that is not an object, such as an array, a string or JSON null, returns null
        // instead of throwing.
        if (element == null || element.isJsonNull || !element.isJsonObject) {
            return null
        }

        val obj = element.asJsonObject
        // An object without a type field reads as Unknown rather than being rejected.
        val type = obj.get(TYPE_FIELD)?.asString ?: return GroupTipsInfo.Unknown

        // Fields absent from the object take defaults. For example, an object holding only the
        // ChangeGroupMuteAll tag reads as opUser GroupMember("") with isMuteAll false. Any tag not
        // listed below also becomes Unknown.
        return when (type) {
            TYPE_UNKNOWN -> GroupTipsInfo.Unknown
            TYPE_JOIN_GROUP -> GroupTipsInfo.JoinGroup(
                joinMember = parseGroupMember(obj, "joinMember"),
            )
            TYPE_INVITE_TO_GROUP -> GroupTipsInfo.InviteToGroup(
                inviter = parseGroupMember(obj, "inviter"),
                invitees = parseGroupMemberList(obj, "invitees"),
            )
            TYPE_QUIT_GROUP -> GroupTipsInfo.QuitGroup(
                quitMember = parseGroupMember(obj, "quitMember"),
            )
            TYPE_KICKED_FROM_GROUP -> GroupTipsInfo.KickedFromGroup(
                opUser = parseGroupMember(obj, "opUser"),
                kickedMembers = parseGroupMemberList(obj, "kickedMembers"),
            )
            TYPE_SET_GROUP_ADMIN -> GroupTipsInfo.SetGroupAdmin(
                opUser = parseGroupMember(obj, "opUser"),
                setAdminMembers = parseGroupMemberList(obj, "setAdminMembers"),
            )
            TYPE_CANCEL_GROUP_ADMIN -> GroupTipsInfo.CancelGroupAdmin(
                opUser = parseGroupMember(obj, "opUser"),
                cancelAdminMembers = parseGroupMemberList(obj, "cancelAdminMembers"),
            )
            TYPE_CHANGE_GROUP_NAME -> GroupTipsInfo.ChangeGroupName(
                opUser = parseGroupMember(obj, "opUser"),
                groupName = obj.get("groupName")?.asString ?: "",
            )
            TYPE_CHANGE_GROUP_AVATAR -> GroupTipsInfo.ChangeGroupAvatar(
                opUser = parseGroupMember(obj, "opUser"),
                groupAvatar = obj.get("groupAvatar")?.asString ?: "",
            )
            TYPE_CHANGE_GROUP_NOTIFICATION -> GroupTipsInfo.ChangeGroupNotification(
                opUser = parseGroupMember(obj, "opUser"),
                groupNotification = obj.get("groupNotification")?.asString ?: "",
            )
            TYPE_CHANGE_GROUP_INTRODUCTION -> GroupTipsInfo.ChangeGroupIntroduction(
                opUser = parseGroupMember(obj, "opUser"),
                groupIntroduction = obj.get("groupIntroduction")?.asString ?: "",
            )
            TYPE_CHANGE_GROUP_OWNER -> GroupTipsInfo.ChangeGroupOwner(
                opUser = parseGroupMember(obj, "opUser"),
                groupOwner = obj.get("groupOwner")?.asString ?: "",
            )
            TYPE_CHANGE_GROUP_MUTE_ALL -> GroupTipsInfo.ChangeGroupMuteAll(
                opUser = parseGroupMember(obj, "opUser"),
                isMuteAll = obj.get("isMuteAll")?.asBoolean ?: false,
            )
            TYPE_CHANGE_JOIN_GROUP_APPROVAL -> GroupTipsInfo.ChangeJoinGroupApproval(
                opUser = parseGroupMember(obj, "opUser"),
                groupJoinOption = parseGroupJoinOption(obj.get("groupJoinOption")),
            )
            TYPE_CHANGE_INVITE_TO_GROUP_APPROVAL -> GroupTipsInfo.ChangeInviteToGroupApproval(
                opUser = parseGroupMember(obj, "opUser"),
                groupInviteOption = parseGroupInviteOption(obj.get("groupInviteOption")),
            )
            // isSelfMuted defaults to false and muteTime to 0 when absent, so a bare
            // MuteGroupMember tag still yields a complete object.
            TYPE_MUTE_GROUP_MEMBER -> GroupTipsInfo.MuteGroupMember(
                opUser = parseGroupMember(obj, "opUser"),
                isSelfMuted = obj.get("isSelfMuted")?.asBoolean ?: false,
                mutedGroupMembers = parseGroupMemberList(obj, "mutedGroupMembers"),
                muteTime = obj.get("muteTime")?.asLong ?: 0L,
            )
            TYPE_PIN_GROUP_MESSAGE -> GroupTipsInfo.PinGroupMessage(
                opUser = parseGroupMember(obj, "opUser"),
            )
            TYPE_UNPIN_GROUP_MESSAGE -> GroupTipsInfo.UnpinGroupMessage(
                opUser = parseGroupMember(obj, "opUser"),
            )
            else -> GroupTipsInfo.Unknown
        }
    }
}
