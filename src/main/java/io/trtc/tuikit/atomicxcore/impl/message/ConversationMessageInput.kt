/*
 * Builds and sends chat messages for the one conversation named by conversationId, through the IM
 * SDK message manager. sendMessage turns a typed send payload plus optional options into a
 * MessageInfo and passes it to sendMessageInfo. sendMessageInfo reuses an attached raw SDK message
 * or builds one with createRawMessage, wrapping it as a quote when a quoted raw message is given.
 * The "group_" or "c2c_" prefix of the conversation ID decides whether the SDK gets a group ID or
 * a receiver ID. The final outcome reaches the caller only through the CompletionHandler, while a
 * SENDING copy of the message is broadcast as an "onMessageSendBegin" event as soon as the send is
 * issued.
 */
package io.trtc.tuikit.atomicxcore.impl.message

import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo
import com.tencent.imsdk.v2.V2TIMSendCallback
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.conversation.ConversationType
import io.trtc.tuikit.atomicxcore.api.login.LoginStore
import io.trtc.tuikit.atomicxcore.api.message.AudioMessagePayload
import io.trtc.tuikit.atomicxcore.api.message.CustomMessagePayload
import io.trtc.tuikit.atomicxcore.api.message.FaceMessagePayload
import io.trtc.tuikit.atomicxcore.api.message.FileMessagePayload
import io.trtc.tuikit.atomicxcore.api.message.ImageMessagePayload
import io.trtc.tuikit.atomicxcore.api.message.MessageInfo
import io.trtc.tuikit.atomicxcore.api.message.MessageInputStore
import io.trtc.tuikit.atomicxcore.api.message.MessagePayload
import io.trtc.tuikit.atomicxcore.api.message.MessageQuoteInfo
import io.trtc.tuikit.atomicxcore.api.message.MessageSenderInfo
import io.trtc.tuikit.atomicxcore.api.message.MessageStatus
import io.trtc.tuikit.atomicxcore.api.message.MessageType
import io.trtc.tuikit.atomicxcore.api.message.OfflinePushInfo
import io.trtc.tuikit.atomicxcore.api.message.SendMessageOption
import io.trtc.tuikit.atomicxcore.api.message.SendMessagePayload
import io.trtc.tuikit.atomicxcore.api.message.SendMessagePayload.AudioSendMessagePayload
import io.trtc.tuikit.atomicxcore.api.message.SendMessagePayload.CustomSendMessagePayload
import io.trtc.tuikit.atomicxcore.api.message.SendMessagePayload.FaceSendMessagePayload
import io.trtc.tuikit.atomicxcore.api.message.SendMessagePayload.FileSendMessagePayload
import io.trtc.tuikit.atomicxcore.api.message.SendMessagePayload.ImageSendMessagePayload
import io.trtc.tuikit.atomicxcore.api.message.SendMessagePayload.TextSendMessagePayload
import io.trtc.tuikit.atomicxcore.api.message.SendMessagePayload.VideoSendMessagePayload
import io.trtc.tuikit.atomicxcore.api.message.TextMessagePayload
import io.trtc.tuikit.atomicxcore.api.message.VideoMessagePayload
import io.trtc.tuikit.atomicxcore.impl.common.AtomicMetrics
import io.trtc.tuikit.atomicxcore.impl.common.DataReport
import io.trtc.tuikit.atomicxcore.impl.common.MessageEventDispatcher

/**
 * Internal implementation of MessageInputStore.
 */
class ConversationMessageInput(
    val conversationId: String
) : MessageInputStore() {

    /**
     * Sends an already built MessageInfo. The handler is not called before this returns, except
     * when no SDK message can be created; otherwise it is driven by the SDK send callback.
     */
    fun sendMessageInfo(
        info: MessageInfo,
        onlineUserOnly: Boolean,
        quotedRawMessage: V2TIMMessage?,
        handler: CompletionHandler?
    ) {
        // Reported first, so attempts that fail at message creation are counted too.
        DataReport.reportAtomicMetrics(AtomicMetrics.MESSAGE_INPUT)

        // An attached rawMessage wins, and then the payload, at-list and quote are all ignored. A
        // quote wrap is only tried on a newly built message, and if createQuoteMessage returns
        // null the plain message is sent instead.
        val imMessage = info.rawMessage
            ?: createRawMessage(info.messageType, info.messagePayload, info.atUserList)?.let { raw ->
                if (quotedRawMessage != null) {
                    V2TIMManager.getMessageManager().createQuoteMessage(raw, quotedRawMessage) ?: raw
                } else {
                    raw
                }
            }

        // Null means an unsupported type or a payload missing a required field. The handler gets
        // 6017 and no send event is dispatched.
        if (imMessage == null) {
            handler?.onFailure(6017, "Failed to create im message")
            return
        }

        // For example, "group_abc" gives groupId "abc" and receiverId null, and "c2c_u1" gives
        // receiverId "u1". An ID with neither prefix leaves both null, so the copy below gets to
        // "" and type UNKNOWN.
        val isGroupConversation = conversationId.startsWith("group_")
        val groupId = if (isGroupConversation) conversationId.removePrefix("group_") else null

        val isC2CConversation = conversationId.startsWith("c2c_")
        val receiverId = if (isC2CConversation) conversationId.removePrefix("c2c_") else null

        // A receipt is only requested if info asks for one and the group ID does not start with
        // "@TGS#_". C2C sends pass the group test because groupId is null.
        imMessage.setNeedReadReceipt(
            info.needReadReceipt && (groupId.isNullOrEmpty() || !groupId.startsWith("@TGS#_"))
        )
        imMessage.setSupportMessageExtension(info.isExtensionEnabled)

        val pushParams = convertToV2TIMOfflinePushInfo(info.offlinePushInfo)

        // The copy is the message announced to listeners. needReadReceipt is read back from the
        // SDK message so it matches what was actually applied above.
        val sentMessage = info.copy(
            to = receiverId ?: groupId ?: "",
            conversationType = when {
                !groupId.isNullOrEmpty() -> ConversationType.GROUP
                !receiverId.isNullOrEmpty() -> ConversationType.C2C
                else -> ConversationType.UNKNOWN
            },
            needReadReceipt = imMessage.isNeedReadReceipt
        )

        // Send the message
        val msgId = V2TIMManager.getMessageManager().sendMessage(
            imMessage,
            receiverId,
            groupId,
            2,
            onlineUserOnly,
            pushParams,
            object : V2TIMSendCallback<V2TIMMessage> {
                // Upload progress is dropped, so the handler only ever sees success or failure.
                override fun onProgress(progress: Int) {
                }

                // Only the handler is told. Nothing here changes sentMessage's SENDING status.
                override fun onSuccess(message: V2TIMMessage) {
                    handler?.onSuccess()
                }

                override fun onError(code: Int, desc: String?) {
                    handler?.onFailure(code, desc ?: "Send message failed")
                }
            }
        )

        // These fields are filled after sendMessage returns, because the message ID only exists
        // once the SDK has accepted the send.
        sentMessage.msgID = msgId!!
        sentMessage.isSentBySelf = true
        sentMessage.rawMessage = imMessage
        sentMessage.timestamp = imMessage.timestamp
        sentMessage.status = MessageStatus.SENDING

        // The sender is set only when a logged-in user is known. Otherwise `from` keeps whatever
        // the copied info held.
        LoginStore.shared.loginState.loginUserInfo.value?.let { user ->
            sentMessage.from = MessageSenderInfo(
                accountId = user.userID,
                avatarUrl = user.avatarURL,
                userName = user.nickname,
            )
        }

        // Dispatched right after the send call returns, carrying the conversation ID and the
        // SENDING copy under the keys "conversationID" and "message".
        MessageEventDispatcher.dispatchEvent(
            "onMessageSendBegin",
            mapOf("conversationID" to conversationId, "message" to sentMessage)
        )
    }

    /**
     * Maps each send payload subtype to a MessageInfo of the matching type, applies options, then
     * delegates to sendMessageInfo. Field names are renamed on the way: imagePath becomes
     * originalImagePath, and those renamed fields are what createRawMessage later reads.
     */
    override fun sendMessage(
        payload: SendMessagePayload,
        option: SendMessageOption?,
        handler: CompletionHandler?
    ) {
        val messageToSend = when (payload) {
            is TextSendMessagePayload -> {
                MessageInfo(
                    messageType = MessageType.TEXT,
                    messagePayload = TextMessagePayload(text = payload.text)
                )
            }

            is CustomSendMessagePayload -> {
                MessageInfo(
                    messageType = MessageType.CUSTOM,
                    messagePayload = CustomMessagePayload(
                        customData = payload.customData,
                        description = payload.description,
                        extensionInfo = payload.extensionInfo
                    )
                )
            }

            is ImageSendMessagePayload -> {
                MessageInfo(
                    messageType = MessageType.IMAGE,
                    messagePayload = ImageMessagePayload(
                        originalImagePath = payload.imagePath,
                        originalImageWidth = payload.imageWidth,
                        originalImageHeight = payload.imageHeight
                    )
                )
            }

            is AudioSendMessagePayload -> {
                MessageInfo(
                    messageType = MessageType.AUDIO,
                    messagePayload = AudioMessagePayload(
                        audioPath = payload.audioFilePath,
                        audioDuration = payload.duration
                    )
                )
            }

            is VideoSendMessagePayload -> {
                MessageInfo(
                    messageType = MessageType.VIDEO,
                    messagePayload = VideoMessagePayload(
                        videoPath = payload.videoFilePath,
                        videoType = payload.videoType,
                        videoDuration = payload.duration,
                        videoSnapshotPath = payload.snapshotPath,
                        videoSnapshotWidth = payload.snapshotWidth,
                        videoSnapshotHeight = payload.snapshotHeight
                    )
                )
            }

            is FileSendMessagePayload -> {
                MessageInfo(
                    messageType = MessageType.FILE,
                    messagePayload = FileMessagePayload(
                        filePath = payload.filePath,
                        fileName = payload.fileName,
                        fileSize = payload.fileSize
                    )
                )
            }

            is FaceSendMessagePayload -> {
                MessageInfo(
                    messageType = MessageType.FACE,
                    messagePayload = FaceMessagePayload(
                        faceIndex = payload.index,
                        faceData = payload.data
                    )
                )
            }
        }

        // Options are applied only when present. A null atUserList becomes an empty list, so
        // createRawMessage never sees null.
        option?.let { options ->
            messageToSend.atUserList = options.atUserList ?: emptyList()
            messageToSend.needReadReceipt = options.needReadReceipt
            messageToSend.isExtensionEnabled = options.isExtensionEnabled
            messageToSend.offlinePushInfo = options.offlinePushInfo

            // quoteInfo only describes the quote on the local MessageInfo. The SDK quote comes
            // from quotedMessage.rawMessage below, so a quoted message without a raw message gets
            // quoteInfo but is sent unquoted. A missing timestamp or sequence becomes 0.
            messageToSend.quoteInfo = options.quotedMessage?.let {
                MessageQuoteInfo(
                    msgID = it.msgID,
                    sender = it.from,
                    timestamp = it.timestamp ?: 0L,
                    sequence = it.sequence ?: 0L,
                    status = it.status,
                    messageType = it.messageType,
                    messagePayload = it.messagePayload
                )
            }
        }

        // Defaults to false when no option is given.
        val onlineUserOnly = option?.onlineUserOnly ?: false
        val quotedRawMessage = option?.quotedMessage?.rawMessage
        sendMessageInfo(messageToSend, onlineUserOnly, quotedRawMessage, handler)
    }

    /**
     * Builds the SDK message for one type. It returns null when the payload is not the class the
     * type expects, when a required field is null, or when the type is none of the seven handled
     * here.
     */
    private fun createRawMessage(
        messageType: MessageType,
        payload: MessagePayload?,
        atUserList: List<String>
    ): V2TIMMessage? {
        val messageManager = V2TIMManager.getMessageManager()
        return when (messageType) {
            MessageType.TEXT -> {
                val text = (payload as? TextMessagePayload)?.text ?: return null
                val basicMessage = messageManager.createTextMessage(text) ?: return null
                
                // Only text messages use the at-list. The other types ignore atUserList.
                if (atUserList.isNotEmpty()) {
                    V2TIMManager.getMessageManager().createAtSignedGroupMessage(basicMessage, ArrayList(atUserList))
                } else {
                    basicMessage
                }
            }

            MessageType.CUSTOM -> {
                val customPayload = payload as? CustomMessagePayload ?: return null
                // customData is required and extensionInfo is optional. Both strings are converted
                // to bytes with Kotlin's default UTF-8 charset.
                val data = customPayload.customData?.toByteArray() ?: return null
                val extensionInfo = customPayload.extensionInfo?.toByteArray()
                messageManager.createCustomMessage(data, customPayload.description, extensionInfo)
            }

            MessageType.IMAGE -> {
                val imagePayload = payload as? ImageMessagePayload ?: return null
                // Only the original image path is passed on. Width and height set by sendMessage
                // are not given to the SDK.
                val imagePath = imagePayload.originalImagePath ?: return null
                messageManager.createImageMessage(imagePath)
            }

            MessageType.AUDIO -> {
                val audioPayload = payload as? AudioMessagePayload ?: return null
                // audioDuration is passed through unchecked.
                val audioPath = audioPayload.audioPath ?: return null
                messageManager.createSoundMessage(audioPath, audioPayload.audioDuration)
            }

            MessageType.VIDEO -> {
                val videoPayload = payload as? VideoMessagePayload ?: return null
                // Path, snapshot path and video type are all required. A video without a snapshot
                // cannot be built.
                val videoFilePath = videoPayload.videoPath ?: return null
                val snapshotPath = videoPayload.videoSnapshotPath ?: return null
                val videoType = videoPayload.videoType ?: return null
                messageManager.createVideoMessage(
                    videoFilePath,
                    videoType,
                    videoPayload.videoDuration,
                    snapshotPath
                )
            }

            MessageType.FILE -> {
                val filePayload = payload as? FileMessagePayload ?: return null
                // fileSize is not passed on, because the SDK call here takes only the path and
                // name.
                val filePath = filePayload.filePath ?: return null
                val fileName = filePayload.fileName ?: return null
                messageManager.createFileMessage(filePath, fileName)
            }

            MessageType.FACE -> {
                val facePayload = payload as? FaceMessagePayload ?: return null
                // faceIndex is always passed, but faceData is required and is sent as UTF-8 bytes.
                val faceData = facePayload.faceData ?: return null
                messageManager.createFaceMessage(facePayload.faceIndex, faceData.toByteArray())
            }

            else -> null
        }
    }

    /**
     * Returns null for null input, so the send gets no push parameters. Title and description are
     * copied directly. Every other setting is read from extensionInfo by its exact key and applied
     * only when the value has the expected type, so a mistyped value is skipped silently.
     */
    private fun convertToV2TIMOfflinePushInfo(pushInfo: OfflinePushInfo?): V2TIMOfflinePushInfo? {
        pushInfo ?: return null

        return V2TIMOfflinePushInfo().apply {
            title = pushInfo.title
            desc = pushInfo.description

            // The "ext" string is sent as UTF-8 bytes.
            val ext = pushInfo.extensionInfo
            (ext["ext"] as? String)?.let { setExt(it.toByteArray()) }
            (ext["iOSSound"] as? String)?.let { setIOSSound(it) }
            (ext["iOSInterruptionLevel"] as? String)?.let { setIOSInterruptionLevel(it) }
            (ext["iOSImage"] as? String)?.let { setIOSImage(it) }
            // Integer fields go through asInteger, so a number or a numeric string both work. For
            // example, 2.0 or "2" sets 2, while "two" is skipped.
            asInteger(ext["iOSPushType"])?.let { setIOSPushType(it) }
            (ext["ignoreIOSBadge"] as? Boolean)?.let { setIgnoreIOSBadge(it) }
            (ext["enableIOSBackgroundNotification"] as? Boolean)?.let { enableIOSBackgroundNotification(it) }

            (ext["AndroidSound"] as? String)?.let { setAndroidSound(it) }
            (ext["AndroidOPPOChannelID"] as? String)?.let { setAndroidOPPOChannelID(it) }
            (ext["AndroidFCMChannelID"] as? String)?.let { setAndroidFCMChannelID(it) }
            (ext["AndroidXiaoMiChannelID"] as? String)?.let { setAndroidXiaoMiChannelID(it) }
            (ext["AndroidVIVOCategory"] as? String)?.let { setAndroidVIVOCategory(it) }
            (ext["AndroidHuaWeiCategory"] as? String)?.let { setAndroidHuaWeiCategory(it) }
            (ext["AndroidOPPOCategory"] as? String)?.let { setAndroidOPPOCategory(it) }
            (ext["AndroidHonorImportance"] as? String)?.let { setAndroidHonorImportance(it) }
            (ext["AndroidHuaWeiImage"] as? String)?.let { setAndroidHuaWeiImage(it) }
            (ext["AndroidHonorImage"] as? String)?.let { setAndroidHonorImage(it) }
            (ext["AndroidFCMImage"] as? String)?.let { setAndroidFCMImage(it) }
            // As with iOSPushType, a value that does not convert leaves the SDK default in place.
            asInteger(ext["AndroidVIVOClassification"])?.let { setAndroidVIVOClassification(it) }
            asInteger(ext["AndroidOPPONotifyLevel"])?.let { setAndroidOPPONotifyLevel(it) }
            asInteger(ext["AndroidMeizuNotifyType"])?.let { setAndroidMeizuNotifyType(it) }

            (ext["HarmonyImage"] as? String)?.let { setHarmonyImage(it) }
            (ext["HarmonyCategory"] as? String)?.let { setHarmonyCategory(it) }
            (ext["ignoreHarmonyBadge"] as? Boolean)?.let { setIgnoreHarmonyBadge(it) }

            (ext["disablePush"] as? Boolean)?.let { disablePush(it) }
        }
    }

    companion object {
        @JvmStatic
        fun asInteger(value: Any?): Int? = when (value) {
            is Number     -> value.toInt()
            is String     -> value.toIntOrNull()
            else          -> null
        }
    }
}
