package io.trtc.tuikit.atomicxcore.api.message

import android.os.Parcelable
import androidx.annotation.Keep
import com.tencent.imsdk.v2.V2TIMMessage
import io.trtc.tuikit.atomicxcore.api.conversation.ConversationType
import io.trtc.tuikit.atomicxcore.api.login.UserProfile
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the parcel code from every primary-constructor property, so any field added
 * here must be a type a Parcel can hold. Because this is a data class, equals, hashCode and copy
 * also cover every constructor property, including the internal rawMessage and every mutable var.
 * Changing a field on an instance already used as a hash key changes its hash. Keep stops
 * shrinking tools from removing or renaming the marked properties.
 */
@Parcelize
data class MessageInfo(
    /**
     * Message ID
     */
    @Keep
    var msgID: String = "",

    /**
     * Message send status
     */
    @Keep
    var status: MessageStatus = MessageStatus.INIT,

    /**
     * Message timestamp
     */
    @Keep
    var timestamp: Long? = null,

    /**
     * Message sequence number
     */
    @Keep
    var sequence: Long? = null,

    /**
     * Sender information
     */
    @Keep
    var from: MessageSenderInfo = MessageSenderInfo(),

    /**
     * Receiver ID
     */
    @Keep
    var to: String = "",

    /**
     * Whether the message is sent by current user
     */
    @Keep
    var isSentBySelf: Boolean = false,

    /**
     * Conversation type
     */
    @Keep
    var conversationType: ConversationType = ConversationType.UNKNOWN,

    /**
     * Message type
     */
    @Keep
    var messageType: MessageType = MessageType.UNKNOWN,

    /**
     * Message payload
     */
    @Keep
    var messagePayload: MessagePayload? = null,

    /**
     * Upload media progress
     */
    @Keep
    var uploadMediaProgress: Int = 0,

    /**
     * Download media progress
     */
    @Keep
    var downloadMediaProgress: Int = 0,

    /**
     * List of user IDs mentioned in the message
     */
    @Keep
    var atUserList: List<String> = listOf(),

    /**
     * Quote information
     */
    @Keep
    var quoteInfo: MessageQuoteInfo? = null,

    /**
     * Whether the message is pinned
     */
    @Keep
    var isPinned: Boolean = false,

    /**
     * Whether read receipt is required
     */
    @Keep
    var needReadReceipt: Boolean = false,

    /**
     * Read receipt information
     */
    @Keep
    var readReceiptInfo: MessageReceipt? = null,

    /**
     * Whether extensions are enabled
     */
    @Keep
    var isExtensionEnabled: Boolean = false,

    /**
     * List of message extensions
     */
    @Keep
    var extensionList: List<MessageExtension> = listOf(),

    /**
     * List of message reactions
     */
    @Keep
    var reactionList: List<MessageReaction> = listOf(),

    /**
     * Profile of the user who revoked the message
     */
    @Keep
    var revokerInfo: UserProfile? = null,

    /**
     * Reason given for revoking the message
     */
    @Keep
    var revokeReason: String? = null,

    /**
     * Offline push information
     */
    @Keep
    var offlinePushInfo: OfflinePushInfo? = null,

    internal var rawMessage: V2TIMMessage? = null,
) : Parcelable
