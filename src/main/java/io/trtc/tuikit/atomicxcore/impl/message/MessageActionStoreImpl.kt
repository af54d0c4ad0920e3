/*
 * Runs the user-level actions on one chat message by calling the IM SDK's message manager and
 * reporting back through a CompletionHandler. The actions are media download, expanding a merged
 * message, translation, speech-to-text, pinning, paging read and unread members, reactions,
 * extensions, revoke and delete. Results that other parts of the app observe are broadcast through
 * MessageEventDispatcher events keyed by the message ID. Paged member lists and reaction-user
 * lists live in StateFlows that state exposes read-only. Paging keeps a cursor and page size per
 * list, so each load call resets its list and must come before the matching loadMore call.
 * Callbacks that change shared state move onto a private coroutine scope and return to the handler
 * on the main dispatcher, while pass-through callbacks call the handler on the SDK's callback
 * thread.
 */
package io.trtc.tuikit.atomicxcore.impl.message

import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMDownloadCallback
import com.tencent.imsdk.v2.V2TIMElem
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo
import com.tencent.imsdk.v2.V2TIMGroupMessageReadMemberList
import com.tencent.imsdk.v2.V2TIMImageElem
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMMessageExtension
import com.tencent.imsdk.v2.V2TIMMessageExtensionResult
import com.tencent.imsdk.v2.V2TIMMessageReactionResult
import com.tencent.imsdk.v2.V2TIMMessageReactionUserResult
import com.tencent.imsdk.v2.V2TIMUserInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.conversation.ConversationType
import io.trtc.tuikit.atomicxcore.api.login.UserProfile
import io.trtc.tuikit.atomicxcore.api.message.AudioMessagePayload
import io.trtc.tuikit.atomicxcore.api.message.FileMessagePayload
import io.trtc.tuikit.atomicxcore.api.message.ImageMessagePayload
import io.trtc.tuikit.atomicxcore.api.message.MediaQuality
import io.trtc.tuikit.atomicxcore.api.message.MergedMessageListCompletionHandler
import io.trtc.tuikit.atomicxcore.api.message.MessageActionState
import io.trtc.tuikit.atomicxcore.api.message.MessageActionStore
import io.trtc.tuikit.atomicxcore.api.message.MessageExtension
import io.trtc.tuikit.atomicxcore.api.message.MessageInfo
import io.trtc.tuikit.atomicxcore.api.message.MessagePayload
import io.trtc.tuikit.atomicxcore.api.message.MessageReaction
import io.trtc.tuikit.atomicxcore.api.message.MessageStatus
import io.trtc.tuikit.atomicxcore.api.message.MessageType
import io.trtc.tuikit.atomicxcore.api.message.VideoMessagePayload
import io.trtc.tuikit.atomicxcore.impl.common.AtomicMetrics
import io.trtc.tuikit.atomicxcore.impl.common.DataReport
import io.trtc.tuikit.atomicxcore.impl.common.MessageEventDispatcher
import io.trtc.tuikit.atomicxcore.impl.common.MessageConverter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject
import kotlin.coroutines.resume

/**
 * Bound to a single MessageInfo for its whole life. Every SDK call goes through
 * message.rawMessage, and when that is null the action fails with CHECK_MESSAGE_EXISTS_ERROR_CODE
 * instead of calling the SDK.
 */
class MessageActionStoreImpl(private val message: MessageInfo) : MessageActionStore() {
    /**
     * Runs the post-processing of SDK results on Dispatchers.Default. SupervisorJob keeps a
     * failure in one launched block from cancelling the other blocks in this scope.
     */
    @JvmField
    internal val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * The read-member list starts empty, and its hasMore flag starts true, so the list counts as
     * not exhausted until a page reports that it is finished.
     */
    private val _readMembers = MutableStateFlow<List<UserProfile>>(emptyList())
    private val _hasMoreReadMembers = MutableStateFlow(true)
    private val _unreadMembers = MutableStateFlow<List<UserProfile>>(emptyList())
    private val _hasMoreUnreadMembers = MutableStateFlow(true)

    /**
     * The users who chose currentReactionID, filled by loadReactionUsers and extended by
     * loadMoreReactionUsers.
     */
    private val _reactionUsers = MutableStateFlow<List<UserProfile>>(emptyList())
    private val _hasMoreReactionUsers = MutableStateFlow(true)

    /** The member and reaction-user lists with their hasMore flags, as the Java page callbacks set them. */
    @JvmField internal val readMembers: MutableStateFlow<List<UserProfile>> = _readMembers
    @JvmField internal val hasMoreReadMembers: MutableStateFlow<Boolean> = _hasMoreReadMembers
    @JvmField internal val unreadMembers: MutableStateFlow<List<UserProfile>> = _unreadMembers
    @JvmField internal val hasMoreUnreadMembers: MutableStateFlow<Boolean> = _hasMoreUnreadMembers
    @JvmField internal val reactionUsers: MutableStateFlow<List<UserProfile>> = _reactionUsers
    @JvmField internal val hasMoreReactionUsers: MutableStateFlow<Boolean> = _hasMoreReactionUsers

    /**
     * Each cursor holds the nextSeq returned by the last member page, and 0 asks the SDK for the
     * first page. For members it is read and written only inside synchronized(this).
     */
    @JvmField internal var readMemberCursor: Long = 0
    @JvmField internal var unreadMemberCursor: Long = 0
    /**
     * Each successful fresh load raises the matching generation. loadMoreMembers captures it
     * before its request and drops the response if the value has moved on, which means a reload
     * happened meanwhile.
     */
    private var readMemberGeneration = 0
    private var unreadMemberGeneration = 0
    /**
     * Page sizes are remembered from the last loadReadMembers or loadUnreadMembers call and reused
     * by loadMoreMembers. They stay 0 until the first load.
     */
    private var readMemberCount = 0
    private var unreadMemberCount = 0

    /**
     * Empty until loadReactionUsers sets it. loadMoreReactionUsers refuses to run while it is
     * empty.
     */
    private var currentReactionID: String = ""
    /**
     * Cursor into the reaction-user list, stored as an Int after converting the SDK's nextSeq.
     * Together with reactionUserCount it drives loadMoreReactionUsers.
     */
    @JvmField internal var reactionUserCursor: Int = 0
    private var reactionUserCount: Int = 0

    /**
     * Guards reportApiCalled so that the metric goes out once per store instance.
     */
    private var isMetricsReported = false

    /**
     * Built once from read-only views of the backing flows, so observers see every update but can
     * only change the lists through this class.
     */
    private val _state = MessageActionState(
        readMemberList = _readMembers.asStateFlow(),
        hasMoreReadMembers = _hasMoreReadMembers.asStateFlow(),
        unreadMemberList = _unreadMembers.asStateFlow(),
        hasMoreUnreadMembers = _hasMoreUnreadMembers.asStateFlow(),
        reactionUserList = _reactionUsers.asStateFlow(),
        hasMoreReactionUsers = _hasMoreReactionUsers.asStateFlow(),
    )

    override val state: MessageActionState
        get() = _state

    /**
     * Picks the SDK element that matches messageType and works out a local target path. If the
     * file is already on disk, it emits the result at once; otherwise it downloads, forwarding
     * progress, and emits the result on success. The download-result event carries a copy of the
     * current payload with the new path. SDK errors go to the handler unchanged.
     */
    override fun downloadMedia(quality: MediaQuality?, handler: CompletionHandler?) {
        reportApiCalled()
        val v2Message = message.rawMessage ?: run {
            handler?.onFailure(CHECK_MESSAGE_EXISTS_ERROR_CODE, CHECK_MESSAGE_EXISTS_ERROR_MESSAGE)
            return
        }

        when (message.messageType) {
            MessageType.IMAGE -> {
                // Images default to ORIGINAL when no quality is given, and that resolved value is
                // also the one reported in the result event.
                val imageQuality = quality ?: MediaQuality.ORIGINAL
                val imageElem = v2Message.imageElem ?: run {
                    handler?.onFailure(CHECK_MESSAGE_EXISTS_ERROR_CODE, "Image resource not found")
                    return
                }
                // Each MediaQuality maps to one SDK image type: ORIGINAL to ORIGIN, STANDARD to
                // LARGE and THUMBNAIL to THUMB.
                val imageType = when (imageQuality) {
                    MediaQuality.ORIGINAL -> V2TIMImageElem.V2TIM_IMAGE_TYPE_ORIGIN
                    MediaQuality.STANDARD -> V2TIMImageElem.V2TIM_IMAGE_TYPE_LARGE
                    MediaQuality.THUMBNAIL -> V2TIMImageElem.V2TIM_IMAGE_TYPE_THUMB
                }
                // The payload's path for the same quality becomes the candidate local source. It
                // is null when the payload is not an image payload or has no path for that
                // quality.
                val imagePayload = message.messagePayload as? ImageMessagePayload
                val localSourcePath = when (imageQuality) {
                    MediaQuality.ORIGINAL -> imagePayload?.originalImagePath
                    MediaQuality.STANDARD -> imagePayload?.largeImagePath
                    MediaQuality.THUMBNAIL -> imagePayload?.thumbImagePath
                }

                // The element's image list must hold an entry of exactly the requested type. For
                // example, a message without a THUMB entry fails a THUMBNAIL request even if it
                // has an ORIGIN entry.
                val imageInfo = imageElem.imageList.orEmpty().find { it.type == imageType } ?: run {
                    handler?.onFailure(CHECK_MESSAGE_EXISTS_ERROR_CODE, "Image resource not found")
                    return
                }

                var isCompleted = false
                // imageInfo was found by imageType, so one of the three prefixes always applies
                // here. The prefix lets different qualities of the same uuid resolve to different
                // local names.
                val suffix = when (imageInfo.type) {
                    V2TIMImageElem.V2TIM_IMAGE_TYPE_ORIGIN -> "origin_"
                    V2TIMImageElem.V2TIM_IMAGE_TYPE_LARGE -> "large_"
                    V2TIMImageElem.V2TIM_IMAGE_TYPE_THUMB -> "thumb_"
                    else -> ""
                }
                // resolveLocalPath returns the path to use and may run the lambda to signal that
                // the file is already in place. isCompleted is checked right after the call, so
                // only a lambda run before the call returns skips the download.
                val targetPath = MessageConverter.resolveLocalPath(
                    MessageType.IMAGE,
                    localSourcePath,
                    imageInfo.uuid,
                    suffix
                ) { isCompleted = true }
                if (isCompleted) {
                    emitDownloadResult(imageQuality, buildImagePayload(imageQuality, targetPath))
                    handler?.onSuccess()
                    return
                }

                // Downloads into targetPath. The success callback builds the payload with that
                // same path, so the emitted payload names the downloaded file.
                imageInfo.downloadImage(targetPath, object : V2TIMDownloadCallback {
                    override fun onProgress(progressInfo: V2TIMElem.V2ProgressInfo) {
                        updateDownloadProgress(progressInfo)
                    }

                    override fun onSuccess() {
                        emitDownloadResult(imageQuality, buildImagePayload(imageQuality, targetPath))
                        handler?.onSuccess()
                    }

                    override fun onError(code: Int, desc: String) {
                        handler?.onFailure(code, desc)
                    }
                })
            }

            MessageType.VIDEO -> {
                val videoElem = v2Message.videoElem ?: run {
                    handler?.onFailure(CHECK_MESSAGE_EXISTS_ERROR_CODE, "Video resource not found")
                    return
                }
                // Only THUMBNAIL selects the video snapshot. Any other quality, including null,
                // downloads the video file itself.
                if (quality == MediaQuality.THUMBNAIL) {
                    val uuid = videoElem.snapshotUUID
                    var targetPath = videoElem.snapshotPath
                    var isCompleted = false
                    // The payload's snapshot path is preferred as the local source, and the SDK
                    // element's snapshotPath is the fallback. The same elem path also serves as
                    // targetPath until resolveLocalPath replaces it.
                    val localSourcePath = (message.messagePayload as? VideoMessagePayload)
                        ?.videoSnapshotPath
                        ?: targetPath
                    targetPath = MessageConverter.resolveLocalPath(
                        MessageType.VIDEO,
                        localSourcePath,
                        uuid,
                        null
                    ) { isCompleted = true }
                    if (isCompleted) {
                        // transformPayload takes the message's current payload and falls back to
                        // an empty VideoMessagePayload. The lambda only copies a video payload,
                        // and any other payload type passes through unchanged.
                        val payload = transformPayload(VideoMessagePayload()) {
                            (it as? VideoMessagePayload)?.copy(videoSnapshotPath = targetPath) ?: it
                        }
                        emitDownloadResult(quality, payload)
                        handler?.onSuccess()
                        return
                    }
                    val videoElem = message.rawMessage?.videoElem ?: run {
                        handler?.onFailure(
                            CHECK_MESSAGE_EXISTS_ERROR_CODE,
                            "Video snapshot resource not found"
                        )
                        return
                    }
                    videoElem.downloadSnapshot(targetPath, object : V2TIMDownloadCallback {
                        // Snapshot downloads emit no progress events, so observers see only the
                        // final result for thumbnails.
                        override fun onProgress(progressInfo: V2TIMElem.V2ProgressInfo) {}
                        override fun onSuccess() {
                            emitDownloadResult(
                                MediaQuality.THUMBNAIL,
                                transformPayload(VideoMessagePayload()) {
                                    (it as? VideoMessagePayload)?.copy(videoSnapshotPath = targetPath) ?: it
                                }
                            )
                            handler?.onSuccess()
                        }

                        override fun onError(code: Int, desc: String) {
                            handler?.onFailure(code, desc)
                        }
                    })
                } else {
                    // Same flow as the snapshot branch, but keyed on videoUUID and videoPath, and
                    // the quality is passed through as given, possibly null.
                    val uuid = videoElem.videoUUID
                    var targetPath = videoElem.videoPath
                    val localSourcePath = (message.messagePayload as? VideoMessagePayload)
                        ?.videoPath
                        ?: targetPath
                    var isCompleted = false
                    targetPath = MessageConverter.resolveLocalPath(
                        MessageType.VIDEO,
                        localSourcePath,
                        uuid,
                        null
                    ) { isCompleted = true }
                    if (isCompleted) {
                        emitDownloadResult(
                            quality,
                            transformPayload(VideoMessagePayload()) {
                                (it as? VideoMessagePayload)?.copy(videoPath = targetPath) ?: it
                            }
                        )
                        handler?.onSuccess()
                        return
                    }
                    val videoElem = message.rawMessage?.videoElem ?: run {
                        handler?.onFailure(CHECK_MESSAGE_EXISTS_ERROR_CODE, "Video resource not found")
                        return
                    }
                    videoElem.downloadVideo(targetPath, object : V2TIMDownloadCallback {
                        override fun onProgress(progressInfo: V2TIMElem.V2ProgressInfo) {
                            updateDownloadProgress(progressInfo)
                        }

                        override fun onSuccess() {
                            emitDownloadResult(
                                quality,
                                transformPayload(VideoMessagePayload()) {
                                    (it as? VideoMessagePayload)?.copy(videoPath = targetPath) ?: it
                                }
                            )
                            handler?.onSuccess()
                        }

                        override fun onError(code: Int, desc: String) {
                            handler?.onFailure(code, desc)
                        }
                    })
                }
            }

            // Audio has no quality levels, so the result event carries null quality. The payload's
            // audioPath is preferred over the SDK element's path as the local source.
            MessageType.AUDIO -> {
                val soundElem = v2Message.soundElem ?: run {
                    handler?.onFailure(CHECK_MESSAGE_EXISTS_ERROR_CODE, "Sound resource not found")
                    return
                }
                var isCompleted = false
                val localSourcePath = (message.messagePayload as? AudioMessagePayload)
                    ?.audioPath
                    ?: soundElem.path
                val targetPath = MessageConverter.resolveLocalPath(
                    MessageType.AUDIO,
                    localSourcePath,
                    soundElem.uuid,
                    null
                ) { isCompleted = true }

                if (isCompleted) {
                    emitDownloadResult(
                        null,
                        transformPayload(AudioMessagePayload()) {
                            (it as? AudioMessagePayload)?.copy(audioPath = targetPath) ?: it
                        }
                    )
                    handler?.onSuccess()
                    return
                }
                soundElem.downloadSound(targetPath, object : V2TIMDownloadCallback {
                    override fun onProgress(progressInfo: V2TIMElem.V2ProgressInfo) {
                        updateDownloadProgress(progressInfo)
                    }

                    override fun onSuccess() {
                        emitDownloadResult(
                            null,
                            transformPayload(AudioMessagePayload()) {
                                (it as? AudioMessagePayload)?.copy(audioPath = targetPath) ?: it
                            }
                        )
                        handler?.onSuccess()
                    }

                    override fun onError(code: Int, desc: String) {
                        handler?.onFailure(code, desc)
                    }
                })
            }

            // Files pass fileName as the fourth argument to resolveLocalPath, where the other
            // types pass a prefix or null. The payload's filePath is preferred over the SDK
            // element's path.
            MessageType.FILE -> {
                val fileElem = v2Message.fileElem ?: run {
                    handler?.onFailure(CHECK_MESSAGE_EXISTS_ERROR_CODE, "File resource not found")
                    return
                }
                var isCompleted = false
                val localSourcePath = (message.messagePayload as? FileMessagePayload)?.filePath
                    ?: fileElem.path
                val targetPath = MessageConverter.resolveLocalPath(
                    MessageType.FILE,
                    localSourcePath,
                    fileElem.uuid,
                    fileElem.fileName
                ) { isCompleted = true }
                if (isCompleted) {
                    emitDownloadResult(
                        null,
                        transformPayload(FileMessagePayload()) {
                            (it as? FileMessagePayload)?.copy(filePath = targetPath) ?: it
                        }
                    )
                    handler?.onSuccess()
                    return
                }

                fileElem.downloadFile(targetPath, object : V2TIMDownloadCallback {
                    override fun onProgress(progressInfo: V2TIMElem.V2ProgressInfo) {
                        updateDownloadProgress(progressInfo)
                    }

                    override fun onSuccess() {
                        emitDownloadResult(
                            null,
                            transformPayload(FileMessagePayload()) {
                                (it as? FileMessagePayload)?.copy(filePath = targetPath) ?: it
                            }
                        )
                        handler?.onSuccess()
                    }

                    override fun onError(code: Int, desc: String) {
                        handler?.onFailure(code, desc)
                    }
                })
            }

            else -> {
                // Text and every other type not handled above fail without any SDK call.
                handler?.onFailure(
                    CHECK_MESSAGE_EXISTS_ERROR_CODE,
                    "Unsupported message type for download"
                )
            }
        }
    }

    /**
     * Fetches the messages bundled inside a merged message, converts them to MessageInfo, fills in
     * their quoted messages and reactions, and only then hands the list to completion.
     */
    override fun downloadMergedMessageList(completion: MergedMessageListCompletionHandler) {
        reportApiCalled()
        val v2Message = message.rawMessage ?: run {
            completion.onFailure(
                CHECK_MESSAGE_EXISTS_ERROR_CODE,
                CHECK_MESSAGE_EXISTS_ERROR_MESSAGE
            )
            return
        }
        // Both checks are needed: the element type must be MERGER and the merger element must be
        // present before downloadMergerMessage can be called on it.
        if (v2Message.elemType != V2TIMMessage.V2TIM_ELEM_TYPE_MERGER || v2Message.mergerElem == null) {
            completion.onFailure(CHECK_MESSAGE_EXISTS_ERROR_CODE, "Not a merged message")
            return
        }

        v2Message.mergerElem.downloadMergerMessage(object : V2TIMValueCallback<List<V2TIMMessage>> {
            override fun onSuccess(list: List<V2TIMMessage>) {
                // Conversion and the two suspend lookups run on the store's scope, off the SDK
                // callback thread. Both lookups modify the MessageInfo objects in place, so they
                // finish before the list is delivered.
                scope.launch {
                    val messageList = list.map { MessageConverter.toMessageInfo(it) }
                    resolveQuotedMessages(messageList)
                    fetchReactions(messageList)
                    // Completion is delivered on the main dispatcher, while onError below calls
                    // completion directly on the SDK's thread.
                    withContext(Dispatchers.Main) {
                        completion.onSuccess(messageList)
                    }
                }
            }

            override fun onError(code: Int, desc: String) {
                completion.onFailure(code, desc)
            }
        })
    }

    /**
     * Checks its inputs, then answers from a translation cached in the message's localCustomData
     * when there is one; otherwise it asks the SDK. Either way, success dispatches a
     * message_translate event with the message ID, target language and a source-to-translation
     * map, then calls onSuccess.
     */
    override fun translateText(
        sourceTextList: List<String>,
        sourceLanguage: String?,
        targetLanguage: String,
        handler: CompletionHandler?,
    ) {
        reportApiCalled()
        // Inputs are checked in this order, so an empty list is reported before an empty target
        // language, a missing message ID or a missing raw message.
        if (sourceTextList.isEmpty()) {
            handler?.onFailure(CHECK_MESSAGE_EXISTS_ERROR_CODE, "sourceTextList cannot be empty")
            return
        }
        if (targetLanguage.isEmpty()) {
            handler?.onFailure(CHECK_MESSAGE_EXISTS_ERROR_CODE, "targetLanguage cannot be empty")
            return
        }
        val messageID = message.msgID
        if (messageID.isNullOrEmpty()) {
            handler?.onFailure(CHECK_MESSAGE_EXISTS_ERROR_CODE, "Message ID not found")
            return
        }

        val v2Message = message.rawMessage ?: run {
            handler?.onFailure(CHECK_MESSAGE_EXISTS_ERROR_CODE, CHECK_MESSAGE_EXISTS_ERROR_MESSAGE)
            return
        }

        // A translation cached in the message's local data for the same target language is reused
        val localCustomData = v2Message.localCustomData
        if (localCustomData != null) {
            // Malformed JSON makes JSONObject throw. The empty catch lets any parse failure fall
            // through to the SDK request instead of failing the call.
            try {
                val customDataJson = JSONObject(localCustomData)
                val cachedTranslation = customDataJson.optJSONObject("text_translation")
                val cachedLanguage = customDataJson.optString("text_translation_language", "")
                // The cache is chosen by target language alone, and it must be a non-empty object.
                // A cached entry for a different language, for example cached "en" when "ja" is
                // requested, goes to the SDK.
                if (cachedTranslation != null && cachedTranslation.length() > 0 && cachedLanguage == targetLanguage) {
                    val translatedMap = mutableMapOf<String, String>()
                    val keys = cachedTranslation.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        // A key whose value is not readable as a string maps to an empty string,
                        // so the map keeps every cached key.
                        val value = cachedTranslation.optString(key, "")
                        translatedMap[key] = value
                    }
                    if (translatedMap.isNotEmpty()) {
                        MessageEventDispatcher.dispatchEvent(
                            "message_translate",
                            mutableMapOf(
                                "messageID" to messageID,
                                "targetLanguage" to targetLanguage,
                                "translatedTextMap" to translatedMap
                            )
                        )
                        handler?.onSuccess()
                        return
                    }
                }
            } catch (_: Exception) {}
        }

        // sourceLanguage is passed through as given, including null. The resulting map is
        // broadcast without being written back to localCustomData here.
        V2TIMManager.getMessageManager().translateText(
            sourceTextList, sourceLanguage, targetLanguage,
            object : V2TIMValueCallback<HashMap<String, String>> {
                override fun onSuccess(translatedMap: HashMap<String, String>) {
                    MessageEventDispatcher.dispatchEvent(
                        "message_translate",
                        mutableMapOf(
                            "messageID" to messageID,
                            "targetLanguage" to targetLanguage,
                            "translatedTextMap" to translatedMap
                        )
                    )
                    handler?.onSuccess()
                }

                override fun onError(code: Int, desc: String) {
                    handler?.onFailure(code, desc)
                }
            })
    }

    /**
     * Produces recognized text for a voice message. A non-empty cached voice_to_text value in
     * localCustomData is reused; otherwise the SDK recognizes the sound in the given language. The
     * text is broadcast as a voice_convert_to_text event.
     */
    override fun convertVoiceToText(language: String, handler: CompletionHandler?) {
        reportApiCalled()
        val messageID = message.msgID
        if (messageID.isNullOrEmpty()) {
            handler?.onFailure(CHECK_MESSAGE_EXISTS_ERROR_CODE, "Message ID not found")
            return
        }

        val v2Message = message.rawMessage ?: run {
            handler?.onFailure(CHECK_MESSAGE_EXISTS_ERROR_CODE, CHECK_MESSAGE_EXISTS_ERROR_MESSAGE)
            return
        }

        val soundElem = v2Message.soundElem
        // The message must be typed AUDIO and also carry a sound element. Either one missing
        // yields the same "not a voice message" failure.
        if (message.messageType != MessageType.AUDIO || soundElem == null) {
            handler?.onFailure(CHECK_MESSAGE_EXISTS_ERROR_CODE, "This is not a voice message")
            return
        }

        // A recognized text cached in the message's local data is reused
        val localCustomData = v2Message.localCustomData
        if (localCustomData != null) {
            try {
                val customDataJson = JSONObject(localCustomData)
                // The cached text is used whatever language is requested. The event still reports
                // the requested language.
                val cachedAsrText = customDataJson.optString("voice_to_text", "")
                if (cachedAsrText.isNotEmpty()) {
                    MessageEventDispatcher.dispatchEvent(
                        "voice_convert_to_text",
                        mutableMapOf(
                            "messageID" to messageID,
                            "language" to language,
                            "asrText" to cachedAsrText
                        )
                    )
                    handler?.onSuccess()
                    return
                }
            } catch (_: Exception) {}
        }

        soundElem.convertVoiceToText(language, object : V2TIMValueCallback<String> {
            override fun onSuccess(asrText: String?) {
                // An SDK success with null or empty text is turned into a failure, so a
                // voice_convert_to_text event never carries empty text.
                if (asrText.isNullOrEmpty()) {
                    handler?.onFailure(
                        CHECK_MESSAGE_EXISTS_ERROR_CODE,
                        "ASR text is empty"
                    )
                    return
                }
                MessageEventDispatcher.dispatchEvent(
                    "voice_convert_to_text",
                    mutableMapOf(
                        "messageID" to messageID,
                        "language" to language,
                        "asrText" to asrText
                    )
                )
                handler?.onSuccess()
            }

            override fun onError(code: Int, desc: String) {
                handler?.onFailure(code, desc)
            }
        })
    }

    /**
     * Pins or unpins the message in its group and, on success, broadcasts the new pin state with
     * the message and group IDs.
     */
    override fun pin(isPinned: Boolean, handler: CompletionHandler?) {
        reportApiCalled()
        if (!checkMessageExists(handler)) return
        val messageID = message.msgID
        val v2Message = message.rawMessage
        // For group conversations, message.to holds the group ID. Any other conversation type, or
        // a group message with an empty to, is rejected as not pinnable.
        val groupID = if (message.conversationType == ConversationType.GROUP) message.to else null
        if (groupID.isNullOrEmpty()) {
            handler?.onFailure(CHECK_MESSAGE_EXISTS_ERROR_CODE, "Only group messages can be pinned")
            return
        }
        // checkMessageExists above has confirmed rawMessage was non-null, so v2Message is the same
        // non-null message.
        V2TIMManager.getMessageManager().pinGroupMessage(groupID, v2Message, isPinned, object : V2TIMCallback {
            override fun onSuccess() {
                MessageEventDispatcher.dispatchEvent(
                    MessageEventDispatcher.EVENT_MESSAGE_PIN_STATE_CHANGED,
                    mutableMapOf(
                        "messageID" to messageID,
                        "groupID" to groupID,
                        "isPinned" to isPinned
                    )
                )
                handler?.onSuccess()
            }

            override fun onError(code: Int, desc: String) {
                handler?.onFailure(code, desc)
            }
        })
    }

    /**
     * Starts the read-member list over: it asks for the first page of count members and replaces
     * the list, cursor and hasMore flag with that page.
     */
    override fun loadReadMembers(count: Int, handler: CompletionHandler?) {
        reportApiCalled()
        // Negative counts are also rejected here, with the same message as zero.
        if (count <= 0) {
            handler?.onFailure(CHECK_MESSAGE_EXISTS_ERROR_CODE, "count cannot be 0")
            return
        }
        val v2Message = message.rawMessage ?: run {
            handler?.onFailure(CHECK_MESSAGE_EXISTS_ERROR_CODE, CHECK_MESSAGE_EXISTS_ERROR_MESSAGE)
            return
        }

        // Stored before the request so that loadMoreMembers pages with the same size.
        readMemberCount = count
        // The second argument 0 selects read members, as opposed to 1 in loadUnreadMembers, and
        // the third argument 0 starts from the first page.
        V2TIMManager.getMessageManager().getGroupMessageReadMemberList(
            v2Message, 0, 0, count, object : V2TIMValueCallback<V2TIMGroupMessageReadMemberList> {
                override fun onSuccess(memberList: V2TIMGroupMessageReadMemberList?) {
                    scope.launch {
                        val members = memberList?.memberInfoList?.map { it.toProfile() }.orEmpty()
                        // The generation bump and the list, cursor and flag updates happen under
                        // one lock. A loadMoreMembers response that started before this reload
                        // then fails its generation check and is dropped.
                        synchronized(this@MessageActionStoreImpl) {
                            readMemberGeneration++
                            _readMembers.value = members
                            readMemberCursor = memberList?.nextSeq ?: 0
                            // A null result or null isFinished compares as not false, so hasMore
                            // becomes false and later loadMoreMembers calls succeed without a
                            // request.
                            _hasMoreReadMembers.value = memberList?.isFinished == false
                        }
                        withContext(Dispatchers.Main) { handler?.onSuccess() }
                    }
                }

                override fun onError(code: Int, desc: String) {
                    handler?.onFailure(code, desc)
                }
            })
    }

    /**
     * Appends the next page to the read list or the unread list, chosen by isRead, using the
     * cursor, page size and filter of the last matching load. An exhausted list succeeds at once
     * without a request.
     */
    override fun loadMoreMembers(isRead: Boolean, handler: CompletionHandler?) {
        if ((isRead && !_hasMoreReadMembers.value) || (!isRead && !_hasMoreUnreadMembers.value)) {
            handler?.onSuccess()
            return
        }
        val v2Message = message.rawMessage ?: run {
            handler?.onFailure(CHECK_MESSAGE_EXISTS_ERROR_CODE, CHECK_MESSAGE_EXISTS_ERROR_MESSAGE)
            return
        }

        // Uses the same filter values as the two fresh loads: 0 for read and 1 for unread.
        val filter = if (isRead) 0 else 1
        // Cursor and generation are read together under the lock, so the pair matches one
        // consistent state for the staleness check in the callback.
        val (nextSeq, generation) = synchronized(this) {
            if (isRead) readMemberCursor to readMemberGeneration
            else unreadMemberCursor to unreadMemberGeneration
        }
        val count = if (isRead) readMemberCount else unreadMemberCount
        V2TIMManager.getMessageManager().getGroupMessageReadMemberList(
            v2Message, filter, nextSeq, count, object : V2TIMValueCallback<V2TIMGroupMessageReadMemberList> {
                override fun onSuccess(memberList: V2TIMGroupMessageReadMemberList?) {
                    scope.launch {
                        val newMembers = memberList?.memberInfoList?.map { it.toProfile() }.orEmpty()
                        synchronized(this@MessageActionStoreImpl) {
                            if (isRead) {
                                // The page is applied only if no reload or other page has landed
                                // since the request. For example, a request sent at generation 2
                                // with cursor 40 is ignored if a reload has moved the generation
                                // to 3 or another page has moved the cursor past 40.
                                if (generation == readMemberGeneration && nextSeq == readMemberCursor) {
                                    _readMembers.value = _readMembers.value + newMembers
                                    // When the response has no nextSeq, the old cursor is kept.
                                    readMemberCursor = memberList?.nextSeq ?: readMemberCursor
                                    _hasMoreReadMembers.value = memberList?.isFinished == false
                                }
                            } else if (generation == unreadMemberGeneration && nextSeq == unreadMemberCursor) {
                                _unreadMembers.value = _unreadMembers.value + newMembers
                                unreadMemberCursor = memberList?.nextSeq ?: unreadMemberCursor
                                _hasMoreUnreadMembers.value = memberList?.isFinished == false
                            }
                        }
                        // The handler gets onSuccess even when a stale page was dropped above.
                        withContext(Dispatchers.Main) { handler?.onSuccess() }
                    }
                }

                override fun onError(code: Int, desc: String) {
                    handler?.onFailure(code, desc)
                }
            })
    }

    /**
     * Mirror of loadReadMembers for unread members (filter 1): it replaces the unread list, cursor
     * and flag and bumps unreadMemberGeneration under the lock.
     */
    override fun loadUnreadMembers(count: Int, handler: CompletionHandler?) {
        reportApiCalled()
        if (count <= 0) {
            handler?.onFailure(CHECK_MESSAGE_EXISTS_ERROR_CODE, "count cannot be 0")
            return
        }
        val v2Message = message.rawMessage ?: run {
            handler?.onFailure(CHECK_MESSAGE_EXISTS_ERROR_CODE, CHECK_MESSAGE_EXISTS_ERROR_MESSAGE)
            return
        }

        unreadMemberCount = count
        V2TIMManager.getMessageManager().getGroupMessageReadMemberList(
            v2Message, 1, 0, count, object : V2TIMValueCallback<V2TIMGroupMessageReadMemberList> {
                override fun onSuccess(memberList: V2TIMGroupMessageReadMemberList?) {
                    scope.launch {
                        synchronized(this@MessageActionStoreImpl) {
                            unreadMemberGeneration++
                            _unreadMembers.value =
                                memberList?.memberInfoList?.map { it.toProfile() }.orEmpty()
                            unreadMemberCursor = memberList?.nextSeq ?: 0
                            _hasMoreUnreadMembers.value = memberList?.isFinished == false
                        }
                        withContext(Dispatchers.Main) { handler?.onSuccess() }
                    }
                }

                override fun onError(code: Int, desc: String) {
                    handler?.onFailure(code, desc)
                }
            })
    }

    /**
     * Adds the current user's reaction through the SDK. No local list or event is updated here.
     */
    override fun addReaction(reactionID: String, handler: CompletionHandler?) {
        reportApiCalled()
        if (reactionID.isEmpty()) {
            handler?.onFailure(CHECK_MESSAGE_EXISTS_ERROR_CODE, "reactionID cannot be empty")
            return
        }
        val v2Message = message.rawMessage ?: run {
            handler?.onFailure(CHECK_MESSAGE_EXISTS_ERROR_CODE, CHECK_MESSAGE_EXISTS_ERROR_MESSAGE)
            return
        }
        V2TIMManager.getMessageManager().addMessageReaction(v2Message, reactionID, object : V2TIMCallback {
            // The expression form needs ?: Unit so that a null handler still yields the Unit
            // return type.
            override fun onSuccess() = handler?.onSuccess() ?: Unit

            override fun onError(code: Int, desc: String) {
                handler?.onFailure(code, desc)
            }
        })
    }

    /**
     * Removes the reaction through the SDK. Like addReaction, it leaves local state alone.
     */
    override fun removeReaction(reactionID: String, handler: CompletionHandler?) {
        if (reactionID.isEmpty()) {
            handler?.onFailure(CHECK_MESSAGE_EXISTS_ERROR_CODE, "reactionID cannot be empty")
            return
        }
        val v2Message = message.rawMessage ?: run {
            handler?.onFailure(CHECK_MESSAGE_EXISTS_ERROR_CODE, CHECK_MESSAGE_EXISTS_ERROR_MESSAGE)
            return
        }
        V2TIMManager.getMessageManager().removeMessageReaction(v2Message, reactionID, object : V2TIMCallback {
            override fun onSuccess() = handler?.onSuccess() ?: Unit

            override fun onError(code: Int, desc: String) {
                handler?.onFailure(code, desc)
            }
        })
    }

    /**
     * Starts the user list for one reaction. It remembers the reaction ID and page size, then
     * replaces the list, cursor and hasMore flag with the first page.
     */
    override fun loadReactionUsers(reactionID: String, count: Int, handler: CompletionHandler?) {
        reportApiCalled()
        if (reactionID.isEmpty()) {
            handler?.onFailure(CHECK_MESSAGE_EXISTS_ERROR_CODE, "reactionID cannot be empty")
            return
        }
        if (count <= 0) {
            handler?.onFailure(CHECK_MESSAGE_EXISTS_ERROR_CODE, "count cannot be 0")
            return
        }
        val v2Message = message.rawMessage ?: run {
            handler?.onFailure(CHECK_MESSAGE_EXISTS_ERROR_CODE, CHECK_MESSAGE_EXISTS_ERROR_MESSAGE)
            return
        }
        // Saved before the request, so a loadMoreReactionUsers call made after this call refers to
        // this reaction even if this request fails.
        currentReactionID = reactionID
        reactionUserCount = count
        V2TIMManager.getMessageManager().getAllUserListOfMessageReaction(
            v2Message, reactionID, 0, count, object : V2TIMValueCallback<V2TIMMessageReactionUserResult> {
                override fun onSuccess(result: V2TIMMessageReactionUserResult?) {
                    scope.launch {
                        _reactionUsers.value =
                            result?.userInfoList?.map { it.toProfile() }.orEmpty()
                        // The SDK's nextSeq is narrowed to Int for the stored cursor, and a
                        // missing value resets it to 0.
                        reactionUserCursor = result?.nextSeq?.toInt() ?: 0
                        _hasMoreReactionUsers.value = result?.isFinished == false
                        withContext(Dispatchers.Main) { handler?.onSuccess() }
                    }
                }

                override fun onError(code: Int, desc: String) {
                    handler?.onFailure(code, desc)
                }
            })
    }

    /**
     * Appends the next page of users for currentReactionID, reusing the stored cursor and page
     * size. There is no generation check here, so responses are applied in the order they arrive.
     */
    override fun loadMoreReactionUsers(handler: CompletionHandler?) {
        // A finished list succeeds without a request. This check comes before the empty-ID check.
        if (!_hasMoreReactionUsers.value) {
            handler?.onSuccess()
            return
        }
        if (currentReactionID.isEmpty()) {
            handler?.onFailure(CHECK_MESSAGE_EXISTS_ERROR_CODE, "Please call loadReactionUsers first")
            return
        }
        val v2Message = message.rawMessage ?: run {
            handler?.onFailure(CHECK_MESSAGE_EXISTS_ERROR_CODE, CHECK_MESSAGE_EXISTS_ERROR_MESSAGE)
            return
        }
        V2TIMManager.getMessageManager().getAllUserListOfMessageReaction(
            v2Message, currentReactionID, reactionUserCursor, reactionUserCount,
            object : V2TIMValueCallback<V2TIMMessageReactionUserResult> {
                override fun onSuccess(result: V2TIMMessageReactionUserResult?) {
                    scope.launch {
                        _reactionUsers.value =
                            _reactionUsers.value + result?.userInfoList?.map { it.toProfile() }
                                .orEmpty()
                        // A missing nextSeq keeps the current cursor.
                        reactionUserCursor = result?.nextSeq?.toInt() ?: reactionUserCursor
                        _hasMoreReactionUsers.value = result?.isFinished == false
                        withContext(Dispatchers.Main) { handler?.onSuccess() }
                    }
                }

                override fun onError(code: Int, desc: String) {
                    handler?.onFailure(code, desc)
                }
            })
    }

    /**
     * Sends each MessageExtension to the SDK as a key and value pair. Success is reported without
     * inspecting the per-key results in the SDK's result list.
     */
    override fun setExtensions(extensions: List<MessageExtension>, handler: CompletionHandler?) {
        reportApiCalled()
        if (extensions.isEmpty()) {
            handler?.onFailure(CHECK_MESSAGE_EXISTS_ERROR_CODE, "extensions cannot be empty")
            return
        }
        val v2Message = message.rawMessage ?: run {
            handler?.onFailure(CHECK_MESSAGE_EXISTS_ERROR_CODE, CHECK_MESSAGE_EXISTS_ERROR_MESSAGE)
            return
        }
        val v2Extensions = extensions.map { extension ->
            V2TIMMessageExtension().apply {
                extensionKey = extension.extensionKey
                extensionValue = extension.extensionValue
            }
        }
        V2TIMManager.getMessageManager().setMessageExtensions(v2Message, v2Extensions, object : V2TIMValueCallback<List<V2TIMMessageExtensionResult>> { override fun onSuccess(extensionResultList: List<V2TIMMessageExtensionResult>?) {
                handler?.onSuccess()
            }

            override fun onError(code: Int, desc: String) {
                handler?.onFailure(code, desc)
            }
        })
    }

    /**
     * keys is passed to the SDK as given, including null. No extension metric is reported for this
     * call.
     */
    override fun deleteExtensions(keys: List<String>?, handler: CompletionHandler?) {
        val v2Message = message.rawMessage ?: run {
            handler?.onFailure(CHECK_MESSAGE_EXISTS_ERROR_CODE, CHECK_MESSAGE_EXISTS_ERROR_MESSAGE)
            return
        }

        V2TIMManager.getMessageManager().deleteMessageExtensions(v2Message, keys, object : V2TIMValueCallback<List<V2TIMMessageExtensionResult>> {
            override fun onSuccess(extensionResultList: List<V2TIMMessageExtensionResult>?) {
                handler?.onSuccess()
            }

            override fun onError(code: Int, desc: String) {
                handler?.onFailure(code, desc)
            }
        })
    }

    /**
     * Revokes the message through the SDK and, on success, broadcasts EVENT_MESSAGE_REVOKED with
     * the message ID so that views can update.
     */
    override fun revoke(handler: CompletionHandler?) {
        reportApiCalled()
        if (!checkMessageExists(handler)) return
        val messageID = message.msgID
        val v2Message = message.rawMessage
        V2TIMManager.getMessageManager().revokeMessage(v2Message, object : V2TIMCallback {
            override fun onSuccess() {
                MessageEventDispatcher.dispatchEvent(
                    MessageEventDispatcher.EVENT_MESSAGE_REVOKED,
                    mutableMapOf("messageID" to messageID)
                )
                handler?.onSuccess()
            }

            override fun onError(code: Int, desc: String) {
                handler?.onFailure(code, desc)
            }
        })
    }

    /**
     * Deletes this one message through the SDK and, on success, broadcasts EVENT_MESSAGE_DELETED
     * with its ID.
     */
    override fun delete(handler: CompletionHandler?) {
        reportApiCalled()
        if (!checkMessageExists(handler)) return
        val messageID = message.msgID
        val v2Message = message.rawMessage
        V2TIMManager.getMessageManager().deleteMessages(listOf(v2Message), object : V2TIMCallback {
            override fun onSuccess() {
                MessageEventDispatcher.dispatchEvent(
                    MessageEventDispatcher.EVENT_MESSAGE_DELETED,
                    mutableMapOf("messageID" to messageID)
                )
                handler?.onSuccess()
            }

            override fun onError(code: Int, desc: String) {
                handler?.onFailure(code, desc)
            }
        })
    }

    /**
     * Turns byte counts into a percentage held at 99 or below, so 100 is never sent from here and
     * completion is signalled only by the result event. For example, 512 of 2048 bytes gives 25,
     * and 2048 of 2048 gives 100, which becomes 99. A non-positive totalSize emits nothing.
     */
    private fun updateDownloadProgress(progressInfo: V2TIMElem.V2ProgressInfo) {
        val totalSize = progressInfo.totalSize
        if (totalSize > 0) {
            val progress = (progressInfo.currentSize * 100 / totalSize).toInt().coerceIn(0, 99)
            emitDownloadProgress(progress)
        }
    }

    /**
     * Copies the current image payload, or a blank one, with only the path for the given quality
     * replaced. The other quality paths are kept as they were.
     */
    fun buildImagePayload(quality: MediaQuality, targetPath: String): ImageMessagePayload {
        val payload = message.messagePayload as? ImageMessagePayload ?: ImageMessagePayload()
        return when (quality) {
            MediaQuality.THUMBNAIL -> payload.copy(thumbImagePath = targetPath)
            MediaQuality.STANDARD -> payload.copy(largeImagePath = targetPath)
            MediaQuality.ORIGINAL -> payload.copy(originalImagePath = targetPath)
        }
    }

    /**
     * Applies transform to the message's current payload, or to fallbackPayload when the message
     * has none. The callers' lambdas copy in one new path and return any other payload type
     * unchanged.
     */
    fun transformPayload(
        fallbackPayload: MessagePayload,
        transform: (MessagePayload) -> MessagePayload,
    ): MessagePayload {
        val currentPayload = message.messagePayload ?: fallbackPayload
        return transform(currentPayload)
    }

    /**
     * Broadcasts the outcome of a download as message_media_download. Quality is null for audio
     * and file downloads.
     */
    fun emitDownloadResult(quality: MediaQuality?, payload: MessagePayload) {
        MessageEventDispatcher.dispatchEvent(
            "message_media_download",
            MessageMediaDownloadEventData(
                message.msgID,
                quality,
                payload
            )
        )
    }

    /**
     * The clamp to 0..100 applies to every caller, including values already held at 99 by
     * updateDownloadProgress.
     */
    fun emitDownloadProgress(progress: Int) {
        MessageEventDispatcher.dispatchEvent(
            "message_media_download_progress",
            MessageMediaDownloadProgressEventData(
                message.msgID,
                progress.coerceIn(0, 100)
            )
        )
    }

    /**
     * Reports the standard missing-message failure through the handler and returns false when
     * rawMessage is null. Callers return immediately on false.
     */
    private fun checkMessageExists(handler: CompletionHandler?): Boolean {
        val exists = message.rawMessage != null
        if (!exists) {
            handler?.onFailure(CHECK_MESSAGE_EXISTS_ERROR_CODE, CHECK_MESSAGE_EXISTS_ERROR_MESSAGE)
        }
        return exists
    }

    // The action metric is reported only once per store instance
    private fun reportApiCalled() {
        if (isMetricsReported) return
        isMetricsReported = true
        DataReport.reportAtomicMetrics(AtomicMetrics.MESSAGE_ACTION)
    }

    /**
     * For each message that quotes another one by ID but has no quoted payload yet, looks up the
     * quoted messages in a single findMessages call. A found quote gets its status, payload, type
     * and sender filled in; a quote that is not found is marked DELETED. The MessageInfo objects
     * are modified in place.
     */
    internal suspend fun resolveQuotedMessages(messageList: List<MessageInfo>) {
        val messageToQuoteMsgID = messageList
            .mapNotNull { message ->
                val quoteInfo = message.quoteInfo ?: return@mapNotNull null
                // Quotes that already carry a payload, or that have no ID to look up, are left
                // untouched.
                if (quoteInfo.messagePayload != null || quoteInfo.msgID.isEmpty()) return@mapNotNull null
                message
            }
        if (messageToQuoteMsgID.isEmpty()) return

        val quoteMsgIDs = messageToQuoteMsgID.mapNotNull { it.quoteInfo?.msgID }.filterNotNull()
        // Results are keyed by msgID, and messages without an ID are skipped. If findMessages
        // fails it yields an empty list, so every pending quote ends up marked DELETED.
        val quoteMessageMap = findMessages(quoteMsgIDs)
            .mapNotNull { message -> message.msgID?.let { msgID -> msgID to message } }
            .associate { it.first to it.second }

        messageToQuoteMsgID.forEach { message ->
            val quoteInfo = message.quoteInfo ?: return@forEach
            val quoteMessage = quoteMessageMap[quoteInfo.msgID]
            if (quoteMessage != null) {
                val quoteMessageInfo = MessageConverter.toMessageInfo(quoteMessage)
                message.quoteInfo = quoteInfo.copy(
                    status = quoteMessageInfo.status,
                    messagePayload = quoteMessageInfo.messagePayload,
                    messageType = quoteMessageInfo.messageType,
                    sender = quoteMessageInfo.from
                )
            } else if (quoteInfo.status != MessageStatus.DELETED) {
                message.quoteInfo = quoteInfo.copy(status = MessageStatus.DELETED)
            }
        }
    }

    /**
     * Fetches reactions for every message that has a raw SDK message in one batch request and
     * stores them on the matching MessageInfo. Messages whose result failed or is missing keep
     * their existing reactionList.
     */
    internal suspend fun fetchReactions(messageList: List<MessageInfo>) {
        val v2Messages = messageList.mapNotNull { it.rawMessage }
        if (v2Messages.isEmpty()) return
        val results = getMessageReactions(v2Messages)
        // Only results with resultCode 0 are used. Null reaction IDs and user IDs become empty
        // strings, and null lists become empty lists.
        val reactionMap = results.filter { it.resultCode == 0 }.associate { result ->
            result.messageID to result.reactionList.orEmpty().map { reaction ->
                MessageReaction(
                    reactionID = reaction.reactionID.orEmpty(),
                    totalUserCount = reaction.totalUserCount,
                    isReactedByMyself = reaction.reactedByMyself
                ).apply {
                    // Each reaction keeps the partial user sample returned by the SDK, converted
                    // to UserProfile with the birthday copied over.
                    partialUserList =
                        reaction.partialUserList.orEmpty().map { user ->
                            UserProfile(
                                userID = user.userID.orEmpty(),
                                nickname = user.nickName,
                                avatarURL = user.faceUrl
                            ).apply {
                                birthday = user.birthday
                            }
                        }
                }
            }
        }

        if (reactionMap.isNotEmpty()) {
            messageList.forEach { message ->
                reactionMap[message.msgID]?.let { message.reactionList = it }
            }
        }
    }

    /**
     * Wraps the SDK's callback lookup as a suspend call. Both outcomes resume with a list, with
     * errors mapped to an empty list, so callers never see an exception from it.
     */
    private suspend fun findMessages(messageIDList: List<String>): List<V2TIMMessage> {
        if (messageIDList.isEmpty()) return emptyList()
        return suspendCancellableCoroutine { continuation ->
            V2TIMManager.getMessageManager().findMessages(
                messageIDList,
                object : V2TIMValueCallback<List<V2TIMMessage>> {
                    override fun onSuccess(messages: List<V2TIMMessage>?) {
                        continuation.resume(messages.orEmpty())
                    }

                    override fun onError(code: Int, desc: String?) {
                        continuation.resume(emptyList())
                    }
                }
            )
        }
    }

    /**
     * Same wrapping for reactions: an error resumes with an empty list, so fetchReactions then
     * changes nothing.
     */
    private suspend fun getMessageReactions(messages: List<V2TIMMessage>): List<V2TIMMessageReactionResult> {
        if (messages.isEmpty()) return emptyList()
        return suspendCancellableCoroutine { continuation ->
            V2TIMManager.getMessageManager().getMessageReactions(
                messages,
                10,
                object : V2TIMValueCallback<List<V2TIMMessageReactionResult>> {
                    override fun onSuccess(results: List<V2TIMMessageReactionResult>?) {
                        continuation.resume(results.orEmpty())
                    }

                    override fun onError(code: Int, desc: String?) {
                        continuation.resume(emptyList())
                    }
                }
            )
        }
    }

    /**
     * Maps a group member to a UserProfile, with a null userID turned into an empty string.
     */
    private fun V2TIMGroupMemberInfo.toProfile(): UserProfile =
        UserProfile(userID = userID.orEmpty(), nickname = nickName, avatarURL = faceUrl)

    /**
     * Same mapping for reaction users returned as V2TIMUserInfo.
     */
    private fun V2TIMUserInfo.toProfile(): UserProfile =
        UserProfile(userID = userID.orEmpty(), nickname = nickName, avatarURL = faceUrl)

    /** [transformPayload] under the name the file download callback uses. */
    fun copyFileMessage(fallbackPayload: MessagePayload, transform: (MessagePayload) -> MessagePayload): MessagePayload =
        transformPayload(fallbackPayload, transform)

    /**
     * Also holds the error code and message shared by every local validation failure in this
     * class, not only by missing messages.
     */
    companion object {
        /** Static forms of the store's steps, as the Java download callbacks and continuations call them. */
        @JvmStatic
        fun updateDownloadProgress(store: MessageActionStoreImpl, progressInfo: V2TIMElem.V2ProgressInfo) =
            store.updateDownloadProgress(progressInfo)

        // Being suspend, this form and fetchReactions below need a coroutine or an explicit
        // continuation when called from Java.
        @JvmStatic
        suspend fun resolveQuotedMessages(store: MessageActionStoreImpl, messageList: List<MessageInfo>) =
            store.resolveQuotedMessages(messageList)

        @JvmStatic
        suspend fun fetchReactions(store: MessageActionStoreImpl, messageList: List<MessageInfo>) =
            store.fetchReactions(messageList)

        // Every failure detected locally reports this one code and is told apart only by its
        // message text.
        private const val CHECK_MESSAGE_EXISTS_ERROR_CODE = 6017
        private const val CHECK_MESSAGE_EXISTS_ERROR_MESSAGE = "Message not found for operation"
    }
}
